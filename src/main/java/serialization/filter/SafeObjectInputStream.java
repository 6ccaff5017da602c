/*
 * ObjectInputStream that checks each class name read from the stream against deny and then allow
 * filter lists before the class is loaded. Chained allow* and deny* calls add filters, and these
 * should be added before objects are read, since the superclass constructor has already read the
 * stream header. A deny match always wins, and a name that no allow filter matches is rejected, so
 * with no allow filters every class is refused.
 */
package serialization.filter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SafeObjectInputStream extends ObjectInputStream {

    public final List<ClassFilter> allowFilters = new ArrayList<>();
    public final List<ClassFilter> denyFilters = new ArrayList<>();

    public SafeObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    // ----------------------------
    // Allow filters
    // ----------------------------

    public SafeObjectInputStream allow(ClassFilter filter) {
        allowFilters.add(filter);
        return this;
    }

    public SafeObjectInputStream allowPattern(Pattern pattern) {
        allowFilters.add(new RegexFilter(pattern));
        return this;
    }

    public SafeObjectInputStream allowClasses(Class<?>... classes) {
        for (Class<?> c : classes) {
            // Each class gets its own one-name filter keyed by getName(), so nested classes are
            // matched by names such as Outer$Inner.
            allowFilters.add(new ClassNameSetFilter(c.getName()));
        }
        return this;
    }

    public SafeObjectInputStream allowNames(String... names) {
        for (String n : names) {
            allowFilters.add(new ExactNameFilter(n));
        }
        return this;
    }

    // ----------------------------
    // Deny filters
    // ----------------------------

    public void reject(String name) throws InvalidClassException {
        // Always throws, which is how checkName stops.
        throw new InvalidClassException("Class name not accepted: " + name);
    }

    public SafeObjectInputStream deny(ClassFilter filter) {
        denyFilters.add(filter);
        return this;
    }

    public SafeObjectInputStream denyPattern(Pattern pattern) {
        denyFilters.add(new RegexFilter(pattern));
        return this;
    }

    public SafeObjectInputStream denyClasses(Class<?>... classes) {
        for (Class<?> c : classes) {
            denyFilters.add(new ClassNameSetFilter(c.getName()));
        }
        return this;
    }

    public SafeObjectInputStream denyNames(String... names) {
        for (String n : names) {
            denyFilters.add(new ExactNameFilter(n));
        }
        return this;
    }

    // ----------------------------
    // Filter evaluation
    // ----------------------------

    public final void checkName(String className) throws InvalidClassException {
        // Example: with allowPattern app\.model\..* and a denied app.model.Secret,
        // app.model.Secret is rejected here, app.model.User passes to the allow loop and is
        // accepted, and java.lang.String matches neither and is rejected.
        for (ClassFilter f : denyFilters) {
            if (f.matches2(className)) {
                // The loop ends only because reject throws.
                reject(className);
            }
        }

        for (ClassFilter f : allowFilters) {
            if (f.matches2(className)) {
                return;
            }
        }

        // Reached when no allow filter matched.
        reject(className);
    }

    @Override
    public Class<?> resolveClass(ObjectStreamClass desc)
            throws IOException, ClassNotFoundException {

        // Runs for every class descriptor in the stream, including array types named like
        // [Lapp.model.User;, so those names must be allowed as well.
        checkName(desc.getName());
        return super.resolveClass(desc);
    }
}
