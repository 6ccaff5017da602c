/*
 * Exposes a wrapped RxJava CompletableSource, which emits no values, through source().
 */
package rxqueue;

import io.reactivex.CompletableSource;


public interface SourceHolder {

    CompletableSource source();
}
