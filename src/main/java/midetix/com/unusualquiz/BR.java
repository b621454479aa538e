/*
 * Integer ids for bindable names; FragmentWordBinding compares incoming ids against viewModel and
 * _all.
 */
package midetix.com.unusualquiz;

public class BR {
    public static final int _all = 0;
    public static final int answer = 1;
    public static final int viewModel = 2;
}
