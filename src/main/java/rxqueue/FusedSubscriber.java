package rxqueue;

import org.reactivestreams.Subscription;


/**
 * A {@link FusionQueue} that is also a {@link Subscription}.
 *
 * @param <T> the type of the values to fuse
 */
public interface FusedSubscriber<T> extends FusionQueue<T>, Subscription {
}
