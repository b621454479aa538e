/*
 * Base soundboard activity. On creation it loads categories from an asset XML file and shows a
 * category list fragment. When a category is clicked, it loads that category's sounds into one
 * SoundPlayer and shows a soundboard fragment for it. Subclasses create the two fragments and must
 * route their click listeners back to this activity.
 */
package midetix.com.soundboard;

import android.media.AudioManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;

import midetix.com.androidfactory.AndroidActivity;
import midetix.com.androidfactory.AndroidUtils;

public abstract class CategoryActivity extends AndroidActivity implements SoundboardFragment.SoundClickListener, CategoryFragment.CategoryClickListener {

    protected static final String XML_FILE = "sounds.xml";

    protected ArrayList<SoundCategory> categories;

    protected SoundPlayer player;

    protected SoundCategory openCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The volume keys then control the music stream, which SoundPlayer plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        initializeBannerAd();

        initializeCategories();

        replaceFragment(createCategoryFragment(),false);
    }

    public abstract CategoryFragment createCategoryFragment();

    public abstract SoundboardFragment createSoundboardFragment(SoundCategory category);

    private void initializeCategories() {

        try {
            // If sounds.xml is missing, categories stays null; if it fails to parse, it is empty.
            categories = new SoundLoaderService().loadCategories(getAssets().open(XML_FILE));
        } catch (IOException e) {
            AndroidUtils.error("Missing sounds.xml file ",e);
        }

        // One simultaneous stream at normal pitch.
        player = new SoundPlayer(this, 1, 1.0f);
    }

    @Override
    public void onCategoryClicked(int position)
    {
        // openCategory is kept because onSoundClicked only receives a position within that
        // category.
        SoundCategory category = categories.get(position);
        openCategory = category;

        // Releasing first drops the previous category's sounds. loadSounds then builds a new pool,
        // because release leaves the pool null.
        player.release();
        player.loadSounds(category.getSounds());

        replaceFragment(createSoundboardFragment(category),true);
    }

    @Override
    public void onSoundClicked(int position)
    {
        // A category must have been opened first; otherwise openCategory is null.
        player.playSound(openCategory.getSounds().get(position));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        player.release();
    }
}
