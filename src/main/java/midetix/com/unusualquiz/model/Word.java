/*
 * Holds one quiz word: its name is fixed by the constructor, while pronunciation and definition
 * are set afterwards and stay null until then.
 */
package midetix.com.unusualquiz.model;

import java.io.Serializable;

/**
 * A word of the list with its optional pronunciation and its definition.
 */
public class Word implements Serializable {

    private String name;

    private String pronunciation;

    private Definition definition;

    public Word(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when no pronunciation was set; QuizActivityTest expects an empty text on screen in that
     * case.
     */
    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public Definition getDefinition() {
        return definition;
    }

    public void setDefinition(Definition definition) {
        this.definition = definition;
    }
}
