/*
 * Stand-in for Play Billing's purchase (Play Billing is not served here): the purchase's JSON, from
 * which the SKU ("productId") is read. The stand-in client never makes one.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {

    private final JSONObject purchase;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.purchase = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return purchase.optString("productId");
    }

    public static class PurchasesResult {

        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
