// Stand-in for the AndroidX data binding runtime (not served by the registry).
// The build tools normally generate this interface with one getter per class that holds
// instance binding adapters. The app's generated code only passes it around as a type, so it
// has no members here.
package androidx.databinding;

/**
 * Supplies instance binding adapters to generated bindings. Passed through
 * {@link DataBindingUtil} and {@link ViewDataBinding}; no members are needed by this app.
 */
public interface DataBindingComponent {
}
