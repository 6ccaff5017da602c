package rxqueue;

import Xj.z_2;

/**
 * Same pattern as DisposableSourceProvider, returning a z_2 source for T.
 */
public interface SingleSourceProvider<T> {

    z_2<T> getSingleSource();
}
