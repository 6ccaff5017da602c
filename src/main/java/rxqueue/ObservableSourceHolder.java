package rxqueue;

import Xj.w_2;

/**
 * Exposes the wrapped source; the result is typed by T.
 */
public interface ObservableSourceHolder<T> {

    w_2<T> source();
}
