package midetix.com.unusualquiz.factory;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores vital user settings, like if the user has chosen personalized ads or not. e.g when the
 * user has not yet agreed to personalized ads, non-personalized ads will be shown.
 */

public class SettingsService {

    private static final String PREF_FILE_NAME = "prefs";
    private static final String PREF_PERSONALIZED_ADS_KEY = "pa";

    /**
     * Lazily created single shared instance.
     */
    private static SettingsService instance;
    private Context context;
    private boolean isPersonalizedAdsEnabled;

    private SettingsService() {

    }

    public static SettingsService get() {
        if (instance == null) instance = new SettingsService();
        return instance;
    }

    /**
     * Must be called before any other method except get(), since they all use context. Defaults to
     * false when nothing has been stored.
     */
    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        isPersonalizedAdsEnabled =
                context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                        .getBoolean(PREF_PERSONALIZED_ADS_KEY, false);
    }

    private void saveBoolean(String key, boolean value) {
        SharedPreferences sp =
                context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so isConsentAnswered sees the key as soon as this returns.
        sp.edit().putBoolean(key, value).commit();
    }

    public void setPersonalizedAdsEnabled(boolean personalizedAdsEnabled) {
        isPersonalizedAdsEnabled = personalizedAdsEnabled;
        saveBoolean(PREF_PERSONALIZED_ADS_KEY, isPersonalizedAdsEnabled);
    }

    /**
     * If the user has been asked for consent
     * @return
     */
    public boolean isConsentAnswered() {
        // True once either choice has been saved. Only the two buttons save a value, so dismissing
        // the dialog leaves this false.
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).contains(PREF_PERSONALIZED_ADS_KEY);
    }

    /**
     * If personalized ads are enabled
     * @return
     */
    public boolean isPersonalizedAdsEnabled() {
        return isPersonalizedAdsEnabled;
    }
}
