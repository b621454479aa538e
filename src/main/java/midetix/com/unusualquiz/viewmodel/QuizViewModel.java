/*
 * A data-binding view model for a word quiz. It wraps a Match and tracks whether the current round
 * has been answered, and it exposes the current word, answers and button texts to the layout.
 * select records one answer per round. nextQuestion finishes the round and tells the listener
 * either the next round number or that the quiz is over. notifyChange makes the bound views
 * re-read these getters, and the two static binding adapters colour the answer tiles and fill the
 * progress view.
 */
package midetix.com.unusualquiz.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.List;

import midetix.com.unusualquiz.R;
import midetix.com.unusualquiz.model.Answer;
import midetix.com.unusualquiz.model.Match;
import midetix.com.unusualquiz.model.Round;
import midetix.com.unusualquiz.model.Word;
import midetix.com.unusualquiz.view.MyApplication;
import midetix.com.unusualquiz.view.ProgressView;

public class QuizViewModel extends BaseObservable {
    private Match match;
    /**
     * True from select until nextQuestion; it blocks further selections and gates the tile colours
     * and the end text.
     */
    private boolean isAnswered;

    private QuizListener quizListener;

    public QuizViewModel(Match match, boolean isAnswered) {
        this.match = match;
        this.isAnswered = isAnswered;
    }

    /**
     * This constructor leaves isAnswered false, so the first round starts unanswered.
     */
    public QuizViewModel(List<Round> rounds) {
        this.match = new Match(rounds);
    }

    @BindingAdapter({"selected", "correct", "answered"})
    public static void setBackgroundColor(View tile, boolean isSelected, boolean isCorrect, boolean isAnswered) {
        Context context = MyApplication.getContext();
        int color = ContextCompat.getColor(context, R.color.defaultColor);
        if (isAnswered) {
            if (isCorrect) {
                color = ContextCompat.getColor(context, R.color.correct);
            } else if (isSelected && !isCorrect) {
                color = ContextCompat.getColor(context, R.color.incorrect);
            }
        }
        tile.setBackgroundColor(color);
    }

    @BindingAdapter({"history", "answered"})
    public static void setProgressHistory(View readOnlyProgressView, Match match, boolean isAnswered) {
        // Throws ClassCastException if the attribute is bound to any view other than ProgressView.
        ProgressView progressView = (ProgressView) readOnlyProgressView;
        for (int i = 0; i < match.getCurrentRoundNumber(); i++) {
            progressView.setTile(i, match.getRounds().get(i).isCorrect());
        }

        int current = match.getCurrentRoundNumber();
        // Rounds before the current one are drawn by the loop above; the current tile is only
        // painted once answered, and the QUESTIONS_COUNT bound keeps get(current) inside the
        // rounds list after the last round.
        if (isAnswered && current < Match.QUESTIONS_COUNT) {
            progressView.setTile(current, match.getRounds().get(current).isCorrect());
        }
    }

    /**
     * The round is finished before the listener runs, so onNextQuestion receives the new round
     * number. notifyChange is skipped once the match is over, so the bound getters are not re-read
     * after the last round.
     */
    public void nextQuestion() {
        match.finishRound();
        isAnswered = false;
        if (quizListener != null) {
            if (match.isOver()) {
                quizListener.onQuizOver();
            } else {
                quizListener.onNextQuestion(match.getCurrentRoundNumber());
            }
        }
        if (!match.isOver()) {
            notifyChange();
        }
    }

    /**
     * Repeat taps after answering are ignored. The listener hears the index before the match
     * records it.
     */
    public void select(int index) {
        if (isAnswered) {
            return;
        }

        if (quizListener != null) {
            quizListener.onSelectAnswer(index);
        }

        match.selectAnswer(index);
        isAnswered = true;
        notifyChange();
    }

    public Word getWord() {
        return match.getCurrentRound().getWord();
    }
    
    public String getName() {
        // Each read goes through getWord, which fetches the current round again, so after
        // nextQuestion these getters return the new word.
        return getWord().getName();
    }
    
    public String getPronunciation() {
        return getWord().getPronunciation();
    }

    public List<Answer> getAnswers() {
        return match.getCurrentRound().getAnswers();
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public Match getMatch() {
        return match;
    }

    private int getWinPercentage() {
        float correct = 0;
        for (Round round : match.getRounds()) {
            if (round.isCorrect()) {
                correct++;
            }
        }
        // Divides by QUESTIONS_COUNT rather than the number of rounds, so a match of other length
        // gives a skewed figure; e.g. 7 correct gives (7 / 10) * 100 = 70. The float counter keeps
        // the division from truncating to zero.
        return (int) ((correct / Match.QUESTIONS_COUNT) * 100);
    }
    
    /* View related */

    public String getWinText() {
        return String.format("You answered %d%% of the questions correctly.", getWinPercentage());
    }
    
    public String getNextButtonText() {
        // Round index QUESTIONS_COUNT - 1 is treated as the last of the quiz, matching the bound
        // used for the progress tiles.
        return match.getCurrentRoundNumber() == Match.QUESTIONS_COUNT - 1 ? "New Quiz" : "Next Question";
    }

    /**
     * The end text appears only on the last round index, QUESTIONS_COUNT - 1, and only after it is
     * answered, while the button text and icon switch as soon as that round starts.
     */
    public boolean isEndTextVisible() {
        return isAnswered && match.getCurrentRoundNumber() == Match.QUESTIONS_COUNT - 1;
    }

    public Drawable getNextButtonDrawable() {
        int res = match.getCurrentRoundNumber() == Match.QUESTIONS_COUNT - 1 ? R.drawable.icon_restart : R.drawable.icon_next;
        return ContextCompat.getDrawable(MyApplication.getContext(), res);
    }

    public boolean showProgress() {
        // The progress view is hidden only on round 0 before it is answered. For example, round 0
        // answered or round 1 unanswered both show it.
        return match.getCurrentRoundNumber() > 0 || isAnswered;
    }

    /**
     * The listener is optional; with none set, selections and round changes still update the match
     * without callbacks.
     */
    public void setQuizListener(QuizListener quizListener) {
        this.quizListener = quizListener;
    }

    public interface QuizListener {
        void onNextQuestion(int currentQuestion);

        void onQuizOver();

        void onSelectAnswer(int answer);
    }
}
