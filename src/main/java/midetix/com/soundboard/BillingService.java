/*
 * Wraps a Play Billing client for a single in-app product. It connects, launches the purchase flow
 * for that product, checks cached purchases and reports results to an optional BillingListener.
 * setupConnection creates the client and must run before hasBoughtPremium or disconnect, while
 * buyPremium connects on demand and starts the purchase flow once setup finishes. Purchase results
 * arrive in onPurchasesUpdated, because this object is registered as the client's listener.
 */
package midetix.com.soundboard;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import midetix.com.androidfactory.AndroidUtils;

/**
 * Service to wrap the purchasing functionality
 */
public class BillingService implements PurchasesUpdatedListener {

    private Activity activity;
    private String premiumSku;
    private BillingClient client;
    /**
     * Set to true in the setup callback and to false on disconnect; buyPremium and
     * hasBoughtPremium both depend on it.
     */
    private boolean isConnected;
    private BillingListener listener;

    public BillingService(Activity activity, String premiumSku) {
        this.activity = activity;
        this.premiumSku = premiumSku;
        this.isConnected = false;
    }

    public void setupConnection(final Runnable task) {

        // Each call builds a new client and replaces any previous one.
        client = BillingClient.newBuilder(activity).setListener(this).build();

        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // The flag is set to true whatever responseCode is. The pending task then runs
                // before the listener is told that billing is ready.
                AndroidUtils.log("BillingService::onBillingSetupFinished");
                isConnected = true;
                if (task != null) {
                    task.run();
                }
                if (listener != null) {
                    listener.onBillingReady();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                AndroidUtils.log("BillingService::onBillingServiceDisconnected");
                isConnected = false;
                if (listener != null) {
                    listener.onDisconnected();
                }
            }
        });
    }

    public void buyPremium() {

        BuyPremiumTask task = new BuyPremiumTask();

        // When not connected, the purchase flow is deferred and runs from the setup callback.
        if (isConnected) {
            task.run();
        } else {
            setupConnection(task);
        }
    }

    /**
     * Throws ConnectionException when not connected or when the query returns no list. Otherwise
     * it returns true if any cached in-app purchase has the premium SKU.
     */
    public boolean hasBoughtPremium() throws ConnectionException {
        if (!isConnected) {
            throw new ConnectionException();
        }
        Purchase.PurchasesResult purchases = client.queryPurchases(BillingClient.SkuType.INAPP);

        List<Purchase> purchasesList = purchases.getPurchasesList();

        if (purchasesList == null) {
            throw new ConnectionException();
        }

        for (Purchase purchase: purchasesList) {
            if (purchase.getSku().equals(premiumSku)) {
                return true;
            }
        }

        return false;
    }
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Only the first purchase in the list is compared with the premium SKU. Any response code
        // other than OK shows a toast and does not notify the listener.
        if (responseCode == BillingClient.BillingResponse.OK) {
            Purchase purchase = null;
            if (purchases != null && purchases.size() > 0) {
                purchase = purchases.get(0);
            }
            if (purchase != null && purchase.getSku().equals(premiumSku)) {
                AndroidUtils.log("BillingService::onPremiumPurchased");
                fireOnPremiumPurchased();
            }
        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            AndroidUtils.showToast(activity, String.format("You already bought the premium version.", responseCode));
        }
        else {
            AndroidUtils.showToast(activity, String.format("An error happened during the purchase. Error code %d", responseCode));
        }
    }

    /**
     * Needs the client, so setupConnection or buyPremium must have run first.
     */
    public void disconnect() {
        client.endConnection();
    }

    private void fireOnPremiumPurchased() {
        if (listener != null) {
            listener.onPremiumPurchased();
        }
    }

    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    /**
     * Runs either at once or as the post-setup task, using the shared client and activity.
     */
    private class BuyPremiumTask implements Runnable {

        @Override
        public void run()
        {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSku(premiumSku)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            client.launchBillingFlow(activity,flowParams);
        }
    }

    public class ConnectionException extends Exception {

    }

    /**
     * These are called from the billing client callbacks; nothing is called while no listener is
     * set.
     */
    public interface BillingListener {
        void onPremiumPurchased();
        void onBillingReady();
        void onDisconnected();
    }
}
