/*
 * Immutable clip segment that holds start and end times, a ClipInfo kind and the SegmentTimeline
 * it belongs to. Its navigation methods locate the node by its position in that timeline's segment
 * list. EMPTY is a shared placeholder with no timeline, and those methods throw
 * UnsupportedOperationException on it instead of touching the null track.
 */
package com.navercorp.vtech.vodsdk.previewer;

import java.util.List;

public class ClipNode {

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public ClipInfo getKind() {
        return kind;
    }

    /**
     * Zero-length placeholder with a null timeline.
     */
    public static final ClipNode EMPTY = new ClipNode(null, 0, 0, ClipInfo.EMPTY);

    private final SegmentTimeline track;
    private final ClipInfo kind;
    private final long endTime;
    private final long startTime;

    public ClipNode(SegmentTimeline track, long startTime, long endTime, ClipInfo kind) {
        this.track = track;
        this.startTime = startTime;
        this.endTime = endTime;
        this.kind = kind;
    }

    public int indexInTrack() {
        if (this == EMPTY) throw new UnsupportedOperationException("");
        // ClipNode does not override equals, so indexOf matches by identity and returns -1 for a
        // node absent from the list.
        return track.getSegments().indexOf(this);
    }

    public boolean isLast() {
        if (this == EMPTY) throw new UnsupportedOperationException("");
        List<ClipNode> segments = track.getSegments();
        return segments.get(segments.size() - 1) == this;
    }

    public ClipNode next() {
        if (this == EMPTY) throw new UnsupportedOperationException("");
        List<ClipNode> segments = track.getSegments();
        // On the last segment, get(size) throws IndexOutOfBoundsException, so check isLast()
        // first.
        return segments.get(segments.indexOf(this) + 1);
    }
}
