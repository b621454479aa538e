/*
 * Stand-in for AdMob's interstitial (AdMob is not served here): a load keeps the request and makes
 * it loaded, show marks it shown and no longer loaded. It fetches and displays nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdRequest lastRequest;
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
        loaded = true;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            shown = true;
            loaded = false;
        }
    }

    public boolean isShown() {
        return shown;
    }
}
