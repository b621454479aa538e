package android.databinding;

/**
 * The component handed to bindings; this project's binding adapters are all static, so it has no
 * members.
 */
public interface DataBindingComponent {
}
