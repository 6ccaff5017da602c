package lazy;

/**
 * A value computed on the first get call and returned by every later one.
 */
public interface LazyValue<T> {
    T get();
}
