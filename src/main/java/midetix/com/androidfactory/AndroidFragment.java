package midetix.com.androidfactory;

import android.support.v4.app.Fragment;

/**
 * Base class for all my fragments
 */
public abstract class AndroidFragment extends Fragment {
}
