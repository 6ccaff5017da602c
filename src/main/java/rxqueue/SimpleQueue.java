package rxqueue;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/**
 * Simple queue of values.
 *
 * @param <T> the contained value type
 */
public interface SimpleQueue<T> {
    /**
     * Enqueues a single value.
     * @param value the value to offer
     * @return true if successful
     */
    boolean offer(@NonNull T value);

    /**
     * Enqueues two values.
     * @param v1 the first value to offer
     * @param v2 the second value to offer
     * @return true if successful
     */
    boolean offer(@NonNull T v1, @NonNull T v2);

    /**
     * Dequeues a value.
     * @return the dequeued value
     */
    @Nullable
    T poll() throws Exception;

    /**
     * Returns true if the queue is empty.
     * @return true if the queue is empty
     */
    boolean isEmpty();

    /**
     * Clear out the contents of the queue.
     */
    void clear();

}
