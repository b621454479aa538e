package midetix.com.unusualquiz.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import midetix.com.unusualquiz.model.Definition;
import midetix.com.unusualquiz.model.Word;

/**
 * Holds the words read at start for the whole app.
 */
public class WordDatabase {

    private static WordDatabase instance;

    private final Random random = new Random();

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
        Word word = words.get(random.nextInt(words.size()));
        return new Definition(word.getDefinition());
    }
}
