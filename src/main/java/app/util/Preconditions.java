package app.util;

/**
 * Simple static methods to be called at the start of your own methods to verify correct arguments and
 * state.
 *
 */
public final class Preconditions {

    /**
     * Although public, the constructor always throws AssertionError, so no instance can be
     * created, even through reflection.
     */
    public Preconditions() {
        throw new AssertionError("No instances.");
    }

    /**
     * Checks that the specified object reference is not {@code null}. This
     * method is designed primarily for doing parameter validation in methods
     * and constructors, as demonstrated below:
     *
     * <blockquote><pre>
     * public Foo(Bar bar) {
     *     this.bar = Preconditions.requireNonNull(bar, "bar == null");
     * }
     * </pre></blockquote>
     *
     * @param obj the object reference to check for nullity
     * @param message the detail message of the thrown exception
     * @param <T> the type of the reference
     * @return {@code obj} if not {@code null}
     * @throws NullPointerException if {@code obj} is {@code null}
     */
    public static <T> T requireNonNull(T obj, String message) {
        // Returns the argument unchanged so the check can sit inside an assignment. The message is
        // used verbatim.
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }

}
