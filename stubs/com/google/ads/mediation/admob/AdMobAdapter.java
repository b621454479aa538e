/*
 * Stand-in for AdMob's adapter class (AdMob is not served here): only the key under which a
 * request keeps its AdMob extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
