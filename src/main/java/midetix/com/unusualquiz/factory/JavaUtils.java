package midetix.com.unusualquiz.factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * General Java helpers.
 */
public final class JavaUtils {

    /**
     * Up to count distinct items of the list in random order; fewer when the list is shorter.
     */
    public static <T> List<T> randomItems(List<T> items, int count) {
        List<T> shuffled = new ArrayList<>(items);
        Collections.shuffle(shuffled);
        return new ArrayList<>(shuffled.subList(0, Math.min(count, shuffled.size())));
    }

    /**
     * Whether the list holds an item equal to the given one, by the item's equals.
     */
    public static <T> boolean contains(List<T> items, T item) {
        return items.contains(item);
    }
}
