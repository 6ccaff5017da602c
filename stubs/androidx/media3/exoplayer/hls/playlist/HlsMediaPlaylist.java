/*
 * Stands in for the media3 HLS module (androidx.media3:media3-exoplayer-hls), which is not served:
 * a media playlist as HlsPlaylistParser reads it: its segments (with LL-HLS parts), timing and keys.
 */
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.StreamKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HlsMediaPlaylist extends HlsPlaylist {

    public static final int PLAYLIST_TYPE_UNKNOWN = 0;
    public static final int PLAYLIST_TYPE_VOD = 1;
    public static final int PLAYLIST_TYPE_EVENT = 2;

    /** What a segment and a part share: where the media is, its timing and its key. */
    public static class SegmentBase {
        public final String url;
        @Nullable public final Segment initializationSegment;
        public final long durationUs;
        public final int relativeDiscontinuitySequence;
        public final long relativeStartTimeUs;
        @Nullable public final DrmInitData drmInitData;
        @Nullable public final String fullSegmentEncryptionKeyUri;
        @Nullable public final String encryptionIV;
        public final long byteRangeOffset;
        public final long byteRangeLength;
        public final boolean hasGapTag;

        SegmentBase(String url, @Nullable Segment initializationSegment, long durationUs,
                int relativeDiscontinuitySequence, long relativeStartTimeUs,
                @Nullable DrmInitData drmInitData, @Nullable String fullSegmentEncryptionKeyUri,
                @Nullable String encryptionIV, long byteRangeOffset, long byteRangeLength,
                boolean hasGapTag) {
            this.url = url;
            this.initializationSegment = initializationSegment;
            this.durationUs = durationUs;
            this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
            this.relativeStartTimeUs = relativeStartTimeUs;
            this.drmInitData = drmInitData;
            this.fullSegmentEncryptionKeyUri = fullSegmentEncryptionKeyUri;
            this.encryptionIV = encryptionIV;
            this.byteRangeOffset = byteRangeOffset;
            this.byteRangeLength = byteRangeLength;
            this.hasGapTag = hasGapTag;
        }
    }

    /** An #EXTINF segment (or an #EXT-X-MAP initialization segment). */
    public static final class Segment extends SegmentBase {
        public final String title;
        public final List<Part> parts;

        public Segment(String url, @Nullable Segment initializationSegment, String title,
                long durationUs, int relativeDiscontinuitySequence, long relativeStartTimeUs,
                @Nullable DrmInitData drmInitData, @Nullable String fullSegmentEncryptionKeyUri,
                @Nullable String encryptionIV, long byteRangeOffset, long byteRangeLength,
                boolean hasGapTag, List<Part> parts) {
            super(url, initializationSegment, durationUs, relativeDiscontinuitySequence,
                    relativeStartTimeUs, drmInitData, fullSegmentEncryptionKeyUri, encryptionIV,
                    byteRangeOffset, byteRangeLength, hasGapTag);
            this.title = title;
            this.parts = Collections.unmodifiableList(parts);
        }

        /** The same segment starting at another time and discontinuity number. */
        public Segment copyWith(long relativeStartTimeUs, int relativeDiscontinuitySequence) {
            List<Part> movedParts = new ArrayList<>();
            long partStartUs = relativeStartTimeUs;
            for (Part part : parts) {
                movedParts.add(part.copyWith(partStartUs, relativeDiscontinuitySequence));
                partStartUs += part.durationUs;
            }
            return new Segment(url, initializationSegment, title, durationUs,
                    relativeDiscontinuitySequence, relativeStartTimeUs, drmInitData,
                    fullSegmentEncryptionKeyUri, encryptionIV, byteRangeOffset, byteRangeLength,
                    hasGapTag, movedParts);
        }
    }

    /** An #EXT-X-PART of a low-latency playlist. */
    public static final class Part extends SegmentBase {
        public final boolean isIndependent;
        public final boolean isPreload;

        public Part(String url, @Nullable Segment initializationSegment, long durationUs,
                int relativeDiscontinuitySequence, long relativeStartTimeUs,
                @Nullable DrmInitData drmInitData, @Nullable String fullSegmentEncryptionKeyUri,
                @Nullable String encryptionIV, long byteRangeOffset, long byteRangeLength,
                boolean hasGapTag, boolean isIndependent, boolean isPreload) {
            super(url, initializationSegment, durationUs, relativeDiscontinuitySequence,
                    relativeStartTimeUs, drmInitData, fullSegmentEncryptionKeyUri, encryptionIV,
                    byteRangeOffset, byteRangeLength, hasGapTag);
            this.isIndependent = isIndependent;
            this.isPreload = isPreload;
        }

        public Part copyWith(long relativeStartTimeUs, int relativeDiscontinuitySequence) {
            return new Part(url, initializationSegment, durationUs, relativeDiscontinuitySequence,
                    relativeStartTimeUs, drmInitData, fullSegmentEncryptionKeyUri, encryptionIV,
                    byteRangeOffset, byteRangeLength, hasGapTag, isIndependent, isPreload);
        }
    }

    /** #EXT-X-SERVER-CONTROL. */
    public static final class ServerControl {
        public final long skipUntilUs;
        public final boolean canSkipDateRanges;
        public final long holdBackUs;
        public final long partHoldBackUs;
        public final boolean canBlockReload;

        public ServerControl(long skipUntilUs, boolean canSkipDateRanges, long holdBackUs,
                long partHoldBackUs, boolean canBlockReload) {
            this.skipUntilUs = skipUntilUs;
            this.canSkipDateRanges = canSkipDateRanges;
            this.holdBackUs = holdBackUs;
            this.partHoldBackUs = partHoldBackUs;
            this.canBlockReload = canBlockReload;
        }
    }

    /** #EXT-X-RENDITION-REPORT. */
    public static final class RenditionReport {
        public final Uri playlistUri;
        public final long lastMediaSequence;
        public final int lastPartIndex;

        public RenditionReport(Uri playlistUri, long lastMediaSequence, int lastPartIndex) {
            this.playlistUri = playlistUri;
            this.lastMediaSequence = lastMediaSequence;
            this.lastPartIndex = lastPartIndex;
        }
    }

    public final int playlistType;
    /** Where playback starts, from the playlist start; C.TIME_UNSET when none is given. */
    public final long startOffsetUs;
    public final boolean preciseStart;
    public final long startTimeUs;
    public final boolean hasDiscontinuitySequence;
    public final int discontinuitySequence;
    public final long mediaSequence;
    public final int version;
    public final long targetDurationUs;
    public final long partTargetDurationUs;
    public final boolean hasEndTag;
    public final boolean hasProgramDateTime;
    @Nullable public final DrmInitData protectionSchemes;
    public final List<Segment> segments;
    public final List<Part> trailingParts;
    public final ServerControl serverControl;
    public final Map<Uri, RenditionReport> renditionReports;
    /** The sum of the segments' and trailing parts' durations. */
    public final long durationUs;

    public HlsMediaPlaylist(int playlistType, String baseUri, List<String> tags, long startOffsetUs,
            boolean preciseStart, long startTimeUs, boolean hasDiscontinuitySequence,
            int discontinuitySequence, long mediaSequence, int version, long targetDurationUs,
            long partTargetDurationUs, boolean hasIndependentSegments, boolean hasEndTag,
            boolean hasProgramDateTime, @Nullable DrmInitData protectionSchemes,
            List<Segment> segments, List<Part> trailingParts, ServerControl serverControl,
            Map<Uri, RenditionReport> renditionReports) {
        super(baseUri, tags, hasIndependentSegments);
        this.playlistType = playlistType;
        this.preciseStart = preciseStart;
        this.startTimeUs = startTimeUs;
        this.hasDiscontinuitySequence = hasDiscontinuitySequence;
        this.discontinuitySequence = discontinuitySequence;
        this.mediaSequence = mediaSequence;
        this.version = version;
        this.targetDurationUs = targetDurationUs;
        this.partTargetDurationUs = partTargetDurationUs;
        this.hasEndTag = hasEndTag;
        this.hasProgramDateTime = hasProgramDateTime;
        this.protectionSchemes = protectionSchemes;
        // These are read-only views of the lists and map passed in, so later changes to those show
        // through; media3 copies them into immutable collections instead.
        this.segments = Collections.unmodifiableList(segments);
        this.trailingParts = Collections.unmodifiableList(trailingParts);
        this.serverControl = serverControl;
        this.renditionReports = Collections.unmodifiableMap(renditionReports);
        long duration = 0;
        if (!segments.isEmpty()) {
            Segment last = segments.get(segments.size() - 1);
            duration = last.relativeStartTimeUs + last.durationUs;
        }
        if (!trailingParts.isEmpty()) {
            Part last = trailingParts.get(trailingParts.size() - 1);
            duration = Math.max(duration, last.relativeStartTimeUs + last.durationUs);
        }
        this.durationUs = duration;
        // A negative offset counts back from the end; it is kept within the playlist.
        if (startOffsetUs == C.TIME_UNSET) {
            this.startOffsetUs = C.TIME_UNSET;
        } else if (startOffsetUs >= 0) {
            this.startOffsetUs = Math.min(duration, startOffsetUs);
        } else {
            this.startOffsetUs = Math.max(0, duration + startOffsetUs);
        }
    }

    /** The same playlist placed at another start time and discontinuity sequence. */
    public HlsMediaPlaylist copyWith(long startTimeUs, int discontinuitySequence) {
        return new HlsMediaPlaylist(playlistType, baseUri, tags, startOffsetUs, preciseStart,
                startTimeUs, true, discontinuitySequence, mediaSequence, version,
                targetDurationUs, partTargetDurationUs, hasIndependentSegments, hasEndTag,
                hasProgramDateTime, protectionSchemes, segments, trailingParts, serverControl,
                renditionReports);
    }

    /** The time the last segment (or trailing part) ends, on the playlist's timeline. */
    public long getEndTimeUs() {
        return startTimeUs + durationUs;
    }

    /** A media playlist has no streams to choose among: stream keys leave it as it is. */
    @Override
    public HlsMediaPlaylist copy(List<StreamKey> streamKeys) {
        return this;
    }
}
