/*
 * Read view of a lite message with three optional string fields: version, version name and
 * endpoint. Each has a has-check, a String getter and a ByteString getter.
 */
package ixretra;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface StringFieldsOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasVersion();

    String getVersion();

    ByteString
    getVersionBytes();

    boolean hasVersionName();

    String getVersionName();

    ByteString
    getVersionNameBytes();

    boolean hasEndpoint();

    String getEndpoint();

    ByteString
    getEndpointBytes();
}
