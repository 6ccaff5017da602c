package rxqueue;

import Xj.j_2;

/**
 * Lets callers reach the wrapped source without knowing the implementing class.
 */
public interface DisposableSourceProvider<T> {

    j_2<T> getDisposableSource();
}
