/*
 * Stands in for the media3 HLS module (androidx.media3:media3-exoplayer-hls), which is not served:
 * a multivariant (master) playlist as HlsPlaylistParser reads it, with its variants and renditions.
 */
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;
import androidx.annotation.Nullable;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.StreamKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HlsMultivariantPlaylist extends HlsPlaylist {

    /** Stream key group indices: variants, audio renditions, subtitle renditions. */
    public static final int GROUP_INDEX_VARIANT = 0;
    public static final int GROUP_INDEX_AUDIO = 1;
    public static final int GROUP_INDEX_SUBTITLE = 2;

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

    /** Every media playlist URL the playlist names, each once: variants first, then renditions. */
    public final List<Uri> mediaPlaylistUrls;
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
        List<Uri> urls = new ArrayList<>();
        for (Variant variant : variants) {
            if (!urls.contains(variant.url)) urls.add(variant.url);
        }
        for (List<Rendition> group : List.of(videos, audios, subtitles, closedCaptions)) {
            for (Rendition rendition : group) {
                if (rendition.url != null && !urls.contains(rendition.url)) urls.add(rendition.url);
            }
        }
        this.mediaPlaylistUrls = Collections.unmodifiableList(urls);
    }

    /** Keeps the variants and audio/subtitle renditions the keys select (video and caption renditions go). */
    @Override
    public HlsMultivariantPlaylist copy(List<StreamKey> streamKeys) {
        return new HlsMultivariantPlaylist(baseUri, tags, keep(variants, GROUP_INDEX_VARIANT, streamKeys),
                Collections.emptyList(), keep(audios, GROUP_INDEX_AUDIO, streamKeys),
                keep(subtitles, GROUP_INDEX_SUBTITLE, streamKeys), Collections.emptyList(),
                muxedAudioFormat, muxedCaptionFormats, hasIndependentSegments, variableDefinitions,
                sessionKeyDrmInitData);
    }

    private static <T> List<T> keep(List<T> streams, int groupIndex, List<StreamKey> streamKeys) {
        List<T> kept = new ArrayList<>();
        for (int i = 0; i < streams.size(); i++) {
            for (StreamKey key : streamKeys) {
                if (key.groupIndex == groupIndex && key.streamIndex == i) {
                    kept.add(streams.get(i));
                    break;
                }
            }
        }
        return kept;
    }
}
