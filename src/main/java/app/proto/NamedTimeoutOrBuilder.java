/*
 * Read accessors shared by the NamedTimeout message and its Builder, so code can read either one
 * the same way.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.MessageLiteOrBuilder;

public interface NamedTimeoutOrBuilder extends MessageLiteOrBuilder {

    boolean hasTimeout();


    Duration getTimeout();


    String getName();


    ByteString getNameBytes();
}
