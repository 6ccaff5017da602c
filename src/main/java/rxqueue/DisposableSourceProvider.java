/*
 * Supplies an RxJava Flowable of T through one getter method.
 */
package rxqueue;

import io.reactivex.Flowable;

public interface DisposableSourceProvider<T> {

    Flowable<T> getDisposableSource();
}
