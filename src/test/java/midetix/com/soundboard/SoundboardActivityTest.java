/*
 * Runs the example board under Robolectric with NumberingSoundPool and checks three things. First,
 * the grid lists Random and then the sounds by name, and each tap plays the matching Sound.
 * Second, settings changed through the settings activity take effect when the board resumes, with
 * a new player replacing the old one. Third, the config hides the fab and adds a banner AdView
 * with its ad unit and a non-personalized request.
 */
package midetix.com.soundboard;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import midetix.com.androidfactory.R;
import midetix.com.soundboard.example.ExampleBoardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The board, its settings and the kit's ads, through the kit's example board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumberingSoundPool.class)
public class SoundboardActivityTest {

    /**
     * setup() has already resumed the board; the settings test pauses and resumes it again through
     * this same controller.
     */
    private final ActivityController<ExampleBoardActivity> controller = Robolectric.buildActivity(ExampleBoardActivity.class).setup();
    private final ExampleBoardActivity board = controller.get();

    @Test
    public void theBoardListsRandomThenTheSoundsByNameAndATapPlaysThatSound() {
        // Random comes first, then the sounds in name order.
        assertEquals(Arrays.asList("Random", "Bark", "Bell", "Engine", "Horn", "Moo", "Tweet"), names());

        // Child 1 is Bark; one tap must give one playback at the default rate of 1.0.
        grid().getChildAt(1).performClick();

        List<Playback> plays = NumberingSoundPool.plays(board.player);
        assertEquals(1, plays.size());
        assertEquals("Bark", NumberingSoundPool.soundOf(plays.get(0), board.sounds).getName());
        assertEquals(1.0f, plays.get(0).rate, 0);

        // Thirty taps on Random: each must play a real sound, never Random itself, and the thirty
        // picks are expected to cover more than one distinct path.
        for (int i = 0; i < 30; i++) {
            grid().getChildAt(0).performClick();
        }
        plays = NumberingSoundPool.plays(board.player);
        // 31 counts Bark's playback plus the thirty Random ones; subList(1, …) then skips Bark's.
        assertEquals("every tap on Random played", 31, plays.size());
        List<String> played = new ArrayList<>();
        for (Playback play : plays.subList(1, plays.size())) {
            Sound sound = NumberingSoundPool.soundOf(play, board.sounds);
            assertNotEquals("Random", sound.getName());
            played.add(sound.getPath());
        }
        assertTrue("Random picked more than one sound", played.stream().distinct().count() > 1);
    }

    @Test
    public void theSettingsFromTheMenuReachTheBoardWhenItResumes() {
        // The menu item starts SoundboardSettingsActivity; Robolectric only records the intent, so
        // the test builds that activity itself from the same intent.
        shadowOf(board).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(board).getNextStartedActivity();
        assertEquals(SoundboardSettingsActivity.class.getName(), intent.getComponent().getClassName());
        SoundPlayer before = board.player;
        // The board is paused as if the user had left it, and the player held before is kept so
        // its release can be checked.
        controller.pause();
        Activity settings = Robolectric.buildActivity(SoundboardSettingsActivity.class, intent).setup().get();
        // The preference fragment sits in android.R.id.content; pitch is set to 1.5 and sound
        // count to 3 through their ListPreferences.
        PreferenceFragment preferences = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ((ListPreference) preferences.findPreference(settings.getString(R.string.key_sound_pitch))).setValue("1.5");
        ((ListPreference) preferences.findPreference(settings.getString(R.string.key_sound_count))).setValue("3");

        // On resume the board is expected to build its player from the stored settings and to
        // release the old player's pool.
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertNull("the player before the settings released its pool", ReflectionHelpers.getField(before, "soundpool"));
        // Child 2 is Bell; its playback must use the new rate 1.5, and the new player must hold
        // maxSounds 3.
        grid().getChildAt(2).performClick();

        List<Playback> plays = NumberingSoundPool.plays(board.player);
        assertEquals("Bell", NumberingSoundPool.soundOf(plays.get(0), board.sounds).getName());
        assertEquals(1.5f, plays.get(0).rate, 0);
        assertEquals(3, (int) ReflectionHelpers.getField(board.player, "maxSounds"));
    }

    @Test
    public void theConfigHidesTheFabAndAddsTheBannerWithItsAdUnitAndNonPersonalizedRequest() {
        assertEquals(View.GONE, board.findViewById(R.id.fab).getVisibility());
        ViewGroup banner = board.findViewById(R.id.layoutBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getChildCount());
        AdView adView = (AdView) banner.getChildAt(1);
        assertEquals("ca-app-pub-0000000000000000/1111111111", adView.getAdUnitId());
        assertEquals(AdSize.SMART_BANNER, adView.getAdSize());
        assertNotNull(adView.getLastRequest());
        // npa set to "1" in the AdMob network extras asks for non-personalized ads.
        assertEquals("1", adView.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        // The added AdView is not the view found under adViewBanner.
        assertNotEquals(adView, board.findViewById(R.id.adViewBanner));
    }

    private RecyclerView grid() {
        return board.findViewById(R.id.recyclerViewSounds);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads each grid child's name text in order; the expected seven names mean all sounds are
        // laid out as children.
        for (int i = 0; i < grid().getChildCount(); i++) {
            names.add(((TextView) grid().getChildAt(i).findViewById(R.id.textViewSoundName)).getText().toString());
        }
        return names;
    }
}
