package rxqueue;

import Vl.u_2;

/**
 * Exposes the wrapped source; the result is typed by T.
 */
public interface FlowableSourceHolder<T> {

    u_2<T> source();
}
