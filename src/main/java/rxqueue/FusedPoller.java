package rxqueue;

import io.reactivex.annotations.Nullable;

/**
 * A {@link SimpleQueue} whose {@link #poll()} throws no checked exception.
 *
 */
public interface FusedPoller<T> extends SimpleQueue<T> {

    /**
     * Dropping the throws clause of SimpleQueue.poll lets callers poll without try/catch.
     */
    @Override
    @Nullable
    T poll();
}
