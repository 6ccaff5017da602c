/*
 * Drives a preview storyboard by posting messages to its handlers instead of calling it directly.
 * The constructor builds the engine on the base class's engine and interaction thread loopers,
 * which have already started.
 */
package com.navercorp.vtech.vodsdk.storyboard;

import android.view.Surface;

import com.navercorp.vtech.vodsdk.decoder.HdrMode;
import com.navercorp.vtech.vodsdk.editor.models.data.EventData;

public class PreviewEngineController extends StoryboardEngineController {

    public PreviewEngineController(CustomInterpolatorFactory interpolatorFactory, HdrMode hdrMode,
                                   OnStoryboardListener listener) {
        super(listener);
        this.engine = new PreviewStoryboard(interpolatorFactory, hdrMode,
                this.engineThread.getLooper(), listener, this.interactionThread.getLooper());
    }

    /**
     * Fire-and-forget: the event data goes to the secondary handler as message 20001.
     */
    public void sendEventData(EventData eventData) {
        this.engine.getSecondaryHandler().sendMessage(this.engine.getSecondaryHandler().obtainMessage(20001, eventData));
    }

    public void setSurface(Surface surface) {
        // Blocks the caller until the playback handler has handled 10002.
        engine.getPlaybackHandler().sendAndWait(engine.getPlaybackHandler().obtainMessage(10002, surface));
    }

    /**
     * Unlike seekTo, this does not clear queued messages first. For example, 5,000,000 is sent as
     * 0 and 5,000,000.
     */
    public void sendSeek(long position){
        // the 64-bit position is split into high and low 32-bit halves
        engine.getPlaybackHandler().sendMessage(engine.getPlaybackHandler().obtainMessage(10018,
                (int) (position >> 32),
                (int) position));
    }
}
