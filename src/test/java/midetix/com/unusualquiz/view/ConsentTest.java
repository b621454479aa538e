/*
 * Checks the ads consent flow through QuizActivity. On a first start a ConsentDialog shows, and
 * ads are requested non-personalized until a choice is made. Each choice stores a boolean under
 * "pa" in the "prefs" preferences and decides whether the interstitial request carries npa=1, and
 * a later start with a stored choice shows no dialog. A dismiss stores nothing, so the next start
 * asks again.
 */
package midetix.com.unusualquiz.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import midetix.com.unusualquiz.R;
import midetix.com.unusualquiz.factory.ConsentDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The ads consent, through QuizActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void theFirstStartAsksAndEachChoiceIsStoredAndCarriedIntoTheAdRequests() {
        QuizActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Before any choice, the interstitial is requested with npa set to 1.
        assertEquals("1", npa(activity));
        List<Integer> codes = recordCodes(activity, dialog);

        // The personalized button must report CODE_PERSONALIZED once and nothing more, close the
        // dialog, store true and drop npa from the requests that follow.
        dialog.findViewById(R.id.buttonConsentPersonalized).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals("a choice is reported once, with no dismiss after it", Arrays.asList(ConsentDialog.CODE_PERSONALIZED), codes);
        assertTrue(prefs(activity).getBoolean("pa", false));
        assertNull(npa(activity));
        AdView banner = activity.findViewById(R.id.adViewBanner);
        // With personalized consent, the banner's request carries no AdMob extras bundle at all.
        assertNull(banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        // Comparing the count of shown dialogs before and after a fresh start tells whether that
        // start showed one.
        int shown = ShadowDialog.getShownDialogs().size();
        QuizActivity next = start();
        assertEquals("no dialog once a choice is stored", shown, ShadowDialog.getShownDialogs().size());
        assertNull(npa(next));
    }

    @Test
    public void notPersonalizedIsStoredAndRequestsNonPersonalizedAds() {
        QuizActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonConsentNotPersonalized).performClick();
        ShadowLooper.idleMainLooper();

        // The default of true means a missing key would fail the check; only a stored false
        // passes.
        assertFalse(prefs(activity).getBoolean("pa", true));
        assertEquals("1", npa(activity));
    }

    @Test
    public void aDismissStoresNothingAndTheNextStartAsksAgain() {
        QuizActivity activity = start();
        List<Integer> codes = recordCodes(activity, ShadowDialog.getLatestDialog());
        // Back on the dialog is the dismiss path, which must report CODE_DISMISSED.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(ConsentDialog.CODE_DISMISSED), codes);
        // With no key stored, npa stays 1 and the next start must show a new dialog.
        assertFalse(prefs(activity).contains("pa"));
        assertEquals("1", npa(activity));
        Dialog first = ShadowDialog.getLatestDialog();
        start();
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    private static QuizActivity start() {
        return Robolectric.buildActivity(QuizActivity.class).setup().get();
    }

    /** The codes that the dialog reports to the activity, recorded on their way. */
    private static List<Integer> recordCodes(QuizActivity activity, Dialog dialog) {
        List<Integer> codes = new ArrayList<>();
        ((ConsentDialog) dialog).setConsentListener(code -> {
            // Recording before forwarding keeps codes in the order the dialog reports them, and
            // forwarding lets the activity still act on each choice.
            codes.add(code);
            activity.onConsentDialogClosed(code);
        });
        return codes;
    }

    private static SharedPreferences prefs(Context context) {
        // The name "prefs" and private mode must match what the activity writes.
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** The npa extra of the interstitial's last request. */
    private static String npa(QuizActivity activity) {
        // The interstitial is a private field, so it is read by reflection.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
        AdRequest request = interstitial.getLastRequest();
        // Returns null when the request has no AdMob extras, which is what the personalized case
        // expects.
        return request.getNetworkExtrasBundle(AdMobAdapter.class) == null ? null : request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }
}
