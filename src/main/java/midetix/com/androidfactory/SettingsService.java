/*
 * Lazily created singleton holding app settings. It keeps the personalized-ads flag, read once
 * from the private "prefs" file, and looks up strings in the default preferences. initialize must
 * be called before any other read, because it sets the context and loads the flag;
 * AndroidActivity.onCreate makes this call.
 */
package midetix.com.androidfactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Service to manage several sources of settings
 */
public class SettingsService {

    private static SettingsService instance;
    private static final String PREF_PERSONALIZED_ADS_KEY = "pa";
    private static final String PREF_FILE_NAME = "prefs";

    private boolean isPersonalizedAdsEnabled;
    private Context context;

    private SettingsService() {
    }

    /**
     * The instance is created on the first call and shared afterwards.
     */
    public static SettingsService get() {
        if (instance == null) {
            instance = new SettingsService();
        }
        return instance;
    }

    public void initialize(Context context) {
        // The application context is kept so the singleton does not hold on to the activity passed
        // in.
        this.context = context.getApplicationContext();
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME,Context.MODE_PRIVATE);
        // Defaults to false when the key has never been written, so ads are non-personalized
        // unless the flag was stored as true.
        this.isPersonalizedAdsEnabled = pref.getBoolean(PREF_PERSONALIZED_ADS_KEY,false);
    }

    private void saveBoolean(String key, boolean value) {
        context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Reads the default shared preferences, which is a different store from the "prefs" file.
     * Returns null when the key is missing.
     */
    public String getPreference(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key,null);
    }

    public boolean isPersonalizedAdsEnabled() {
        return isPersonalizedAdsEnabled;
    }
}
