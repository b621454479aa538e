/*
 * Renders a view into an ARGB bitmap, writes it as a PNG under target/screens/ and prints the
 * path, so the start classes can keep screenshots.
 */
package midetix.com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes what a view shows to target/screens/, for the starts.
 */
public final class Screens {

    public static void save(View view, String name) throws Exception {
        // Runs posted main-thread work first, so pending layout and updates appear in the picture.
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name);
        // Creates target/screens/ on first use, since FileOutputStream fails when the folder is
        // missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }
}
