package app.scheduler;

import bk.e_2;

/**
 * Exposes the Runnable that an implementing object wraps, so callers can reach it.
 */
public interface WrappedRunnable {
    @e_2
    Runnable getWrappedRunnable();
}
