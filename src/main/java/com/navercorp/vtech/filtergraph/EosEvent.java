/*
 * Signals end of stream for one media type as a MediaEvent. It carries no data and no timestamp,
 * and closing it releases nothing.
 */
package com.navercorp.vtech.filtergraph;

public class EosEvent implements MediaEvent {

    private final MediaFrame.MediaType2 type;

    public EosEvent(MediaFrame.MediaType2 type) {
        this.type = type;
    }
    @Override
    public long getTimestamp() {
        // Callers must recognise the event before asking for a timestamp, since this always
        // throws.
        throw new UnsupportedOperationException("This is EOS Event");
    }
    @Override
    public String toString() {
        return "EosEvent";
    }
    @Override
    public void close() {
        // Skip cleanup
    }
    @Override
    public Object getData() {
        return null;
    }
}
