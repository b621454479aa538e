/*
 * Runs the example category activity under Robolectric with the NumberingSoundPool shadow. It
 * checks the two-row category list, opens the second category by tapping it, plays a sound on that
 * board and then goes back. NumberingSoundPool.plays and soundOf read back which Sound the
 * player's pool actually played.
 */
package midetix.com.soundboard;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool.Playback;

import java.util.List;

import midetix.com.androidfactory.R;
import midetix.com.soundboard.example.ExampleCategoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The categories, through the kit's example category board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumberingSoundPool.class)
public class CategoryActivityTest {

    @Test
    public void aTappedCategoryOpensItsBoardWhoseSoundsPlayAndBackReturnsToTheList() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first lookup.
        ExampleCategoryActivity activity = Robolectric.buildActivity(ExampleCategoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listViewCategory);
        assertEquals(2, list.getChildCount());
        assertEquals("Machines", ((TextView) list.getChildAt(1).findViewById(R.id.textViewCategoryName)).getText().toString());
        ImageView picture = list.getChildAt(1).findViewById(R.id.imageViewCategoryPicture);
        assertEquals(R.drawable.category_machines, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // Position 1 is the second row, Machines; the third argument is passed as the item id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // A fragment transaction commits asynchronously, so the main looper must run before the
        // board's views can be found.
        ShadowLooper.idleMainLooper();

        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Once the board replaces the list, the list is no longer in the view hierarchy.
        assertNull(activity.findViewById(R.id.listViewCategory));
        RecyclerView grid = activity.findViewById(R.id.recyclerViewSounds);
        // The Machines board holds three sounds, and Horn is the third; tapping it must give
        // exactly one playback, which soundOf matches among that category's own sounds.
        assertEquals(3, grid.getChildCount());
        assertEquals("Horn", ((TextView) grid.getChildAt(2).findViewById(R.id.textViewSoundName)).getText().toString());
        grid.getChildAt(2).performClick();
        List<Playback> plays = NumberingSoundPool.plays(activity.player);
        assertEquals(1, plays.size());
        assertEquals("Horn", NumberingSoundPool.soundOf(plays.get(0), activity.categories.get(1).getSounds()).getName());

        activity.onBackPressed();
        // Popping the back stack also runs on the looper, so idle again before checking that the
        // list is back.
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(2, ((ListView) activity.findViewById(R.id.listViewCategory)).getChildCount());
    }
}
