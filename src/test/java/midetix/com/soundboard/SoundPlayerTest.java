/*
 * Runs SoundPlayer against the NumberingSoundPool shadow. It checks which sounds get a pool id
 * when loaded, that playSound plays only loaded sounds at the configured rate, and that release
 * drops the pool so a later load builds a new one. Private fields are read through
 * ReflectionHelpers.
 */
package midetix.com.soundboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

/**
 * The player's pool: what it loads and plays, and its release.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumberingSoundPool.class)
public class SoundPlayerTest {

    @Test
    public void loadedSoundsPlayAtThePitchAndOnlyThem() {
        Sound bark = new Sound("bark.wav", "Bark");
        // A Sound with a null path must stay without a sound id and must not play.
        Sound random = new Sound(null, "Random");
        // The test expects this path to stay unloaded as well.
        Sound missing = new Sound("missing.wav", "Missing");
        // The second argument is the pool's maxSounds, as SoundboardActivityTest reads it; 0.5f
        // comes back below as the playback rate.
        SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication(), 2, 0.5f);

        player.loadSounds(new ArrayList<>(Arrays.asList(random, bark, missing)));
        player.playSound(random);
        player.playSound(missing);
        player.playSound(bark);

        assertNotNull(bark.getSoundId());
        assertNull(random.getSoundId());
        assertNull(missing.getSoundId());
        List<Playback> plays = NumberingSoundPool.plays(player);
        // Of the three playSound calls, only bark's reaches the pool, at rate 0.5.
        assertEquals(1, plays.size());
        assertEquals((int) bark.getSoundId(), plays.get(0).soundId);
        assertEquals(0.5f, plays.get(0).rate, 0);
    }

    @Test
    public void releaseDropsThePoolOnceAndTheNextLoadBuildsANewOne() {
        SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication(), 1, 1f);
        player.loadSounds(new ArrayList<>(Arrays.asList(new Sound("moo.wav", "Moo"))));
        Object pool = ReflectionHelpers.getField(player, "soundpool");

        // Calling release twice must not fail, and it leaves the soundpool field null.
        player.release();
        player.release();
        assertNull(ReflectionHelpers.getField(player, "soundpool"));

        Sound tweet = new Sound("tweet.wav", "Tweet");
        player.loadSounds(new ArrayList<>(Arrays.asList(tweet)));
        // A load after release builds a pool distinct from the released one, and that pool plays.
        assertNotSame(pool, ReflectionHelpers.getField(player, "soundpool"));
        player.playSound(tweet);
        assertEquals(1, NumberingSoundPool.plays(player).size());
    }
}
