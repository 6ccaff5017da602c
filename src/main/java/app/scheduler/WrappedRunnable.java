/*
 * Exposes the Runnable that an object wraps, so callers can reach the inner task.
 */
package app.scheduler;

import io.reactivex.annotations.NonNull;

public interface WrappedRunnable {
    @NonNull
    Runnable getWrappedRunnable();
}
