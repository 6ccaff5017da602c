package rxqueue;

/**
 * A {@link SimpleQueue} that supports negotiating a fusion mode.
 * @param <T> the value type
 */
public interface FusionQueue<T> extends SimpleQueue<T> {

    /**
     * Modes are bit flags, so ANY is SYNC | ASYNC = 3.
     */
    int NONE = 0;

    int SYNC = 1;

    int ASYNC = 2;

    /**
     * Both {@link #SYNC} and {@link #ASYNC}.
     */
    int ANY = SYNC | ASYNC;

    /**
     * A separate bit OR'ed onto a mode, for example SYNC | BOUNDARY = 5.
     */
    int BOUNDARY = 4;

    /**
     * Requests a fusion mode.
     *
     * @param requestedMode the requested mode
     * @return the resulting mode
     */
    int requestFusion(int requestedMode);

}
