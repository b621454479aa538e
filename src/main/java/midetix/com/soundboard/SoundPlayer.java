/*
 * Plays sounds from the assets "sounds/" folder through a SoundPool. Sounds are loaded either on
 * the caller's thread or on a background task, and each Sound is given the pool's sample id, which
 * playSound then uses with the stored pitch. release drops the pool and a later load builds a new
 * one, so sounds must be loaded again after a release before they can play.
 */
package midetix.com.soundboard;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import midetix.com.androidfactory.AndroidUtils;

public class SoundPlayer {

    private static final int MAX_SOUNDS = 1;

    private static final String SOUNDS_FOLDER = "sounds/";

    private AssetManager assets;
    private SoundPool soundpool;
    private int maxSounds;
    private SoundPlayerListener listener;
    private int loadedSounds;
    /**
     * Passed to SoundPool as the playback rate, where 1.0 is normal speed.
     */
    private float pitch;

    public SoundPlayer(Context activity, int maxSounds, float pitch) {
        assets = activity.getAssets();
        this.maxSounds = maxSounds;
        this.pitch = pitch;
    }

    public void loadSounds(ArrayList<Sound> sounds) {
        if (soundpool == null) {
            // The pool only exists between a load and a release; playSound needs it to be set.
            soundpool = new SoundPool(maxSounds, AudioManager.STREAM_MUSIC, 0);
        }
        for (Sound sound : sounds) {
            loadSound(sound);
        }
    }

    public void loadSoundsAsync(final ArrayList<Sound> sounds) {
        // The counter is reset for each batch. The load-complete callback adds one per finished
        // sample and calls the listener when the count equals the list size, for example on the
        // third callback when three sounds are loaded.
        loadedSounds = 0;
        if (soundpool == null) {
            // This path sizes the pool from MAX_SOUNDS, not from the maxSounds given to the
            // constructor.
            soundpool = new SoundPool(MAX_SOUNDS, AudioManager.STREAM_MUSIC, 0);
        }
        soundpool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
            {
                loadedSounds++;
                if (listener != null && loadedSounds == sounds.size()) {
                    listener.onSoundsLoaded();
                }
            }
        });
        SoundsLoadingsTask task = new SoundsLoadingsTask();
        task.execute(sounds);
    }

    private void loadSound(Sound sound) {
        // A sound with no path is skipped and gets no sound id, so playSound ignores it.
        if (sound.getPath() == null) {
            return;
        }
        try {
            AssetFileDescriptor soundFile = assets.openFd(SOUNDS_FOLDER + sound.getPath());
            sound.setSoundId(soundpool.load(soundFile, 1));
            soundFile.close();
        } catch (IOException ex) {
            AndroidUtils.error("Could not load " + sound, ex);
        }
    }

    public void playSound(Sound sound) {
        if (sound.getSoundId() != null) {
            // Plays at full volume on both channels, with priority 1, no looping (0), and the
            // playback rate taken from pitch.
            soundpool.play(sound.getSoundId(), 1, 1, 1, 0, pitch);
        }
    }

    public void release() {
        if (soundpool != null) {
            soundpool.release();
            soundpool = null;
        }
    }

    public void setListener(SoundPlayerListener listener) {
        this.listener = listener;
    }

    public class SoundsLoadingsTask extends AsyncTask<ArrayList<Sound>,Void,Void> {

        @Override
        protected Void doInBackground(ArrayList<Sound>... arrayLists)
        {
            // Only the first list passed to execute is loaded.
            for (Sound sound : arrayLists[0]) {
                loadSound(sound);
            }

            return null;
        }
    }

    public interface SoundPlayerListener {
        void onSoundsLoaded();
    }

}
