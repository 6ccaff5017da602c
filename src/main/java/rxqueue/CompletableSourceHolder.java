/*
 * Holds and exposes one RxJava SingleSource of T via source().
 */
package rxqueue;

import io.reactivex.SingleSource;

public interface CompletableSourceHolder<T> {

    SingleSource<T> source();
}
