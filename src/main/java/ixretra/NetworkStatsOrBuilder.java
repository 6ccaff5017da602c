/*
 * Read view of a lite message with optional latency, response code, payload size, network type and
 * network count, each paired with a has-check. The host accessors are deprecated.
 */
package ixretra;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface NetworkStatsOrBuilder extends
        MessageLiteOrBuilder {

    @Deprecated
    boolean hasHost();

    @Deprecated
    String getHost();

    @Deprecated
    ByteString
    getHostBytes();

    boolean hasLatency();

    int getLatency();

    boolean hasResponseCode();

    int getResponseCode();

    boolean hasPayloadSize();

    int getPayloadSize();

    boolean hasNetworkType();

    int getNetworkType();

    boolean hasNetworkCount();

    int getNetworkCount();
}
