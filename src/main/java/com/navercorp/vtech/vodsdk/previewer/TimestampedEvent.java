/*
 * Media event covering a time span: getTimestamp reports the start and getEndTime the end, it
 * carries no data, and close does nothing.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.filtergraph.MediaEvent;

public class TimestampedEvent implements MediaEvent {
    private final long startTime;
    private final long endTime;


    public TimestampedEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }


    @Override
    public long getTimestamp() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Nothing is held that needs freeing.
     */
    @Override
    public void close() {

    }

    @Override
    public Object getData() {
        return null;
    }
}
