/*
 * Empty abstract support Fragment base that adds no members of its own.
 */
package midetix.com.unusualquiz.factory;

import android.support.v4.app.Fragment;

public abstract class AndroidFragment extends Fragment {

}
