/*
 * Compares a class name with one stored name by delegating to StringUtils2.matches, with the class
 * name passed first.
 */
package serialization.filter;

import textutil.StringUtils2;

public final class ExactNameFilter implements ClassFilter {
    public final String name;

    public ExactNameFilter(String name) {
        this.name = name;
    }

    @Override
    public boolean matches2(String className) {
        return StringUtils2.matches(className, name);
    }
}
