/*
 * Holds one answer choice in a round: its definition, whether it is the right one, and whether the
 * player picked it.
 */
package midetix.com.unusualquiz.model;

import java.io.Serializable;

public class Answer implements Serializable {

    private Definition definition;

    private boolean isCorrect;

    private boolean isSelected;

    public Answer(Definition definition, boolean isCorrect) {
        this.definition = definition;
        this.isCorrect = isCorrect;
        this.isSelected = false;
    }

    public Definition getDefinition() {
        return definition;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        // Compares by definition only and ignores both flags, which QuizFragment relies on to keep
        // duplicate choices out of a round.
        return ((Answer) object).definition.equals(definition);
    }

}
