package rxqueue;

import Xj.E_2;

/**
 * Exposes the wrapped source; the result is typed by T.
 */
public interface CompletableSourceHolder<T> {

    E_2<T> source();
}
