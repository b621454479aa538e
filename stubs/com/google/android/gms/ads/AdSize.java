/*
 * Stand-in for AdMob's AdSize (AdMob is not served here): the one size the code names.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
