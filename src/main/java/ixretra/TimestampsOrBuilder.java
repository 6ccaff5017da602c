/*
 * Read view of a lite message with optional start and end times, a duration and a sampled flag.
 */
package ixretra;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TimestampsOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasStartTime();

    long getStartTimeUs();

    boolean hasEndTime();

    long getEndTimeUs();

    long getDurationUs();

    boolean isSampled();
}
