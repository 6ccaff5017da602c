package textutil;

/**
 * String helpers that the serialization filters name (written from their caller, ExactNameFilter).
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** Whether the class name is exactly the filter's name (case-sensitive; null matches nothing). */
    public static boolean matches(String className, String name) {
        return className != null && className.equals(name);
    }
}
