/*
 * Read view of a lite message with an optional name, given as String or ByteString, and a repeated
 * SessionVerbosity list that can be read whole or by index.
 */
package ixretra;

import com.google.firebase.perf.v1.SessionVerbosity;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface SessionInfoOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasName();

    String getName();

    ByteString
    getNameBytes();

    List<SessionVerbosity> getVerbosityList();

    int getVerbosityCount();

    SessionVerbosity getVerbosity(int index);
}
