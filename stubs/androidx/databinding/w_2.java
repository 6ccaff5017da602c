// Stand-in for the AndroidX data binding runtime (not served by the registry).
// Some generated bindings in this tree still name ObservableList by its shrunk (obfuscated)
// name "w" (written w_2 here); this alias keeps them compiling. New code should use
// ObservableList.
package androidx.databinding;

/** Alias of {@link ObservableList} under the shrunk name some bindings still use. */
public interface w_2<T> extends ObservableList<T> {
}
