// Stand-in for the AndroidX data binding runtime (not served by the registry).
// The app's DataBindingTriggerClass still names the BindingBuildInfo annotation by its shrunk
// (obfuscated) name "e" (written e_2 here); this alias keeps it compiling.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Alias of {@link BindingBuildInfo}: marks the class that triggers binding generation. */
@Target(ElementType.TYPE)
public @interface e_2 {
}
