/*
 * Parses a small in-memory word list with WordsExtractor and checks which entries survive. Only
 * entries that have a name and a definition with both a type and an explanation are kept, in file
 * order, and a missing pronunciation stays null.
 */
package midetix.com.unusualquiz.service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.List;

import midetix.com.unusualquiz.model.Word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The word list: entries missing a name or a definition are skipped, pronunciation is
 * optional.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsExtractorTest {

    @Test
    public void entriesWithoutNameOrCompleteDefinitionAreSkippedAndPronunciationIsOptional() throws Exception {
        // Five entries: Quire is complete, one has no name, Bare has no definition, Half has a
        // definition without an explanation, and Plain has no pronunciation; the object after the
        // newline is expected to be ignored.
        String json = "{\"words\":["
                + "{\"n\":\"Quire\",\"p\":\"kwire\",\"d\":{\"t\":\"noun\",\"e\":\"Four sheets folded.\"}},"
                + "{\"p\":\"nameless\",\"d\":{\"t\":\"noun\",\"e\":\"No name.\"}},"
                + "{\"n\":\"Bare\"},"
                + "{\"n\":\"Half\",\"d\":{\"t\":\"noun\"}},"
                + "{\"n\":\"Plain\",\"d\":{\"t\":\"adjective\",\"e\":\"Without pronunciation.\"}}"
                + "]}\n{\"ignored\":true}";

        List<Word> words = new WordsExtractor().parseWords(new ByteArrayInputStream(json.getBytes("UTF-8")));

        assertEquals(2, words.size());
        assertEquals("Quire", words.get(0).getName());
        assertEquals("kwire", words.get(0).getPronunciation());
        assertEquals("Four sheets folded.", words.get(0).getDefinition().getExplanation());
        assertEquals("Plain", words.get(1).getName());
        assertNull(words.get(1).getPronunciation());
        assertEquals("adjective", words.get(1).getDefinition().getType());
    }
}
