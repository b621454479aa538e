/*
 * Checks QuizViewModel's match rules and its static binding helpers under Robolectric. Ten
 * generated rounds, each with answer 0 right, feed a view model or a Match. A listener appends
 * each callback to the shared events list, so tests can compare what was fired and in what order.
 * The colour and progress checks call the static setters on fresh views and read back the colour
 * or drawable resource each one set.
 */
package midetix.com.unusualquiz.viewmodel;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import midetix.com.unusualquiz.R;
import midetix.com.unusualquiz.model.Answer;
import midetix.com.unusualquiz.model.Definition;
import midetix.com.unusualquiz.model.Match;
import midetix.com.unusualquiz.model.Round;
import midetix.com.unusualquiz.model.Word;
import midetix.com.unusualquiz.view.MyApplication;
import midetix.com.unusualquiz.view.ProgressView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of a match that the quiz's screen rests on, and its colour and progress bindings.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizViewModelTest {

    /**
     * Holds callbacks as "select n", "next n" and "over" in firing order; JUnit makes a new
     * instance per test, so each test starts with it empty.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void onlyTheFirstTapOfARoundCountsAndTheTenthNextEndsTheMatch() {
        // Before any answer the progress is hidden.
        QuizViewModel viewModel = listened(new QuizViewModel(rounds()));
        assertFalse(viewModel.showProgress());

        // The second tap, on the right answer, must be ignored: only "select 1" is recorded,
        // answer 0 stays unselected and the round stays wrong.
        viewModel.select(1);
        viewModel.select(0);

        assertEquals(Arrays.asList("select 1"), events);
        assertTrue(viewModel.isAnswered() && viewModel.showProgress());
        assertTrue(viewModel.getAnswers().get(1).isSelected());
        assertFalse(viewModel.getAnswers().get(0).isSelected());
        assertFalse(viewModel.getMatch().getCurrentRound().isCorrect());

        // In rounds 1 to 9, even rounds pick answer 0 and odd rounds pick answer 1, so rounds 2,
        // 4, 6 and 8 are right; with round 0 wrong that is 4 of 10, the 40% checked below. Each
        // nextQuestion must fire "next n" and leave the new round unanswered and the match not
        // over.
        for (int round = 1; round < Match.QUESTIONS_COUNT; round++) {
            assertEquals("Next Question", viewModel.getNextButtonText());
            viewModel.nextQuestion();
            assertEquals("next " + round, events.get(events.size() - 1));
            assertFalse(viewModel.isAnswered() || viewModel.getMatch().isOver());
            viewModel.select(round % 2 == 0 ? 0 : 1);
        }
        // Once the last round is answered, the button reads "New Quiz" and the end text shows,
        // while the match is not yet over.
        assertEquals("New Quiz", viewModel.getNextButtonText());
        assertTrue(viewModel.isEndTextVisible());
        assertEquals("You answered 40% of the questions correctly.", viewModel.getWinText());

        // Only this tenth nextQuestion call fires "over".
        viewModel.nextQuestion();
        assertEquals("over", events.get(events.size() - 1));
        assertTrue(viewModel.getMatch().isOver());
    }

    @Test
    public void theEndTextWaitsForTheLastAnswer() {
        // With the current round reported as 9 and no answer selected, the end text stays hidden,
        // yet progress shows, unlike the fresh view model of the first test.
        QuizViewModel viewModel = new QuizViewModel(new Match(rounds()) {
            @Override
            public int getCurrentRoundNumber() {
                return 9;
            }
        }, false);
        assertFalse(viewModel.isEndTextVisible());
        assertTrue(viewModel.showProgress());
    }

    @Test
    public void cardColoursShowTheAnswerOnlyOnceTheRoundIsAnswered() {
        // Each row is (selected, correct, answered). Before an answer even a selected right card
        // stays plain. After it, a right card turns correct whether tapped or not, a tapped wrong
        // card turns incorrect, and an untapped wrong card stays plain.
        int correct = color(R.color.correct);
        int incorrect = color(R.color.incorrect);
        int plain = color(R.color.defaultColor);

        assertEquals(plain, background(true, true, false));
        assertEquals(correct, background(false, true, true));
        assertEquals(correct, background(true, true, true));
        assertEquals(incorrect, background(true, false, true));
        assertEquals(plain, background(false, false, true));
    }

    @Test
    public void progressTilesShowPastRoundsAndTheCurrentOneOnlyWhenAnswered() {
        // Round 0 is answered right and finished; round 1 is answered wrong but not finished, so
        // its tile follows the answered flag: default when false, ko when true.
        Match match = new Match(rounds());
        match.selectAnswer(0);
        match.finishRound();
        match.selectAnswer(1);
        ProgressView progress = new ProgressView(RuntimeEnvironment.getApplication(), null);

        QuizViewModel.setProgressHistory(progress, match, false);
        assertEquals(R.drawable.progress_item_ok, tile(progress, 0));
        assertEquals(R.drawable.progress_item_default, tile(progress, 1));

        QuizViewModel.setProgressHistory(progress, match, true);
        assertEquals(R.drawable.progress_item_ko, tile(progress, 1));

        // None of rounds 2 to 9 gets an answer before being finished, and tile 9 must then show
        // ko.
        for (int round = 1; round < Match.QUESTIONS_COUNT; round++) {
            match.finishRound();
        }
        QuizViewModel.setProgressHistory(progress, match, true);
        assertEquals(R.drawable.progress_item_ko, tile(progress, 9));
    }

    /**
     * Wires a listener that turns each callback into a string in events, then returns the same
     * view model so building and wiring fit one expression.
     */
    private QuizViewModel listened(QuizViewModel viewModel) {
        viewModel.setQuizListener(new QuizViewModel.QuizListener() {
            @Override
            public void onNextQuestion(int currentQuestion) {
                events.add("next " + currentQuestion);
            }

            @Override
            public void onQuizOver() {
                events.add("over");
            }

            @Override
            public void onSelectAnswer(int answer) {
                events.add("select " + answer);
            }
        });
        return viewModel;
    }

    /** Ten rounds whose first answer is the correct one. */
    private static List<Round> rounds() {
        // Answer 0 carries the word's own definition and is marked correct; answer 1 is another
        // definition marked wrong, so the index picked alone decides correctness.
        List<Round> rounds = new ArrayList<>();
        for (int i = 0; i < Match.QUESTIONS_COUNT; i++) {
            Word word = new Word("word" + i);
            word.setDefinition(new Definition("noun", "meaning " + i));
            rounds.add(new Round(word, Arrays.asList(new Answer(word.getDefinition(), true),
                    new Answer(new Definition("verb", "other " + i), false))));
        }
        return rounds;
    }

    /**
     * Resolves a colour resource through the app context, so expectations match the values the
     * binding sets.
     */
    private static int color(int colorRes) {
        return ContextCompat.getColor(MyApplication.getContext(), colorRes);
    }

    private static int background(boolean selected, boolean correct, boolean answered) {
        // Uses a fresh view per call so no earlier background carries over; the cast needs the
        // binding to set a ColorDrawable, or it throws ClassCastException.
        View tile = new View(RuntimeEnvironment.getApplication());
        QuizViewModel.setBackgroundColor(tile, selected, correct, answered);
        return ((ColorDrawable) tile.getBackground()).getColor();
    }

    private static int tile(ProgressView progress, int position) {
        // Robolectric's drawable shadow keeps the resource id a drawable was created from, so
        // tiles are compared by resource rather than by pixels.
        return shadowOf(progress.getChildAt(position).getBackground()).getCreatedFromResId();
    }
}
