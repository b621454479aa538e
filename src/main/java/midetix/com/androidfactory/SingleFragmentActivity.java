package midetix.com.androidfactory;

import android.support.v4.app.Fragment;

/**
 * Generic Activity that displays a single Fragment in it
 */
public abstract class SingleFragmentActivity extends AndroidActivity {

    /**
     * Subclasses return the fragment this activity displays.
     */
    protected abstract Fragment createFragment();
}
