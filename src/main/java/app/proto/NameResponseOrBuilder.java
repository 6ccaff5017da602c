package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access to the name field, shared by NameResponse and its Builder.
 */
public interface NameResponseOrBuilder extends
        MessageLiteOrBuilder {
    java.lang.String getName();

    ByteString getNameBytes();

}
