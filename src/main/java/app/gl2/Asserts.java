/*
 * Throws ClassCastException from requireNull whenever the given object is not null.
 */
package app.gl2;

public abstract class Asserts {
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
