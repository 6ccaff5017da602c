/*
 * Accepts a class name only when it equals one of a fixed set of names. The set is copied and
 * unmodifiable, so later changes to the source array have no effect.
 */
package serialization.filter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ClassNameSetFilter implements ClassFilter {
    public final Set<String> names;

    public ClassNameSetFilter(String... names) {
        this.names = Collections.unmodifiableSet(
                new HashSet<>(Arrays.asList(names))
        );
    }

    @Override
    public boolean matches2(String className) {
        // Exact, case-sensitive lookup; duplicate names given to the constructor collapse into one
        // entry.
        return names.contains(className);
    }
}
