/*
 * Pairs a word type with its explanation text, the serializable value that each word carries and
 * that is shown as an answer choice.
 */
package midetix.com.unusualquiz.model;

import java.io.Serializable;

public class Definition implements Serializable{

    private String type;

    private String explanation;

    public Definition(String type, String explanation) {
        this.type = type;
        this.explanation = explanation;
    }

    public Definition(Definition other) {
        this(other.type, other.explanation);
    }

    public String getExplanation() {
        return explanation;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        Definition other = (Definition) object;
        // Equal only when both type and explanation match, so the same text under a different type
        // counts as a distinct definition.
        return other.explanation.equals(this.explanation) && other.type.equals(this.type);
    }

}
