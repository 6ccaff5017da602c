package rpc;

import com.google.protobuf.F_2;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RetryInfoOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>retry_delay = 1;</code>
     *
     * @return Whether the retryDelay field is set.
     */
    boolean hasRetryDelay();

    /**
     * <code>retry_delay = 1;</code>
     *
     * @return The retryDelay.
     */
    F_2 getRetryDelay();
}
