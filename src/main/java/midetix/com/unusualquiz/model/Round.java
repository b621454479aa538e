/*
 * One quiz question: the word being asked, its shuffled answer choices, and whether the player's
 * pick was right.
 */
package midetix.com.unusualquiz.model;

import java.io.Serializable;
import java.util.List;

public class Round implements Serializable {

    private Word word;

    private List<Answer> answers;

    /**
     * Stays false until Match.selectAnswer records the chosen answer's flag here.
     */
    private boolean correct;

    public Round(Word word, List<Answer> answers) {
        this.word = word;
        this.answers = answers;
    }

    public Word getWord() {
        return word;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean isCorrect() {
        return correct;
    }
}
