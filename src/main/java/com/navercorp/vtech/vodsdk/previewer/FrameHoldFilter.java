/*
 * Filter-graph node with one input pad and one output pad, both accepting any capabilities, that
 * passes frames through while keeping the newest one back in heldFrame. hasPendingWork pulls an
 * input frame, pushes out the previously held frame and holds the new one. onOutputRequested sends
 * the held frame first, and an end-of-stream event flushes it ahead of the event. process()
 * instead closes and drops whatever frame is held. getFrameTimestamp reports the held frame's
 * timestamp, or -1 when nothing is held.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.util.Log;

import com.navercorp.vtech.filtergraph.AnyCapabilities;
import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.FilterNode;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.OutputPad;

import java.util.Collections;
import java.util.List;

public class FrameHoldFilter extends FilterNode {

    private static final String TAG = "H0";
    /**
     * Holds at most one frame. Each path that sends or closes it sets this back to null, so the
     * same frame is not handled twice.
     */
    private MediaFrame heldFrame;

    @Override
    public boolean onEvent(FilterCapabilitySet filterCapabilitySet, MediaEvent mediaEvent) {
        // The held frame goes out before the EOS event, so downstream receives it before the
        // stream ends. Every event, EOS or not, is then forwarded and reported as handled.
        if (mediaEvent instanceof EosEvent && heldFrame != null) {
            FilterUtils.offerOutput(this, getOutputPad(0), heldFrame);
            heldFrame = null;
        }
        FilterUtils.offerOutput(this, getOutputPad(0), mediaEvent);
        return true;
    }

    @Override
    public boolean onOutputRequested(OutputPad outputPad) {
        if (heldFrame != null) {
            FilterUtils.offerOutput(this, outputPad, heldFrame);
            heldFrame = null;
            return true;
        }

        // With nothing held, one input frame is forwarded straight through without being held.
        MediaFrame mediaFrame = FilterUtils.pollInput(this, getInputPad(0));
        if (mediaFrame == null) {
            // False when no input is queued.
            return false;
        }

        FilterUtils.offerOutput(this, outputPad, mediaFrame);
        return true;
    }

    @Override
    public List<FilterCapabilitySet> createInputPads() {
        return Collections.singletonList(new FilterCapabilitySet(new AnyCapabilities()));
    }

    @Override
    public List<OutputPad> createOutputPads() {
        return Collections.singletonList(new OutputPad(new AnyCapabilities()));
    }

    @Override
    public boolean process() {
        if (heldFrame != null) {
            try {
                // A failed close is only logged, and the reference is dropped either way.
                heldFrame.close();
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage(), ex);
            }
            heldFrame = null;
        }
        return true;
    }

    @Override
    public boolean hasPendingWork() {
        // Performs the hold step as a side effect. With input present, the previously held frame
        // is forwarded and the new one takes its place, so frames A then B leave B held after A is
        // sent.
        MediaFrame mediaFrame = FilterUtils.pollInput(this, getInputPad(0));
        if (mediaFrame == null) {
            return false;
        }

        if (heldFrame != null) {
            FilterUtils.offerOutput(this, getOutputPad(0), heldFrame);
        }
        heldFrame = mediaFrame;

        // Always false, whether or not a frame was taken.
        return false;
    }

    public long getFrameTimestamp() {
        if (heldFrame != null) {
            return heldFrame.getTimestamp();
        } else {
            return -1;
        }
    }

    @Override
    public boolean onFormat(FilterCapabilitySet filterCapabilitySet, FilterFormat filterFormat) throws PreviewException {
        // A format is accepted only if the output pad can carry it, and then that same format is
        // set on the output.
        if (!getOutputPad(0).acceptsFormat(this, filterFormat)) {
            throw new PreviewException(TAG + " Runtime Cap Negotiation Failed");
        }
        getOutputPad(0).setFormat(this, filterFormat);
        return true;
    }

    @Override
    public boolean isEndOfStream() {
        // Always reports end of stream.
        return true;
    }

    @Override
    public void reset() {

    }
}
