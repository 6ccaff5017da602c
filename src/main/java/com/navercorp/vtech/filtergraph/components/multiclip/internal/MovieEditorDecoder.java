/*
 * Declares a decoder that setPlacement binds to a timeline clip entry. It yields frames from
 * receiveFrame, seeks by time and mode, and releases its source and decoder independently.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.TryAgainException;
import com.navercorp.vtech.vodsdk.previewer.Timeline;

public interface MovieEditorDecoder {
    void setPlacement(Timeline.ClipEntry period);
    Frame receiveFrame() throws TryAgainException;
    void seekTo(long timeUs, int mode);
    void release(boolean releaseSource, boolean releaseDecoder);
}
