package rxqueue;

import java.util.concurrent.Callable;

/**
 * Variant of the Callable interface that doesn't throw checked exception but can
 * throw unchecked exceptions.
 *
 * @param <T> the value type
 */
public interface ValueCallable<T> extends Callable<T> {

    /**
     * Redeclaring call() without throws lets callers skip catching Exception.
     */
    @Override
    T call();
}
