/*
 * Media event that carries a timestamp and an integer index, with no data payload and nothing to
 * release on close.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.filtergraph.MediaEvent;

public class TimestampEvent implements MediaEvent {
    private final long timestamp;
    private final int index;

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public int getIndex() {
        return index;
    }

    public TimestampEvent(long ts, int index) {
        this.timestamp = ts;
        this.index = index;
    }

    @Override
    public Object getData() {
        // Null payload; consumers read the timestamp and index instead.
        return null;
    }

    @Override
    public void close() {
        //Do Nothing.
    }
}
