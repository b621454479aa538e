/*
 * Shows the category form of the kit. The list fragment takes the superclass's categories, and
 * each tapped category gets a SoundboardFragment over its own sounds. Both use the same board
 * layout and activity config as ExampleBoardActivity, with the activity listening to both
 * fragments.
 */
package midetix.com.soundboard.example;

import midetix.com.androidfactory.R;
import midetix.com.soundboard.CategoryActivity;
import midetix.com.soundboard.CategoryFragment;
import midetix.com.soundboard.SoundCategory;
import midetix.com.soundboard.SoundboardFragment;

/**
 * The kit's example category board: the list of categories, then a board of the tapped one.
 */
public class ExampleCategoryActivity extends CategoryActivity {

    /**
     * Uses the same ad setup as the plain board, built once per activity.
     */
    private final ActivityConfig config = ExampleBoardActivity.exampleConfig(this);

    @Override
    protected ActivityConfig getConfig() {
        return config;
    }

    @Override
    public CategoryFragment createCategoryFragment() {
        CategoryFragment fragment = CategoryFragment.newInstance(categories);
        fragment.setListener(this);
        return fragment;
    }

    @Override
    public SoundboardFragment createSoundboardFragment(SoundCategory category) {
        // Looks up the category's picture by name among the app's drawables; getIdentifier returns
        // 0 when no drawable has that name.
        int pictureId = getResources().getIdentifier(category.getPictureName(), "drawable", getPackageName());
        SoundboardFragment fragment = SoundboardFragment.newInstance(category.getSounds(), ExampleBoardActivity.boardConfig(pictureId));
        fragment.setListener(this);
        return fragment;
    }
}
