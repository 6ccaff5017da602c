/*
 * Connects one source node's output pad to one destination node's input pad. It holds the
 * capabilities the destination accepts and the format set on the link. Frames cross the link in
 * two stages: producers add to pendingQueue, transferPending moves them to readyQueue, and the
 * consumer reads readyQueue. Both queues are concurrent, so one thread can add while another
 * drains.
 */
package com.navercorp.vtech.filtergraph;

import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

class FilterLink {

    private final FilterNode sourceFilter;
    private final OutputPad sourcePad;
    private final FilterNode destFilter;
    private final FilterCapabilitySet destPad;
    private final Set<FilterCapabilities> acceptedCapabilities;
    private final Queue<MediaFrame> pendingQueue;
    private final Queue<MediaFrame> readyQueue;
    private FilterFormat format;

    public FilterLink(FilterNode sourceFilter, OutputPad sourcePad, FilterNode destFilter,
            FilterCapabilitySet destPad, Set<FilterCapabilities> acceptedCapabilities) {
        this.sourceFilter = sourceFilter;
        this.sourcePad = sourcePad;
        this.destFilter = destFilter;
        this.destPad = destPad;
        // This is a read-only view, so changes to the caller's set still show through.
        this.acceptedCapabilities = Collections.unmodifiableSet(acceptedCapabilities);
        this.pendingQueue = new ConcurrentLinkedQueue<>();
        this.readyQueue = new ConcurrentLinkedQueue<>();
        closed = false;
    }

    private boolean closed;

    /**
     * Works from a snapshot, so frames added to pending during the call stay there for the next
     * transfer. Snapshotted frames keep their order at the tail of the ready queue.
     */
    public void transferPending() {
        final ArrayList<MediaFrame> pending = new ArrayList<>(pendingQueue);
        readyQueue.addAll(pending);
        pendingQueue.removeAll(pending);
    }

    public FilterNode getDestFilter() {
        return destFilter;
    }

    public FilterCapabilitySet getDestPad() {
        return destPad;
    }

    public FilterFormat getFormat() {
        return format;
    }

    public Queue<MediaFrame> getPendingQueue() {
        return pendingQueue;
    }

    public Queue<MediaFrame> getReadyQueue() {
        return readyQueue;
    }

    public FilterNode getSourceFilter() {
        return sourceFilter;
    }

    public OutputPad getSourcePad() {
        return sourcePad;
    }

    public void setFormat(FilterFormat format) {
        this.format = format;
    }

    /**
     * True as soon as one accepted capability matches. An empty set accepts nothing.
     */
    public boolean acceptsFormat(FilterFormat format) {
        for (FilterCapabilities caps : acceptedCapabilities) {
            if (caps.matches(format)) {
                return true;
            }
        }
        return false;
    }
}
