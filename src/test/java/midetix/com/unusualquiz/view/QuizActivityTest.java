/*
 * Drives QuizActivity as the launcher starts it and checks the quiz round by round. Each question
 * shows a word with its pronunciation and four distinct definition cards. A tap marks the picked
 * card, the right card and the round's progress tile, and after ten rounds a score and a New Quiz
 * button appear, which shows the loaded interstitial and starts a fresh match. Views are found by
 * their position in the fragment container, and the word on screen is matched back to WordDatabase
 * to know which card is correct.
 */
package midetix.com.unusualquiz.view;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import midetix.com.unusualquiz.R;
import midetix.com.unusualquiz.model.Word;
import midetix.com.unusualquiz.service.WordDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quiz's jobs, through QuizActivity as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /**
     * Each test instance builds and resumes its own activity; every test idles first so that
     * posted work has finished.
     */
    private ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class).setup();

    @Test
    public void startShowsAWordWithItsDefinitionAmongFourAndRequestsTheBanner() {
        idle();
        Word word = shownWord();
        assertNotNull("the word shown is one of words.json", word);
        // A word with no pronunciation shows an empty text.
        assertEquals(word.getPronunciation() == null ? "" : word.getPronunciation(), text(2).getText().toString());
        List<View> cards = cards();
        assertEquals(4, cards.size());
        HashSet<String> explanations = new HashSet<>();
        for (View card : cards) {
            explanations.add(explanation(card));
        }
        // There are four cards with four distinct explanations, and one of them is the shown
        // word's.
        assertEquals("four distinct definitions", 4, explanations.size());
        assertTrue(explanations.contains(word.getDefinition().getExplanation()));
        AdView banner = controller.get().findViewById(R.id.adViewBanner);
        assertNotNull(banner.getLastRequest());
    }

    @Test
    public void aWrongPickMarksBothCardsAndTheTileAndLaterTapsAreIgnored() {
        idle();
        View correct = correctCard();
        // The wrong card is the first card, or the second when the first is the correct one.
        View wrong = cards().get(cards().indexOf(correct) == 0 ? 1 : 0);
        // The next button stays hidden until an answer is given.
        assertEquals(View.INVISIBLE, text(6).getVisibility());

        // The tap on the correct card comes after the wrong pick and must change nothing: the
        // wrong card keeps the incorrect colour and the right card the correct colour.
        wrong.performClick();
        correct.performClick();
        idle();

        assertEquals(color(R.color.incorrect), background(wrong));
        assertEquals(color(R.color.correct), background(correct));
        int others = 0;
        for (View card : cards()) {
            if (card != wrong && card != correct) {
                assertEquals(color(R.color.defaultColor), background(card));
                others++;
            }
        }
        // Exactly the two remaining cards keep the default colour.
        assertEquals(2, others);
        // Tile 0 belongs to this round and is marked ko; tile 1 stays default.
        assertEquals(R.drawable.progress_item_ko, tile(0));
        assertEquals(R.drawable.progress_item_default, tile(1));
        assertEquals(View.VISIBLE, text(6).getVisibility());
        assertEquals("Next Question", text(6).getText().toString());
    }

    @Test
    public void tenRoundsShowTheScoreAndNewQuizStartsAFreshMatchAfterTheInterstitial() {
        idle();
        int correctAnswers = 0;
        for (int round = 0; round < 10; round++) {
            // Rounds 0, 3, 6 and 9 are answered right, so correctAnswers ends at 4.
            boolean pickCorrect = round % 3 == 0;
            View card = pickCorrect ? correctCard() : cards().get(cards().indexOf(correctCard()) == 0 ? 1 : 0);
            correctAnswers += pickCorrect ? 1 : 0;
            card.performClick();
            idle();
            assertEquals(pickCorrect ? R.drawable.progress_item_ok : R.drawable.progress_item_ko, tile(round));
            // The last round has no Next Question tap, because its button reads New Quiz instead.
            if (round < 9) {
                text(6).performClick();
                idle();
            }
        }
        assertEquals(View.VISIBLE, text(4).getVisibility());
        // Ten rounds make each right answer worth 10%, so 4 right answers read 40%.
        assertEquals("You answered " + correctAnswers * 10 + "% of the questions correctly.", text(4).getText().toString());
        assertEquals(View.VISIBLE, text(5).getVisibility());
        assertEquals("New Quiz", text(6).getText().toString());

        // The interstitial must already be loaded when the match ends, so New Quiz can show it.
        InterstitialAd interstitial = ReflectionHelpers.getField(controller.get(), "interstitialAd");
        assertTrue(interstitial.isLoaded());
        text(6).performClick();
        idle();

        // After New Quiz the interstitial is shown, and the screen is back to its starting state:
        // score gone, progress gone, next button hidden, four new cards.
        assertTrue(interstitial.isShown());
        assertEquals(View.GONE, text(4).getVisibility());
        assertEquals(View.GONE, view(0).getVisibility());
        assertEquals(View.INVISIBLE, text(6).getVisibility());
        assertEquals(4, cards().size());
        assertNotNull(shownWord());
    }

    @Test
    public void recreationKeepsTheMatchAndTheAnsweredRound() {
        idle();
        String word = text(1).getText().toString();
        View correct = correctCard();
        int correctPosition = cards().indexOf(correct);
        correct.performClick();
        idle();

        // recreate() destroys and rebuilds the activity, so the word, the marked card, the tile
        // and the next button must all come back from saved state.
        controller.recreate();
        idle();

        assertEquals(word, text(1).getText().toString());
        assertEquals(color(R.color.correct), background(cards().get(correctPosition)));
        assertEquals(R.drawable.progress_item_ok, tile(0));
        assertEquals(View.VISIBLE, text(6).getVisibility());
        text(6).performClick();
        idle();
        // Next still works after recreation and hides itself again for the new question.
        assertEquals(View.INVISIBLE, text(6).getVisibility());
    }

    private static void idle() {
        // Advances the main looper by 100 ms and runs the tasks due in that time, which covers
        // short delays in the quiz's UI.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The fragment's views in layout order: 0 progress, 1 name, 2 pronunciation, 3 list, 4 win, 5 end, 6 next. */
    private View view(int index) {
        ViewGroup container = controller.get().findViewById(R.id.layoutFragmentContainer);
        // The container's first child is the fragment's root, and that root's first child is the
        // layout whose children the index picks.
        return ((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    private TextView text(int index) {
        return (TextView) view(index);
    }

    private Word shownWord() {
        for (Word word : WordDatabase.get().getWords()) {
            // contentEquals compares against the CharSequence text without converting it; when no
            // word matches, null is returned, which the first test asserts against.
            if (word.getName().contentEquals(text(1).getText())) {
                return word;
            }
        }
        return null;
    }

    private List<View> cards() {
        ViewGroup list = controller.get().findViewById(R.id.recyclerViewWords);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i));
        }
        return cards;
    }

    private View correctCard() {
        for (View card : cards()) {
            // The correct card is the one whose explanation equals the shown word's; since the
            // four explanations are distinct, only one card can match.
            if (explanation(card).equals(shownWord().getDefinition().getExplanation())) {
                return card;
            }
        }
        throw new AssertionError("no card holds the word's definition");
    }

    private static String explanation(View card) {
        // A card's first child holds the explanation as its second child.
        return ((TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(1)).getText().toString();
    }

    private static int background(View card) {
        // A card's first child has a ColorDrawable background, and its colour shows how the card
        // is marked.
        return ((ColorDrawable) ((ViewGroup) card).getChildAt(0).getBackground()).getColor();
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(controller.get(), colorRes);
    }

    private int tile(int position) {
        // Each progress tile's background resource shows ok, ko or default for that round.
        return shadowOf(((ViewGroup) view(0)).getChildAt(position).getBackground()).getCreatedFromResId();
    }
}
