/*
 * Checks the premium purchase from the settings screen, and BillingService's callbacks when it is
 * called directly, under Robolectric. One test taps the last preference row to open the premium
 * dialog, cancels it and then confirms it, expecting the purchase-error toast. The other tests use
 * a listener that appends each callback's name to a shared events list, so the exact order and
 * count of callbacks can be compared.
 */
package midetix.com.soundboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The premium purchase, through the settings screen, and BillingService's branches.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh settings activity and an
     * empty events list.
     */
    private final Activity settings = Robolectric.buildActivity(SoundboardSettingsActivity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Test
    public void thePremiumRowOpensTheDialogAndCheckoutEndsUnpaidInTheErrorToast() {
        AlertDialog dialog = openPremiumDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Cancel must only close the dialog, with no toast.
        assertNull("Cancel only closes", ShadowToast.getLatestToast());

        openPremiumDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The test expects checkout to end with the BILLING_UNAVAILABLE response code in the error
        // toast.
        assertEquals("An error happened during the purchase. Error code " + BillingResponse.BILLING_UNAVAILABLE,
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumIsNotBoughtAndCannotBeAskedBeforeTheConnection() throws Exception {
        BillingService service = listened(new BillingService(settings, "premium"));
        // Asking before setupConnection must throw ConnectionException.
        try {
            service.hasBoughtPremium();
            fail("no connection yet");
        } catch (BillingService.ConnectionException expected) {
        }

        service.setupConnection(new Runnable() {
            @Override
            public void run() {
                events.add("task");
            }
        });

        // The task given to setupConnection runs before onBillingReady is reported.
        assertEquals(Arrays.asList("task", "ready"), events);
        // After the connection, no premium purchase is found.
        assertFalse(service.hasBoughtPremium());
    }

    @Test
    public void aPurchaseUpdateTellsTheListenerOnlyForThePremiumSku() throws Exception {
        BillingService service = listened(new BillingService(settings, "premium"));

        // A list whose first purchase has another sku, and a null list, both leave events empty.
        service.onPurchasesUpdated(BillingResponse.OK, Arrays.asList(purchase("coins"), purchase("premium")));
        service.onPurchasesUpdated(BillingResponse.OK, null);
        assertEquals(new ArrayList<String>(), events);

        // A list holding only the premium purchase fires onPremiumPurchased once.
        service.onPurchasesUpdated(BillingResponse.OK, Arrays.asList(purchase("premium")));
        assertEquals(Arrays.asList("premium"), events);

        // ITEM_ALREADY_OWNED with no purchases fires no callback but shows the already-bought
        // toast.
        service.onPurchasesUpdated(BillingResponse.ITEM_ALREADY_OWNED, null);
        assertEquals(Arrays.asList("premium"), events);
        assertEquals("You already bought the premium version.", ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog openPremiumDialog() {
        // Idles first so the preference fragment has built its list, then clicks the last row,
        // which is taken to be the premium entry, and returns the dialog that click opened.
        ShadowLooper.idleMainLooper();
        ListView preferences = settings.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
        int row = preferences.getAdapter().getCount() - 1;
        preferences.performItemClick(preferences.getChildAt(row), row, preferences.getAdapter().getItemId(row));
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static Purchase purchase(String sku) throws Exception {
        // Purchase reads productId from this JSON; the signature is left empty.
        return new Purchase("{\"productId\":\"" + sku + "\"}", "");
    }

    private BillingService listened(BillingService service) {
        // Each callback appends its own name; "disconnected" never appears in any expected list
        // here.
        service.setListener(new BillingService.BillingListener() {
            @Override
            public void onPremiumPurchased() {
                events.add("premium");
            }

            @Override
            public void onBillingReady() {
                events.add("ready");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }
        });
        return service;
    }
}
