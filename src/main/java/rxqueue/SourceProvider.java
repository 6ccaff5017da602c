/*
 * Supplies a q_2 of T through a single getter, getSource().
 */
package rxqueue;

import Xj.q_2;

public interface SourceProvider<T> {

    q_2<T> getSource();
}
