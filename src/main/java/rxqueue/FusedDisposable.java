package rxqueue;

import io.reactivex.disposables.Disposable;

/**
 * A {@link Disposable} that is also a {@link FusionQueue}.
 *
 * @param <T> the type of the values to fuse
 */
public interface FusedDisposable<T> extends FusionQueue<T>, Disposable {
}
