package rpc;

import com.google.protobuf.Duration;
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
    Duration getRetryDelay();
}
