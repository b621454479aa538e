package midetix.com.unusualquiz.service;

import java.util.ArrayList;
import java.util.List;

import midetix.com.unusualquiz.factory.JavaUtils;
import midetix.com.unusualquiz.model.Definition;
import midetix.com.unusualquiz.model.Word;

/**
 * Holds the words read at start for the whole app.
 */
public class WordDatabase {

    private static WordDatabase instance;

    private List<Word> words = new ArrayList<>();

    private WordDatabase() {
    }

    public static WordDatabase get() {
        if (instance == null) instance = new WordDatabase();
        return instance;
    }

    public void initialize(List<Word> words) {
        this.words = words;
    }

    public List<Word> getWords() {
        return words;
    }

    /**
     * A copy of the definition of a random word, so the caller cannot change the stored one.
     */
    public Definition getRandomDefinition() {
        Word word = JavaUtils.randomItems(words, 1).get(0);
        return new Definition(word.getDefinition());
    }
}
