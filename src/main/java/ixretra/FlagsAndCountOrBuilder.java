/*
 * Read view of a lite message with an optional int count and an optional long duration, each with
 * a has-check.
 */
package ixretra;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FlagsAndCountOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasCount();

    int getCount();

    boolean hasDurationUs();

    long getDurationUs();
}
