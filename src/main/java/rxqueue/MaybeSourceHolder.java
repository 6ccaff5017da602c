package rxqueue;

import Xj.O_2;

/**
 * Exposes the wrapped source; the result is typed by T.
 */
public interface MaybeSourceHolder<T> {

    O_2<T> source();
}
