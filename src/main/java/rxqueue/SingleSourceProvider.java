/*
 * Supplies an RxJava SingleSource of T through one getter method.
 */
package rxqueue;

import io.reactivex.SingleSource;


public interface SingleSourceProvider<T> {

    SingleSource<T> getSingleSource();
}
