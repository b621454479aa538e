package midetix.com.soundboard;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.io.IOException;
import java.util.ArrayList;

import midetix.com.androidfactory.AndroidUtils;
import midetix.com.androidfactory.JavaUtils;
import midetix.com.androidfactory.R;
import midetix.com.androidfactory.SettingsService;
import midetix.com.androidfactory.SingleFragmentActivity;

/**
 * Base for a soundboard screen. It listens both to the clicks of the fragment it builds and to the
 * player it creates.
 */
public abstract class SoundboardActivity extends SingleFragmentActivity
    implements SoundboardFragment.SoundClickListener, SoundPlayer.SoundPlayerListener{

    protected static final String XML_FILE = "sounds.xml";

    protected SoundPlayer player;
    protected ArrayList<Sound> sounds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Hardware volume keys then adjust the media stream the sounds play on, even while no
        // sound is playing.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        initializeToolbar();
		initializeBannerAd();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs on every resume rather than once in onCreate, so a pitch or sound count changed in
        // the settings screen applies on return. The fragment is rebuilt to match the new list.
        initializeSounds();
        replaceFragment(createFragment(), false);
    }

    public void initializeToolbar(){

        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_settings){

            Intent intent = new Intent(this, SoundboardSettingsActivity.class);
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Load sounds list from assets and load them into SoundPlayer
     * <p>
     * Load sounds.xml located in assets folder and deserialize
     * XML file to a list of sounds metadata (aka "names" and path).
     * Load metadata into SoundPlayer
     * But also add one specific entry to this list called "Random"
     * so when user click on the first item, a random sound is played
     */
    private void initializeSounds(){

        try{
            sounds = new SoundLoaderService().loadSounds(getAssets().open(XML_FILE));
        }catch(IOException e){
            AndroidUtils.error("Missing sounds.xml file ", e);
        }

        // Index 0 always holds the "Random" entry with a null path. onSoundClicked and the grid's
        // bind both rely on that slot.
        sounds.add(0, new Sound(null, "Random"));

        // The previous resume's player gives up its pool before a new one replaces it.
        if (player != null) player.release();
        player = new SoundPlayer(this, getMaxSounds(), getPitch());
        player.setListener(this);
        player.loadSounds(sounds);
    }

    /**
     * Retrieve from SharedPreferences the number of sound that can be played
     * at the same time
     *
     * @return number of sound that can be played at the same time (defined by user)
     */
    private int getMaxSounds(){

        String maxSounds = SettingsService.get().getPreference(getString(R.string.key_sound_count));
        AndroidUtils.log("maxSounds: " + maxSounds);
        // An unset preference falls back to one sound at a time. A stored value must parse as an
        // integer.
        return (maxSounds == null) ? 1 : Integer.valueOf(maxSounds);
    }

    /**
     * Retrieve from SharedPreferences the pitch passed to SoundPlayer
     *
     * @return the pitch value (defined by user)
     */
    private float getPitch(){

        String pitch = SettingsService.get().getPreference(getString(R.string.key_sound_pitch));
        AndroidUtils.log("pitch: " + pitch);
        // An unset preference falls back to a pitch of 1.
        return (pitch == null) ? 1 : Float.valueOf(pitch);
    }

    /**
     * Play appropriate sound when user click on a sound grid Item
     *
     * @param soundIndex : the index of the sound in the list of Sound objects
     * i.e. position of TextView and Drawable associated with the sound
     */
    @Override
    public void onSoundClicked(int soundIndex){

        // Grid positions map one-to-one to list indexes; position 0 picks among the sounds after
        // the "Random" entry.
        Sound selectedSound = (soundIndex == 0) ? JavaUtils.randomItem(sounds.subList(1, sounds.size())) : sounds.get(soundIndex);
        player.playSound(selectedSound);
    }

    @Override
    public void onDestroy(){

        super.onDestroy();
        player.release();
    }

    @Override
    public void onSoundsLoaded(){}
}
