/*
 * Starts QuizActivity under Robolectric and dismisses the ads consent dialog if one shows. It then
 * prints the visible texts of the fragment container and saves screenshots before and after
 * tapping the first definition. Each step idles the main looper, because dialogs, clicks and
 * bindings post their work instead of running it at once.
 */
package midetix.com.unusualquiz.view;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static midetix.com.Screens.save;

/**
 * The quiz's start: sets QuizActivity going as the launcher does, prints what the screen shows and
 * writes it to target/screens/quiz.png. Run with: mvn -B test -Dtest=QuizStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuizStart {

    @Test
    public void start() throws Exception {
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class).setup().get();
        // Lets posted start-up work run, so a consent dialog, if there is one, is showing.
        ShadowLooper.idleMainLooper();

        // This is null when no dialog was ever made, hence the null check.
        Dialog consent = ShadowDialog.getLatestDialog();
        boolean consentShown = consent != null && consent.isShowing();
        System.out.println("Ads consent dialog shown: " + consentShown);
        if (consentShown) {
            save(consent.getWindow().getDecorView(), "quiz-consent.png");
            // Choosing non-personalized ads closes the dialog so the quiz underneath can be
            // pictured.
            consent.findViewById(midetix.com.unusualquiz.R.id.buttonConsentNotPersonalized).performClick();
            ShadowLooper.idleMainLooper();
        }

        // The bindings run on the next frame.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ViewGroup content = activity.findViewById(midetix.com.unusualquiz.R.id.layoutFragmentContainer);
        print(content);
        save(activity.getWindow().getDecorView(), "quiz.png");

        // A tap on the first definition, as a player would.
        RecyclerView definitions = content.findViewById(midetix.com.unusualquiz.R.id.recyclerViewWords);
        // Child 0 is the first row the RecyclerView has laid out.
        definitions.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("Tapped the first definition; the screen now shows:");
        print(content);
        save(activity.getWindow().getDecorView(), "quiz-answered.png");
    }

    /**
     * Walks the tree depth-first, printing each non-empty TextView; a view that is not VISIBLE is
     * skipped with all its children, so only what shows on screen is listed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
