package android.databinding;

/**
 * The data binding compiler generates this interface; the app's layouts use no binding adapters
 * of their own, so it has no members.
 */
public interface DataBindingComponent {
}
