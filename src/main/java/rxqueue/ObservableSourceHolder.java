/*
 * Exposes a wrapped RxJava ObservableSource of T through source().
 */
package rxqueue;

import io.reactivex.ObservableSource;


public interface ObservableSourceHolder<T> {

    ObservableSource<T> source();
}
