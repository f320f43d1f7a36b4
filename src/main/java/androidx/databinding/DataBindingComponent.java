package androidx.databinding;

/**
 * What the data-binding compiler would generate: the runtime uses it only as a type.
 */
public interface DataBindingComponent {
}
