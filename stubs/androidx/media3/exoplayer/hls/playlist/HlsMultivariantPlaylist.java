/*
 * Stands in for the media3 HLS module (androidx.media3:media3-exoplayer-hls), which is not served:
 * a multivariant (master) playlist as HlsPlaylistParser reads it, with its variants and renditions.
 */
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;
import androidx.annotation.Nullable;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HlsMultivariantPlaylist extends HlsPlaylist {

    public static final HlsMultivariantPlaylist EMPTY = new HlsMultivariantPlaylist(
            "", Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
            Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null,
            Collections.emptyList(), false, Collections.emptyMap(), Collections.emptyList());

    /** One #EXT-X-STREAM-INF entry: the media playlist's URL and the format it declares. */
    public static final class Variant {
        public final Uri url;
        public final Format format;
        @Nullable public final String videoGroupId;
        @Nullable public final String audioGroupId;
        @Nullable public final String subtitleGroupId;
        @Nullable public final String captionGroupId;

        public Variant(Uri url, Format format, @Nullable String videoGroupId,
                @Nullable String audioGroupId, @Nullable String subtitleGroupId,
                @Nullable String captionGroupId) {
            this.url = url;
            this.format = format;
            this.videoGroupId = videoGroupId;
            this.audioGroupId = audioGroupId;
            this.subtitleGroupId = subtitleGroupId;
            this.captionGroupId = captionGroupId;
        }
    }

    /** One #EXT-X-MEDIA entry; url is null for a rendition carried in the variant streams. */
    public static final class Rendition {
        @Nullable public final Uri url;
        public final Format format;
        public final String groupId;
        public final String name;

        public Rendition(@Nullable Uri url, Format format, String groupId, String name) {
            this.url = url;
            this.format = format;
            this.groupId = groupId;
            this.name = name;
        }
    }

    public final List<Variant> variants;
    public final List<Rendition> videos;
    public final List<Rendition> audios;
    public final List<Rendition> subtitles;
    public final List<Rendition> closedCaptions;
    @Nullable public final Format muxedAudioFormat;
    @Nullable public final List<Format> muxedCaptionFormats;
    public final Map<String, String> variableDefinitions;
    public final List<DrmInitData> sessionKeyDrmInitData;

    public HlsMultivariantPlaylist(String baseUri, List<String> tags, List<Variant> variants,
            List<Rendition> videos, List<Rendition> audios, List<Rendition> subtitles,
            List<Rendition> closedCaptions, @Nullable Format muxedAudioFormat,
            @Nullable List<Format> muxedCaptionFormats, boolean hasIndependentSegments,
            Map<String, String> variableDefinitions, List<DrmInitData> sessionKeyDrmInitData) {
        super(baseUri, tags, hasIndependentSegments);
        this.variants = Collections.unmodifiableList(variants);
        this.videos = Collections.unmodifiableList(videos);
        this.audios = Collections.unmodifiableList(audios);
        this.subtitles = Collections.unmodifiableList(subtitles);
        this.closedCaptions = Collections.unmodifiableList(closedCaptions);
        this.muxedAudioFormat = muxedAudioFormat;
        this.muxedCaptionFormats = muxedCaptionFormats == null
                ? null : Collections.unmodifiableList(muxedCaptionFormats);
        this.variableDefinitions = Collections.unmodifiableMap(variableDefinitions);
        this.sessionKeyDrmInitData = Collections.unmodifiableList(sessionKeyDrmInitData);
    }
}
