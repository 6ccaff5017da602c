/*
 * Predicate over a class name string, used to build the allow and deny lists.
 */
package serialization.filter;

public interface ClassFilter {
    boolean matches2(String className);
}
