package androidx.databinding;

/**
 * The component the data-binding compiler generates for an app. This app declares no
 * {@code @BindingAdapter} methods, so the component has nothing to supply.
 */
public interface DataBindingComponent {
}
