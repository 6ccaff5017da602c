/*
 * Exposes a wrapped RxJava MaybeSource of T through source().
 */
package rxqueue;

import io.reactivex.MaybeSource;


public interface MaybeSourceHolder<T> {

    MaybeSource<T> source();
}
