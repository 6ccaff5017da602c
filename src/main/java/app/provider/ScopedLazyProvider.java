/*
 * Wraps a Provider so its result, null included, is cached after the first get. asLazy and
 * asProvider wrap a provider unless it already has the type they need. get uses double-checked
 * locking on the volatile cachedValue and drops the delegate once the value is stored.
 */
package app.provider;

import app.annotations2.Provider;
import com.google.common.base.Preconditions;

import lazy.LazyValue;

/**
 * Provider that asks its delegate once, caches the result and releases the delegate afterwards.
 */
public final class ScopedLazyProvider<T> implements Provider<T>, LazyValue<T> {

    /**
     * No delegate can return this sentinel, so a null result still counts as cached.
     */
    public static final Object UNINITIALIZED = new Object();

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> LazyValue<T> asLazy(P provider) {
        // Any LazyValue is returned unchanged; any other provider is null-checked and wrapped.
        return (provider instanceof LazyValue) ? (LazyValue<T>) provider : new ScopedLazyProvider<>(Preconditions.checkNotNull(provider));
    }

    public static <P extends Provider<T>, T> Provider<T> asProvider(P provider) {
        Preconditions.checkNotNull(provider);
        // Only an existing ScopedLazyProvider is reused, so a LazyValue of another kind is still
        // wrapped.
        return (provider instanceof ScopedLazyProvider) ? provider : new ScopedLazyProvider<>(provider);
    }

    private static Object checkScopedResult(Object previous, Object scopedValue) {
        // Inside get, previous differs from the sentinel only when a reentrant get on the same
        // thread stored a value while the delegate was running. A different result then throws.
        if (previous == UNINITIALIZED || previous == scopedValue) {
            return scopedValue;
        }

        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                + previous + " & " + scopedValue + ". "
                + "This is likely due to a circular dependency.");
    }

    public volatile Provider<T> delegate;
    public volatile Object cachedValue = UNINITIALIZED;

    public ScopedLazyProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    // Double-checked locking: the delegate is called once and dropped after the value is cached.
    @SuppressWarnings({"DoubleCheckedLocking", "unchecked"})
    @Override
    public T get() {
        if (cachedValue == UNINITIALIZED) {
            synchronized (this) {
                if (cachedValue == UNINITIALIZED) {
                    T scopedValue = delegate.get();
                    cachedValue = checkScopedResult(cachedValue, scopedValue);
                    // From here on the delegate is never called again, and the reference to it is
                    // released.
                    delegate = null;
                    return scopedValue;
                }
            }
        }

        // This is reached once an earlier call or another thread has stored the value.
        return (T) cachedValue;
    }
}
