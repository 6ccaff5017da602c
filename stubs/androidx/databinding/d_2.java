// Stand-in for the AndroidX data binding runtime (not served by the registry).
// Some sources in this tree still name the BindingAdapter annotation by its shrunk (obfuscated)
// name "d" (written d_2 here); this alias keeps them compiling. New code should use
// BindingAdapter.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Alias of {@link BindingAdapter} under the shrunk name some sources still use. */
@Target(ElementType.METHOD)
public @interface d_2 {
    String[] value();

    boolean requireAll() default true;
}
