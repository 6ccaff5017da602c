/*
 * Static helpers that route a node's reads and writes through its links. Input is read from the
 * ready queue of the link on an input pad. Output is added to the pending queue of the link on an
 * output pad, so downstream nodes see it only after FilterLink.transferPending. Every lookup
 * throws IllegalArgumentException for an unlinked pad.
 */
package com.navercorp.vtech.filtergraph;

import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;

import java.util.List;
import java.util.Queue;

public abstract class FilterUtils {

    public static FilterLink getInputLink(FilterNode filter, FilterCapabilitySet inPad) {
        return filter.getInputLink(inPad);
    }

    public static Queue<MediaFrame> getInputQueue(FilterNode filter, FilterCapabilitySet inPad) {
        return getInputLink(filter, inPad).getReadyQueue();
    }

    public static boolean hasNoInputPads(FilterNode filter) {
        return filter.getInputPads().isEmpty();
    }

    /**
     * Returns null when the ready queue is empty.
     */
    public static MediaFrame peekInput(FilterNode filter, FilterCapabilitySet inPad) {
        return getInputQueue(filter, inPad).peek();
    }

    public static MediaFrame pollInput(FilterNode filter, FilterCapabilitySet inPad) {
        return getInputQueue(filter, inPad).poll();
    }

    public static FilterLink getOutputLink(FilterNode filter, OutputPad outPad) {
        return filter.getOutputLink(outPad);
    }

    public static Queue<MediaFrame> getOutputQueue(FilterNode filter, OutputPad outPad) {
        return getOutputLink(filter, outPad).getPendingQueue();
    }

    /**
     * Also false on an empty queue, because null is not an instance of anything.
     */
    public static boolean isNextEvent(FilterNode filter, FilterCapabilitySet inPad) {
        return peekInput(filter, inPad) instanceof MediaEvent;
    }

    public static boolean isLive(FilterNode filter) {
        return filter.isLive();
    }

    public static boolean offerOutput(FilterNode filter,  OutputPad outPad, MediaFrame outFrame) {
        // The link queues are ConcurrentLinkedQueue instances, which reject null elements with
        // NullPointerException.
        return getOutputQueue(filter, outPad).add(outFrame);
    }

    /**
     * Ready when the node has no inputs, is live or has more than one input. A non-live node with
     * exactly one input gives false.
     */
    public static boolean isReady(FilterNode filter) {
        return hasNoInputPads(filter) || isLive(filter) || hasMultipleInputs(filter);
    }

    public static boolean offerOutputs(FilterNode filter, OutputPad outPadName, List<MediaFrame> outFrames) {
        return getOutputQueue(filter, outPadName).addAll(outFrames);
    }

    public static boolean hasMultipleInputs(FilterNode filter) {
        return filter.getInputPads().size() > 1;
    }
}
