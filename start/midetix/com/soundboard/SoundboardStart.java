/*
 * Drives the soundboard example activities through Robolectric as a user would, printing what the
 * lists show and saving screenshots through Screens. The board test taps two sounds, opens
 * settings from the menu, clicks its last row to get the premium dialog, accepts it and prints the
 * resulting toast. The category test opens the second category and taps a sound. Native graphics
 * and fixed w360dp-h640dp-xhdpi qualifiers give real pictures of the same size each run, and
 * NumberingSoundPool gives each loaded sound its own id so tap can name what played.
 */
package midetix.com.soundboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import midetix.com.Screens;
import midetix.com.androidfactory.R;
import midetix.com.soundboard.example.ExampleBoardActivity;
import midetix.com.soundboard.example.ExampleCategoryActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The soundboard kit's example, set going as a kit user's app would be: the board, the category
 * board, the settings screen and its premium dialog, each written to target/screens/, with the
 * sounds that taps played and the purchase's outcome.
 * Run with: mvn -B test -Dtest=SoundboardStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = NumberingSoundPool.class)
public class SoundboardStart {

    @Test
    public void board() throws Exception {
        ExampleBoardActivity board = Robolectric.buildActivity(ExampleBoardActivity.class).setup().get();
        RecyclerView grid = board.findViewById(R.id.recyclerViewSounds);
        System.out.println("Board: " + texts(grid, R.id.textViewSoundName));
        save(board, "board.png");

        // Taps the second tile, then the first; each tap prints the sound played or that none was.
        tap(grid, 1, board.player, board.sounds);
        tap(grid, 0, board.player, board.sounds);

        // The menu click only records the settings intent instead of launching it, so the settings
        // activity is built from that intent by hand.
        shadowOf(board).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(board).getNextStartedActivity();
        System.out.println("The menu's settings item opened " + settings.getComponent().getShortClassName());
        Activity settingsActivity = Robolectric.buildActivity(SoundboardSettingsActivity.class, settings).setup().get();
        save(settingsActivity, "settings.png");
        ListView preferences = settingsActivity.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
        System.out.println("Settings: " + texts(preferences, android.R.id.title));

        // The premium entry is taken to be the last row the list has laid out.
        int premiumRow = preferences.getChildCount() - 1;
        preferences.performItemClick(preferences.getChildAt(premiumRow), premiumRow, premiumRow);
        AlertDialog premium = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Screens.save(premium.getWindow().getDecorView(), "premium.png");
        // Accepting starts the purchase; idling the looper lets its result arrive, so the latest
        // toast reports it.
        premium.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("Checkout: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categories() throws Exception {
        ExampleCategoryActivity activity = Robolectric.buildActivity(ExampleCategoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listViewCategory);
        System.out.println("Categories: " + texts(list, R.id.textViewCategoryName));
        save(activity, "categories.png");

        // Opens the second category; idling lets the board replace the list before the grid is
        // looked up.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewSounds);
        System.out.println("Board of " + activity.openCategory.getName() + ": " + texts(grid, R.id.textViewSoundName));
        save(activity, "category-board.png");

        // Sounds come from the open category so the play can be matched to a name.
        tap(grid, 2, activity.player, activity.openCategory.getSounds());
    }

    private static void tap(RecyclerView grid, int position, SoundPlayer player, List<Sound> sounds) {
        // Counts the plays before the tap. The first play past that count is the one this tap
        // caused, and an unchanged count means nothing played. plays copies the list, so this
        // snapshot does not change.
        int played = NumberingSoundPool.plays(player).size();
        grid.getChildAt(position).performClick();
        List<ShadowSoundPool.Playback> plays = NumberingSoundPool.plays(player);
        System.out.println("Tap on " + ((TextView) grid.getChildAt(position).findViewById(R.id.textViewSoundName)).getText()
                + ": " + (plays.size() == played ? "no sound played"
                : "played " + NumberingSoundPool.soundOf(plays.get(played), sounds).getName() + " at rate " + plays.get(played).rate));
    }

    /**
     * Joins, comma-separated, the text of the given view in each child; only rows the list has
     * laid out are children, so rows off screen are left out.
     */
    private static String texts(android.view.ViewGroup list, int textId) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            texts.append(i == 0 ? "" : ", ").append(text.getText());
        }
        return texts.toString();
    }

    private static void save(Activity activity, String name) throws Exception {
        // The decor view covers the whole window, not only the content.
        Screens.save(activity.getWindow().getDecorView(), name);
    }
}
