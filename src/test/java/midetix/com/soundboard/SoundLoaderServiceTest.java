/*
 * Feeds sounds.xml text from memory to SoundLoaderService and checks both readers. loadSounds
 * flattens all categories into one list sorted by name ignoring case. loadCategories keeps the
 * file's category order and sorts each category's own sounds. Broken or empty input gives empty
 * lists instead of an exception.
 */
package midetix.com.soundboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The reading of sounds.xml that the boards rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundLoaderServiceTest {

    /**
     * The categories are listed out of alphabetical order, and two names differ only in case, so
     * both sorting and order-keeping show up: Second holds b then A, First holds a.
     */
    private static final String XML = "<sounds>"
            + "<category><name>Second</name><picture>pic2</picture>"
            + "<entry><path>b.wav</path><name>b</name></entry>"
            + "<entry><path>A.wav</path><name>A</name></entry></category>"
            + "<category><name>First</name><picture>pic1</picture>"
            + "<entry><path>a.wav</path><name>a</name></entry></category>"
            + "</sounds>";

    @Test
    public void soundsOfAllCategoriesAreSortedByNameIgnoringCaseInTheirOrder() {
        List<Sound> sounds = new SoundLoaderService().loadSounds(stream(XML));

        // A and a tie when case is ignored; the expected A.wav before a.wav keeps them in the
        // order they appear in the file.
        assertEquals(3, sounds.size());
        assertEquals("A.wav", sounds.get(0).getPath());
        assertEquals("a.wav", sounds.get(1).getPath());
        assertEquals("b", sounds.get(2).getName());
    }

    @Test
    public void categoriesKeepTheirOrderNamePictureAndOwnSortedSounds() {
        ArrayList<SoundCategory> categories = new SoundLoaderService().loadCategories(stream(XML));

        assertEquals(2, categories.size());
        assertEquals("Second", categories.get(0).getName());
        assertEquals("pic2", categories.get(0).getPictureName());
        // Within Second, A now comes before b, although the file lists b first.
        assertEquals("A", categories.get(0).getSounds().get(0).getName());
        assertEquals("b", categories.get(0).getSounds().get(1).getName());
        assertEquals("First", categories.get(1).getName());
        assertEquals(1, categories.get(1).getSounds().size());
    }

    @Test
    public void anUnreadableFileGivesNoSoundsAndNoCategories() {
        // A cut-off document and an empty one both give empty results.
        assertTrue(new SoundLoaderService().loadSounds(stream("<sounds><entry>")).isEmpty());
        assertTrue(new SoundLoaderService().loadCategories(stream("")).isEmpty());
    }

    private static InputStream stream(String text) {
        // getBytes uses the platform charset, which does not matter here because the text is plain
        // ASCII.
        return new ByteArrayInputStream(text.getBytes());
    }
}
