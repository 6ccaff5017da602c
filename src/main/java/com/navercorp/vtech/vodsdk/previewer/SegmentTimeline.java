/*
 * Lays a list of ClipInfo segments end to end on one timeline. Each segment becomes a ClipNode
 * whose length is the segment's end time divided by its playback speed, and the lengths are summed
 * into a total duration. Both lists are held as unmodifiable copies. segmentAt walks the nodes to
 * find the one whose range covers a given time.
 */
package com.navercorp.vtech.vodsdk.previewer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SegmentTimeline {

    private final List segments;
    private final List timelineSegments;
    private final long totalDuration;

    private static final EmptyTimeline EMPTY = new EmptyTimeline();

    public SegmentTimeline() {
        segments = Collections.emptyList();
        timelineSegments = Collections.emptyList();
        // -1 marks the shared empty timeline, unlike a timeline built from an empty list, whose
        // total is 0.
        totalDuration = -1;
    }

    public SegmentTimeline(List segments) {
        this.segments = Collections.unmodifiableList(new ArrayList(segments));
        timelineSegments = Collections.unmodifiableList(buildSegments(this.segments));
        totalDuration = sumDurations(timelineSegments);
    }

    private List buildSegments(List segments) {
        List clipNodes = new ArrayList();
        for (int i=0; i<segments.size(); ++i) {
            ClipInfo segment = (ClipInfo) segments.get(i);
            final ClipNode previousNode = clipNodes.isEmpty() ? ClipNode.EMPTY : (ClipNode) clipNodes.get(clipNodes.size()-1);
            // Each node starts where the previous one ends, at its start plus its length, because
            // a node's end time holds its length. For example, a node starting at 0 with length
            // 500 puts the next node at 500.
            long startTime = previousNode.getStartTime() + previousNode.getEndTime();
            // Scaled length: end time 1000 gives 500 at speed 2.0 and 2000 at speed 0.5. The float
            // result is truncated, and speed 0 yields a zero-length node instead of a division.
            long endTime = segment.getSpeed() == 0 ? 0L : (long) (segment.getEndTime() / segment.getSpeed());
            clipNodes.add(new ClipNode(this, startTime, endTime, segment));
        }
        return clipNodes;
    }

    public List getSegments() {
        return timelineSegments;
    }

    private long sumDurations(List segments) {
        long totalDuration = 0;
        for (Iterator itr = segments.iterator(); itr.hasNext(); ) {
            ClipNode segment = (ClipNode) itr.next();
            totalDuration += segment.getEndTime();
        }
        return totalDuration;
    }

    public static SegmentTimeline empty() {
        return EMPTY;
    }

    public ClipNode segmentAt(long usecs) {
        for (Iterator itr = timelineSegments.iterator(); itr.hasNext(); ) {
            ClipNode segment = (ClipNode) itr.next();
            long startTime = segment.getStartTime();
            long endTime = segment.getStartTime() + segment.getEndTime();
            // Half-open range [start, start+length): a time exactly on a boundary belongs to the
            // later node, and zero-length nodes never match. The first match wins, and
            // ClipNode.EMPTY is returned when none matches.
            if (startTime <= usecs && usecs < endTime) {
                return (segment);
            }
        }
        return ClipNode.EMPTY;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public static class EmptyTimeline extends SegmentTimeline {

        private EmptyTimeline() {
        }

        @Override
        public ClipNode segmentAt(long usecs) {
            // The shared empty instance refuses lookups instead of returning ClipNode.EMPTY.
            throw new UnsupportedOperationException();
        }

    }

}
