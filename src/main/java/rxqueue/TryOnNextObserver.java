package rxqueue;

import io.reactivex.FlowableSubscriber;

/**
 * A {@link FlowableSubscriber} that can try to consume a value and report whether it did.
 *
 * @param <T> the value type
 */
public interface TryOnNextObserver<T> extends FlowableSubscriber<T> {

    /**
     * Try to process the given value.
     * @param value the value to process
     * @return true if the value was processed
     */
    boolean tryOnNext(T value);
}
