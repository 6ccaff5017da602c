package rxqueue;

import Xj.g_2;

/**
 * Unlike the other holders, this one takes no type parameter.
 */
public interface SourceHolder {

    g_2 source();
}
