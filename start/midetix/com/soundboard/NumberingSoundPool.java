package midetix.com.soundboard;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * SoundPool under Robolectric, for the starts and the tests: Robolectric's own gives every asset
 * file the id 0, this one numbers them in load order so that the plays can be told apart.
 */
@Implements(SoundPool.class)
public class NumberingSoundPool extends ShadowSoundPool {

    private int lastId;

    @Implementation
    protected int load(AssetFileDescriptor soundFile, int priority) {
        return ++lastId;
    }

    /**
     * The plays through the player's pool so far, oldest first.
     */
    public static List<Playback> plays(SoundPlayer player) {
        Object pool = ReflectionHelpers.getField(player, "soundpool");
        return new ArrayList<>(ReflectionHelpers.<List<Playback>>getField(Shadow.extract(pool), "playedSounds"));
    }

    /**
     * The sound of the list that a play played.
     */
    public static Sound soundOf(Playback play, List<Sound> sounds) {
        for (Sound sound : sounds) {
            if (sound.getSoundId() != null && sound.getSoundId() == play.soundId) {
                return sound;
            }
        }
        return null;
    }
}
