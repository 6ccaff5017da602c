package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.TryAgainException;
import com.navercorp.vtech.vodsdk.previewer.Timeline;

/**
 * receiveFrame can throw the checked TryAgainException, so every caller must handle it.
 */
public interface MovieEditorDecoder {
    void setPeriod(Timeline.ClipEntry period);
    void setOptions(boolean reachedStartOfStream, boolean reachedEndOfStream);
    Frame receiveFrame() throws TryAgainException;
    void seekTo(long timeUs, int mode);
}
