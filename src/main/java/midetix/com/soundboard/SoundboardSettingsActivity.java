/*
 * Shows the app's settings screen. On creation it places a PreferenceFragment, which builds its
 * preferences from the preferences_free XML resource, into the activity's content area.
 */
package midetix.com.soundboard;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import midetix.com.androidfactory.R;

/**
 * A basic activity having a preference fragment.
 */

public class SoundboardSettingsActivity extends PreferenceActivity {

    private SoundboardPreferenceFragment fragment;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        fragment = new SoundboardPreferenceFragment();

        // Replacing android.R.id.content makes the fragment fill the window instead of the usual
        // preference header list.
        getFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }

    @SuppressWarnings("deprecation")
    public static class SoundboardPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            // The preference keys defined here are the ones SoundboardActivity reads for the sound
            // count and the pitch.
            addPreferencesFromResource(R.xml.preferences_free);
        }
    }
}
