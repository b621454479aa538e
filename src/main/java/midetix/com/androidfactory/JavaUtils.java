package midetix.com.androidfactory;

import java.util.List;
import java.util.Random;

/**
 * General Java helpers.
 */
public final class JavaUtils {

    private static final Random RANDOM = new Random();

    /**
     * Any item of the list, each as likely; the list must not be empty.
     */
    public static <T> T randomItem(List<T> items) {
        return items.get(RANDOM.nextInt(items.size()));
    }
}
