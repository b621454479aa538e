/*
 * Turns a JSON stream into Word objects. parseWords reads the text, takes its "words" array and
 * passes each entry to extractWord. extractWord returns null for an entry that lacks a required
 * field, and parseWords then leaves that entry out.
 */
package midetix.com.unusualquiz.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import midetix.com.unusualquiz.model.Definition;
import midetix.com.unusualquiz.model.Word;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordsExtractor {

    public List<Word> parseWords(InputStream inputStream) throws IOException, JSONException {
        List<Word> words = new ArrayList<>();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        // Only the first line is read, so the whole JSON document must sit on a single line.
        String textJson = bufferedReader.readLine();
        JSONArray wordsJson = new JSONObject(textJson).getJSONArray("words");

        for (int index = 0; index < wordsJson.length(); ++index) {
            Word word = extractWord(wordsJson.getJSONObject(index));
            if (word != null) {
                words.add(word);
            }
        }

        return words;
    }

    private Word extractWord(JSONObject wordJson) {
        Word word;
        try {
            // A missing "n" name makes the whole entry get dropped.
            word = new Word(wordJson.getString("n"));
        } catch (JSONException exception) {
            return null;
        }

        try {
            // Pronunciation is optional: a missing "p" leaves it unset and the word is still kept.
            word.setPronunciation(wordJson.getString("p"));
        } catch (JSONException exception) {
        }

        try {
            JSONObject definitionJson = wordJson.getJSONObject("d");
            // The "d" object and both its "t" and "e" strings are required; if any of them is
            // missing the word is dropped.
            word.setDefinition(new Definition(definitionJson.getString("t"), definitionJson.getString("e")));
        } catch (JSONException exception) {
            return null;
        }

        return word;
    }

}
