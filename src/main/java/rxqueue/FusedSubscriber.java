package rxqueue;

import Vl.w_2;

/**
 * A {@link FusionQueue} that is also a {@link w_2}.
 *
 * @param <T> the type of the values to fuse
 */
public interface FusedSubscriber<T> extends FusionQueue<T>, w_2 {
}
