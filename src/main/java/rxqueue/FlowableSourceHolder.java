/*
 * Exposes a Reactive Streams Publisher of T through source().
 */
package rxqueue;

import org.reactivestreams.Publisher;


public interface FlowableSourceHolder<T> {

    Publisher<T> source();
}
