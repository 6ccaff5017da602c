/*
 * Base class for a node in a filter graph. A node has input pads, each described by a
 * FilterCapabilitySet, and output pads. Each pad can be joined to at most one FilterLink, and the
 * link maps are keyed by pad. Subclasses either pass their pads to the constructor or supply them
 * through createInputPads and createOutputPads, and they implement the processing callbacks.
 * Events go to the graph set through setGraph.
 */
package com.navercorp.vtech.filtergraph;

import android.util.ArrayMap;

import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;
import com.navercorp.vtech.vodsdk.previewer.PreviewException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FilterNode {

    private final boolean live;
    private final List<FilterCapabilitySet> inputPads;
    private final List<OutputPad> outputPads;
    /**
     * ArrayMap looks pads up with equals and hashCode. OutputPad overrides neither, so output pads
     * are matched by identity.
     */
    private final Map<FilterCapabilitySet, FilterLink> inputLinks = new ArrayMap<>();
    private final Map<OutputPad, FilterLink> outputLinks = new ArrayMap<>();
    /**
     * Null until setGraph runs, so dispatchEvent called earlier throws NullPointerException.
     */
    FilterGraph graph;

    public FilterNode() {
        this(false);
    }

    public FilterNode(boolean live, List<FilterCapabilitySet> inputPads,
            List<OutputPad> outputPads) {
        this.live = live;
        // Copies the lists, so later changes to the caller's lists do not alter the pads.
        this.inputPads = new ArrayList<>(inputPads);
        this.outputPads = new ArrayList<>(outputPads);
    }

    /**
     * The create methods run from the superclass constructor, before the subclass's own field
     * initializers, so overrides cannot rely on subclass fields. A null result becomes an empty
     * list.
     */
    public FilterNode(boolean live) {
        this.live = live;
        List<FilterCapabilitySet> inputPads = createInputPads();
        List<OutputPad> outputPads = createOutputPads();
        this.inputPads = new ArrayList<>(inputPads == null ? Collections.emptyList() : inputPads);
        this.outputPads = new ArrayList<>(outputPads == null ? Collections.emptyList() : outputPads);
    }

    public final void dispatchEvent(MediaEvent event) {
        graph.notifyListener(this, event);
    }

    public final void setGraph(FilterGraph graph) {
        this.graph = graph;
    }

    public abstract List<FilterCapabilitySet> createInputPads();

    public abstract List<OutputPad> createOutputPads();

    /**
     * An index outside the pad list throws IndexOutOfBoundsException.
     */
    public final FilterCapabilitySet getInputPad(int i) {
        return inputPads.get(i);
    }

    public final OutputPad getOutputPad(int i) {
        return outputPads.get(i);
    }

    public final List<FilterCapabilitySet> getInputPads() {
        return Collections.unmodifiableList(inputPads);
    }

    public final List<OutputPad> getOutputPads() {
        return Collections.unmodifiableList(outputPads);
    }

    public final boolean isLive() {
        return live;
    }

    public final void linkInput(FilterCapabilitySet inPad, FilterLink link) {
        // The pad must be one of this node's own pads, by equals, and must not be linked yet; a
        // second link on the same pad throws IllegalStateException.
        if (!this.inputPads.contains(inPad)) {
            throw new IllegalArgumentException("InPad is not belongs to filter");
        }
        if (inputLinks.containsKey(inPad)) {
            throw new IllegalStateException("InPad is already linked");
        }
        inputLinks.put(inPad, link);
    }

    public final void linkOutput(OutputPad outPad, FilterLink link) {
        if (!this.outputPads.contains(outPad)) {
            throw new IllegalArgumentException("OuPad is not belongs to filter");
        }
        if (outputLinks.containsKey(outPad)) {
            throw new IllegalStateException("OutPad is already linked");
        }
        outputLinks.put(outPad, link);
    }

    public final FilterLink getInputLink(FilterCapabilitySet inPad) {
        // Asking for the link of an unlinked pad throws IllegalArgumentException with an empty
        // message.
        if (!inputLinks.containsKey(inPad)) {
            throw new IllegalArgumentException("");
        }
        return inputLinks.get(inPad);
    }

    public final FilterLink getOutputLink(OutputPad outPad) {
        if (!outputLinks.containsKey(outPad)) {
            throw new IllegalArgumentException("");
        }
        return outputLinks.get(outPad);
    }

    /**
     * Called once by the graph before the formats are negotiated; false stops the graph's start.
     * The nodes write this step as {@link #isEndOfStream()}.
     */
    public boolean init() throws PreviewException {
        // The default result is whatever isEndOfStream reports at this point.
        return isEndOfStream();
    }

    public abstract boolean process() throws PreviewException;

    public abstract boolean hasPendingWork() throws PreviewException;

    public abstract boolean onFormat(FilterCapabilitySet inPad, FilterFormat format) throws PreviewException;

    public abstract boolean onEvent(FilterCapabilitySet inPad, MediaEvent event) throws PreviewException;

    public abstract boolean isEndOfStream();

    public abstract void reset() throws PreviewException;

    public abstract boolean onOutputRequested(OutputPad outPad) throws PreviewException;
}
