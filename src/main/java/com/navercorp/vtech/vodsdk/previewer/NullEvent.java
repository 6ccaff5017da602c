/*
 * Media event with no content: timestamp 0, a null payload, and a close() with nothing to release.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.filtergraph.MediaEvent;

public final class NullEvent implements MediaEvent {

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void close() { }
}
