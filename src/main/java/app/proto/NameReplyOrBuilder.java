/*
 * Read access to the name field, shared by NameReply and its Builder.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface NameReplyOrBuilder extends
        MessageLiteOrBuilder {

    java.lang.String getName();

    ByteString getNameBytes();

}
