/*
 * Defines a generic supplier whose single method returns a value of type T.
 */
package app.annotations2;

public interface Provider<T> {
    T get();
}
