/*
 * Shows how a kit user plugs into SoundboardActivity. getConfig returns one ActivityConfig with
 * banner ads on, and createFragment builds a SoundboardFragment over the activity's sounds with
 * the activity as listener. Both config factories are static so that ExampleCategoryActivity can
 * reuse them.
 */
package midetix.com.soundboard.example;

import android.graphics.Color;
import android.support.v4.app.Fragment;

import midetix.com.androidfactory.R;
import midetix.com.soundboard.SoundboardActivity;
import midetix.com.soundboard.SoundboardFragment;

/**
 * The kit's example board, as a kit user's app subclasses it: all sounds in a grid of three
 * columns, with a banner ad and no fab.
 */
public class ExampleBoardActivity extends SoundboardActivity {

    /**
     * Built once per activity; getConfig hands back this same object on every call.
     */
    private final ActivityConfig config = exampleConfig(this);

    @Override
    protected ActivityConfig getConfig() {
        return config;
    }

    @Override
    protected Fragment createFragment() {
        // sounds is the superclass's list, shown with the animals picture.
        SoundboardFragment fragment = SoundboardFragment.newInstance(sounds, boardConfig(R.drawable.category_animals));
        fragment.setListener(this);
        return fragment;
    }

    static ActivityConfig exampleConfig(midetix.com.androidfactory.AndroidActivity activity) {
        // ActivityConfig is an inner class, so it needs an enclosing activity instance to be
        // created.
        ActivityConfig config = activity.new ActivityConfig();
        config.hasBannerAds = true;
        config.adUnitId = "ca-app-pub-0000000000000000/1111111111";
        return config;
    }

    static SoundboardFragment.SoundboardFragmentConfig boardConfig(int pictureId) {
        SoundboardFragment.SoundboardFragmentConfig config = new SoundboardFragment.SoundboardFragmentConfig();
        config.pictureId = pictureId;
        config.colors = new int[] {Color.rgb(0xFF, 0xCC, 0x80), Color.rgb(0x80, 0xDE, 0xEA), Color.rgb(0xC5, 0xE1, 0xA5)};
        // The grid lays tiles out in three columns, cycling through the colours above.
        config.columnCount = 3;
        return config;
    }
}
