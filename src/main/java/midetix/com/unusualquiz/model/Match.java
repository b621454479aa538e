/*
 * Tracks a quiz as a list of rounds plus a zero-based cursor into it. Callers select an answer for
 * the current round and then call finishRound to advance, and isOver turns true once the cursor
 * passes the last round.
 */
package midetix.com.unusualquiz.model;

import java.io.Serializable;
import java.util.List;

import midetix.com.unusualquiz.factory.AndroidUtils;

public class Match implements Serializable {

    public static final int QUESTIONS_COUNT = 10;
    public static final int ANSWERS_COUNT = 4;

    private List<Round> rounds;

    /**
     * Index of the current round; it starts at 0 and is changed only by finishRound.
     */
    private int roundNumber;

    public Match(List<Round> rounds) {
        this.rounds = rounds;
    }

    public void selectAnswer(int answerIndex) {
        Round round = rounds.get(roundNumber);
        Answer selectedAnswer = round.getAnswers().get(answerIndex);
        selectedAnswer.setSelected(true);
        round.setCorrect(selectedAnswer.isCorrect());
        rounds.get(roundNumber).setCorrect(selectedAnswer.isCorrect());
    }

    public boolean isOver() {
        AndroidUtils.log("isOver " + roundNumber + " > " + (QUESTIONS_COUNT - 1));
        // With QUESTIONS_COUNT at 10, this becomes true when the cursor reaches 10, after ten
        // finishRound calls.
        return roundNumber > QUESTIONS_COUNT - 1;
    }

    public List<Round> getRounds() {
        return rounds;
    }

    public int getCurrentRoundNumber() {
        return roundNumber;
    }

    public Round getCurrentRound() {
        return rounds.get(roundNumber);
    }

    public void finishRound() {
        AndroidUtils.log("finishRound: Round " + roundNumber + " over");
        roundNumber += 1;
    }

}
