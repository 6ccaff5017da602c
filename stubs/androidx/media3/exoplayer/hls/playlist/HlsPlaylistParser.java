/*
 * Stands in for the media3 HLS module (androidx.media3:media3-exoplayer-hls), which is not served:
 * reads an m3u8 text into an HlsMultivariantPlaylist (#EXT-X-STREAM-INF variants, #EXT-X-MEDIA
 * renditions) or an HlsMediaPlaylist (#EXTINF segments, LL-HLS parts, keys, maps, byte ranges).
 */
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.UriUtil;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry;
import androidx.media3.exoplayer.upstream.ParsingLoadable;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HlsPlaylistParser implements ParsingLoadable.Parser<HlsPlaylist> {

    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");
    private static final Pattern VARIABLE = Pattern.compile("\\{\\$([a-zA-Z0-9\\-_]+)\\}");

    private final HlsMultivariantPlaylist multivariantPlaylist;
    @Nullable private final HlsMediaPlaylist previousMediaPlaylist;

    public HlsPlaylistParser() {
        this(HlsMultivariantPlaylist.EMPTY, null);
    }

    /**
     * A parser for the media playlists of the given multivariant playlist (whose variables they
     * may import); previousMediaPlaylist supplies the segments a delta update skips.
     */
    public HlsPlaylistParser(HlsMultivariantPlaylist multivariantPlaylist,
            @Nullable HlsMediaPlaylist previousMediaPlaylist) {
        this.multivariantPlaylist = multivariantPlaylist;
        this.previousMediaPlaylist = previousMediaPlaylist;
    }

    /** Whether variants listing the same URL stay separate (true) or are merged into the first. */
    protected boolean keepsDuplicateVariants() {
        // media3's parser has no such hook and always merges variants by URL; false keeps that
        // behaviour, and DuplicatableHlsPlaylistParser overrides it.
        return false;
    }

    @Override
    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        // media3 skips a leading UTF-8 byte order mark and throws UnrecognizedInputFormatException
        // here; in this stub a mark before #EXTM3U fails the check, and the error is a plain
        // malformed-manifest ParserException.
        if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
            throw ParserException.createForMalformedManifest(
                    "Input does not start with the #EXTM3U header.", null);
        }
        String baseUri = uri.toString();
        for (String l : lines) {
            // media3 treats a playlist as multivariant only on #EXT-X-STREAM-INF; here an
            // #EXT-X-MEDIA: line ahead of any of the media tags below does too.
            if (l.startsWith("#EXT-X-STREAM-INF") || l.startsWith("#EXT-X-MEDIA:")) {
                return parseMultivariant(lines, baseUri);
            }
            if (l.startsWith("#EXTINF") || l.startsWith("#EXT-X-TARGETDURATION")
                    || l.startsWith("#EXT-X-MEDIA-SEQUENCE") || l.startsWith("#EXT-X-ENDLIST")) {
                return parseMedia(lines, baseUri);
            }
        }
        throw ParserException.createForMalformedManifest("Playlist type is not recognised.", null);
    }

    // ---- multivariant ----

    private HlsMultivariantPlaylist parseMultivariant(List<String> lines, String baseUri)
            throws ParserException {
        Map<String, String> variables = new HashMap<>();
        List<String> tags = new ArrayList<>();
        List<HlsMultivariantPlaylist.Variant> variants = new ArrayList<>();
        List<Map<String, String>> variantAttributes = new ArrayList<>();
        List<Map<String, String>> mediaTags = new ArrayList<>();
        boolean independentSegments = false;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.startsWith("#")) {
                tags.add(line);
            }
            if (line.startsWith("#EXT-X-DEFINE:")) {
                Map<String, String> attributes = attributes(line, variables);
                if (attributes.containsKey("NAME")) {
                    variables.put(attributes.get("NAME"), attributes.get("VALUE"));
                }
            } else if (line.equals("#EXT-X-INDEPENDENT-SEGMENTS")) {
                independentSegments = true;
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                mediaTags.add(attributes(line, variables));
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                Map<String, String> attributes = attributes(line, variables);
                String url = null;
                while (i + 1 < lines.size()) {
                    String next = lines.get(++i);
                    if (!next.startsWith("#")) {
                        url = replaceVariables(next, variables);
                        break;
                    }
                    tags.add(next);
                }
                if (url == null) {
                    throw ParserException.createForMalformedManifest(
                            "#EXT-X-STREAM-INF without a URI.", null);
                }
                variantAttributes.add(attributes);
                variants.add(new HlsMultivariantPlaylist.Variant(
                        Uri.parse(UriUtil.resolve(baseUri, url)),
                        variantFormat(variants.size(), attributes),
                        attributes.get("VIDEO"), attributes.get("AUDIO"),
                        attributes.get("SUBTITLES"), closedCaptionGroup(attributes)));
            }
        }

        variants = withVariantInfos(variants, variantAttributes);

        List<HlsMultivariantPlaylist.Rendition> videos = new ArrayList<>();
        List<HlsMultivariantPlaylist.Rendition> audios = new ArrayList<>();
        List<HlsMultivariantPlaylist.Rendition> subtitles = new ArrayList<>();
        List<HlsMultivariantPlaylist.Rendition> closedCaptions = new ArrayList<>();
        Format muxedAudioFormat = null;
        List<Format> muxedCaptionFormats = null;
        for (int i = 0; i < mediaTags.size(); i++) {
            Map<String, String> attributes = mediaTags.get(i);
            String type = attributes.get("TYPE");
            String groupId = attributes.containsKey("GROUP-ID") ? attributes.get("GROUP-ID") : "";
            String name = attributes.containsKey("NAME") ? attributes.get("NAME") : "";
            String uriValue = attributes.get("URI");
            Uri url = uriValue == null ? null : Uri.parse(UriUtil.resolve(baseUri, uriValue));
            Format.Builder builder = new Format.Builder()
                    .setId(groupId + ":" + name)
                    .setLabel(name)
                    .setLanguage(attributes.get("LANGUAGE"))
                    .setSelectionFlags(selectionFlags(attributes))
                    .setContainerMimeType(MimeTypes.APPLICATION_M3U8);
            if ("VIDEO".equals(type)) {
                String codecs = codecsOfGroup(variants, groupId, true, C.TRACK_TYPE_VIDEO);
                // media3 also copies width, height and frame rate from the first variant of the
                // group; here a video rendition gets only codecs and MIME type.
                builder.setCodecs(codecs).setSampleMimeType(MimeTypes.getMediaMimeType(codecs));
                if (url != null) {
                    videos.add(new HlsMultivariantPlaylist.Rendition(url, builder.build(), groupId, name));
                }
            } else if ("AUDIO".equals(type)) {
                String codecs = codecsOfGroup(variants, groupId, false, C.TRACK_TYPE_AUDIO);
                builder.setCodecs(codecs).setSampleMimeType(MimeTypes.getMediaMimeType(codecs));
                String channels = attributes.get("CHANNELS");
                if (channels != null) {
                    // media3 switches an E-AC-3 rendition whose CHANNELS value ends in /JOC to the
                    // E-AC-3 JOC MIME type; here only the channel count is read.
                    builder.setChannelCount(Integer.parseInt(channels.split("/")[0]));
                }
                if (url != null) {
                    audios.add(new HlsMultivariantPlaylist.Rendition(url, builder.build(), groupId, name));
                } else {
                    muxedAudioFormat = builder.build();
                }
            } else if ("SUBTITLES".equals(type)) {
                builder.setSampleMimeType(MimeTypes.TEXT_VTT);
                if (url != null) {
                    subtitles.add(new HlsMultivariantPlaylist.Rendition(url, builder.build(), groupId, name));
                }
            } else if ("CLOSED-CAPTIONS".equals(type)) {
                String instreamId = attributes.get("INSTREAM-ID");
                // media3 rejects a CLOSED-CAPTIONS tag without INSTREAM-ID; here the tag is
                // skipped without an error.
                if (instreamId == null) {
                    continue;
                }
                if (instreamId.startsWith("CC")) {
                    builder.setSampleMimeType(MimeTypes.APPLICATION_CEA608)
                            .setAccessibilityChannel(Integer.parseInt(instreamId.substring(2)));
                } else {
                    builder.setSampleMimeType(MimeTypes.APPLICATION_CEA708)
                            .setAccessibilityChannel(Integer.parseInt(instreamId.substring(7)));
                }
                if (muxedCaptionFormats == null) {
                    muxedCaptionFormats = new ArrayList<>();
                }
                muxedCaptionFormats.add(builder.build());
                // media3 lists these captions only in muxedCaptionFormats and leaves
                // closedCaptions empty; here each one also becomes a Rendition with a null URL.
                closedCaptions.add(new HlsMultivariantPlaylist.Rendition(null, builder.build(), groupId, name));
            }
        }
        if (muxedCaptionFormats == null) {
            for (Map<String, String> attributes : variantAttributes) {
                if ("NONE".equals(attributes.get("CLOSED-CAPTIONS"))) {
                    muxedCaptionFormats = Collections.emptyList();
                    break;
                }
            }
        }
        // #EXT-X-SESSION-KEY lines are only kept in tags, so sessionKeyDrmInitData is always empty
        // here, whereas media3 builds DrmInitData from them.
        return new HlsMultivariantPlaylist(baseUri, tags, variants, videos, audios, subtitles,
                closedCaptions, muxedAudioFormat, muxedCaptionFormats, independentSegments,
                variables, Collections.emptyList());
    }

    private static Format variantFormat(int index, Map<String, String> attributes) {
        String codecs = attributes.get("CODECS");
        // A variant without BANDWIDTH gets Format.NO_VALUE as its peak bitrate here, where media3
        // rejects the playlist for the missing attribute.
        Format.Builder builder = new Format.Builder()
                .setId(Integer.toString(index))
                .setContainerMimeType(MimeTypes.APPLICATION_M3U8)
                .setCodecs(codecs)
                .setPeakBitrate(intAttribute(attributes, "BANDWIDTH", Format.NO_VALUE))
                .setAverageBitrate(intAttribute(attributes, "AVERAGE-BANDWIDTH", Format.NO_VALUE));
        String videoCodecs = Util.getCodecsOfType(codecs, C.TRACK_TYPE_VIDEO);
        if (videoCodecs != null) {
            builder.setSampleMimeType(MimeTypes.getMediaMimeType(videoCodecs));
        } else if (codecs != null) {
            builder.setSampleMimeType(MimeTypes.getMediaMimeType(codecs));
        }
        String resolution = attributes.get("RESOLUTION");
        if (resolution != null) {
            String[] size = resolution.split("x");
            int width = Integer.parseInt(size[0]);
            int height = Integer.parseInt(size[1]);
            if (width > 0 && height > 0) {
                builder.setWidth(width).setHeight(height);
            }
        }
        String frameRate = attributes.get("FRAME-RATE");
        if (frameRate != null) {
            builder.setFrameRate(Float.parseFloat(frameRate));
        }
        return builder.build();
    }

    /**
     * Each variant's format carries an HlsTrackMetadataEntry listing the bitrate/group pairings it
     * stands for. Unless duplicates are kept, variants with an already listed URL are merged into
     * the first one's entry.
     */
    private List<HlsMultivariantPlaylist.Variant> withVariantInfos(
            List<HlsMultivariantPlaylist.Variant> variants, List<Map<String, String>> attributes) {
        boolean keepDuplicates = keepsDuplicateVariants();
        Map<Object, List<HlsTrackMetadataEntry.VariantInfo>> infosByKey = new LinkedHashMap<>();
        Map<Object, HlsMultivariantPlaylist.Variant> firstByKey = new LinkedHashMap<>();
        for (int i = 0; i < variants.size(); i++) {
            HlsMultivariantPlaylist.Variant variant = variants.get(i);
            Object key = keepDuplicates ? (Object) i : variant.url;
            if (!firstByKey.containsKey(key)) {
                firstByKey.put(key, variant);
                infosByKey.put(key, new ArrayList<>());
            }
            Map<String, String> attrs = attributes.get(i);
            infosByKey.get(key).add(new HlsTrackMetadataEntry.VariantInfo(
                    intAttribute(attrs, "AVERAGE-BANDWIDTH", Format.NO_VALUE),
                    intAttribute(attrs, "BANDWIDTH", Format.NO_VALUE),
                    variant.videoGroupId, variant.audioGroupId, variant.subtitleGroupId,
                    variant.captionGroupId));
        }
        List<HlsMultivariantPlaylist.Variant> result = new ArrayList<>();
        for (Map.Entry<Object, HlsMultivariantPlaylist.Variant> entry : firstByKey.entrySet()) {
            HlsMultivariantPlaylist.Variant variant = entry.getValue();
            Metadata metadata = new Metadata(
                    new HlsTrackMetadataEntry(null, null, infosByKey.get(entry.getKey())));
            Format format = variant.format.buildUpon().setMetadata(metadata).build();
            result.add(new HlsMultivariantPlaylist.Variant(variant.url, format,
                    variant.videoGroupId, variant.audioGroupId, variant.subtitleGroupId,
                    variant.captionGroupId));
        }
        return result;
    }

    @Nullable
    private static String codecsOfGroup(List<HlsMultivariantPlaylist.Variant> variants,
            String groupId, boolean video, int trackType) {
        for (HlsMultivariantPlaylist.Variant variant : variants) {
            String group = video ? variant.videoGroupId : variant.audioGroupId;
            if (groupId.equals(group)) {
                return Util.getCodecsOfType(variant.format.codecs, trackType);
            }
        }
        return null;
    }

    @Nullable
    private static String closedCaptionGroup(Map<String, String> attributes) {
        String value = attributes.get("CLOSED-CAPTIONS");
        return "NONE".equals(value) ? null : value;
    }

    private static int selectionFlags(Map<String, String> attributes) {
        int flags = 0;
        if ("YES".equals(attributes.get("DEFAULT"))) {
            flags |= C.SELECTION_FLAG_DEFAULT;
        }
        if ("YES".equals(attributes.get("FORCED"))) {
            flags |= C.SELECTION_FLAG_FORCED;
        }
        if ("YES".equals(attributes.get("AUTOSELECT"))) {
            flags |= C.SELECTION_FLAG_AUTOSELECT;
        }
        return flags;
    }

    // ---- media ----

    private HlsMediaPlaylist parseMedia(List<String> lines, String baseUri) throws ParserException {
        Map<String, String> variables = new HashMap<>();
        List<String> tags = new ArrayList<>();
        int playlistType = HlsMediaPlaylist.PLAYLIST_TYPE_UNKNOWN;
        long startOffsetUs = C.TIME_UNSET;
        boolean preciseStart = false;
        long mediaSequence = 0;
        int version = 1;
        long targetDurationUs = C.TIME_UNSET;
        long partTargetDurationUs = C.TIME_UNSET;
        boolean hasIndependentSegments = false;
        boolean hasEndTag = false;
        boolean hasDiscontinuitySequence = false;
        int discontinuitySequence = 0;
        long playlistStartTimeUs = 0;
        boolean hasProgramDateTime = false;
        HlsMediaPlaylist.ServerControl serverControl = new HlsMediaPlaylist.ServerControl(
                C.TIME_UNSET, false, C.TIME_UNSET, C.TIME_UNSET, false);
        Map<Uri, HlsMediaPlaylist.RenditionReport> renditionReports = new LinkedHashMap<>();

        List<HlsMediaPlaylist.Segment> segments = new ArrayList<>();
        List<HlsMediaPlaylist.Part> parts = new ArrayList<>();
        List<HlsMediaPlaylist.Part> trailingParts = new ArrayList<>();
        long segmentStartUs = 0;
        long partStartUs = 0;
        int relativeDiscontinuity = 0;
        long segmentDurationUs = 0;
        String segmentTitle = "";
        boolean gap = false;
        long byteRangeLength = C.LENGTH_UNSET;
        long byteRangeOffset = 0;
        long nextByteRangeOffset = 0;
        String keyUri = null;
        String keyIv = null;
        HlsMediaPlaylist.Segment initSegment = null;
        long segmentMediaSequence = 0;

        for (String line : lines) {
            if (line.startsWith("#")) {
                tags.add(line);
            }
            if (line.startsWith("#EXT-X-DEFINE:")) {
                Map<String, String> attributes = attributes(line, variables);
                if (attributes.containsKey("NAME")) {
                    variables.put(attributes.get("NAME"), attributes.get("VALUE"));
                } else if (attributes.containsKey("IMPORT")) {
                    String name = attributes.get("IMPORT");
                    String value = multivariantPlaylist.variableDefinitions.get(name);
                    if (value != null) {
                        variables.put(name, value);
                    }
                }
            } else if (line.startsWith("#EXT-X-PLAYLIST-TYPE:")) {
                String type = value(line);
                if ("VOD".equals(type)) {
                    playlistType = HlsMediaPlaylist.PLAYLIST_TYPE_VOD;
                } else if ("EVENT".equals(type)) {
                    playlistType = HlsMediaPlaylist.PLAYLIST_TYPE_EVENT;
                }
            } else if (line.startsWith("#EXT-X-START:")) {
                Map<String, String> attributes = attributes(line, variables);
                startOffsetUs = secondsToUs(attributes.get("TIME-OFFSET"));
                preciseStart = "YES".equals(attributes.get("PRECISE"));
            } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                targetDurationUs = Long.parseLong(value(line)) * C.MICROS_PER_SECOND;
            } else if (line.startsWith("#EXT-X-PART-INF:")) {
                partTargetDurationUs = secondsToUs(attributes(line, variables).get("PART-TARGET"));
            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                mediaSequence = Long.parseLong(value(line));
                segmentMediaSequence = mediaSequence;
            } else if (line.startsWith("#EXT-X-VERSION:")) {
                version = Integer.parseInt(value(line));
            } else if (line.equals("#EXT-X-INDEPENDENT-SEGMENTS")) {
                hasIndependentSegments = true;
            } else if (line.equals("#EXT-X-ENDLIST")) {
                hasEndTag = true;
            } else if (line.startsWith("#EXT-X-DISCONTINUITY-SEQUENCE:")) {
                hasDiscontinuitySequence = true;
                discontinuitySequence = Integer.parseInt(value(line));
            } else if (line.equals("#EXT-X-DISCONTINUITY")) {
                relativeDiscontinuity++;
            } else if (line.startsWith("#EXT-X-PROGRAM-DATE-TIME:")) {
                if (!hasProgramDateTime) {
                    long programDateTimeUs = Util.msToUs(Util.parseXsDateTime(value(line)));
                    playlistStartTimeUs = programDateTimeUs - segmentStartUs;
                    hasProgramDateTime = true;
                }
            } else if (line.equals("#EXT-X-GAP")) {
                gap = true;
            } else if (line.startsWith("#EXT-X-KEY:")) {
                Map<String, String> attributes = attributes(line, variables);
                if ("AES-128".equals(attributes.get("METHOD"))) {
                    keyUri = UriUtil.resolve(baseUri, attributes.get("URI"));
                    keyIv = attributes.get("IV");
                } else {
                    keyUri = null;
                    keyIv = null;
                }
            } else if (line.startsWith("#EXT-X-MAP:")) {
                Map<String, String> attributes = attributes(line, variables);
                long length = C.LENGTH_UNSET;
                long offset = 0;
                String range = attributes.get("BYTERANGE");
                if (range != null) {
                    String[] split = range.split("@");
                    length = Long.parseLong(split[0]);
                    if (split.length > 1) {
                        offset = Long.parseLong(split[1]);
                    }
                }
                // With an AES-128 key but no IV, media3 rejects an #EXT-X-MAP; here the map takes
                // the media-sequence IV from ivFor instead.
                initSegment = new HlsMediaPlaylist.Segment(
                        UriUtil.resolve(baseUri, attributes.get("URI")), null, "", 0,
                        relativeDiscontinuity, segmentStartUs, null, keyUri,
                        ivFor(keyUri, keyIv, segmentMediaSequence), offset, length, false,
                        Collections.emptyList());
            } else if (line.startsWith("#EXT-X-BYTERANGE:")) {
                String[] split = value(line).split("@");
                byteRangeLength = Long.parseLong(split[0]);
                byteRangeOffset = split.length > 1 ? Long.parseLong(split[1]) : nextByteRangeOffset;
            } else if (line.startsWith("#EXTINF:")) {
                String value = value(line);
                int comma = value.indexOf(',');
                segmentDurationUs = secondsToUs(comma < 0 ? value : value.substring(0, comma));
                segmentTitle = comma < 0 ? "" : value.substring(comma + 1);
            } else if (line.startsWith("#EXT-X-PART:")) {
                Map<String, String> attributes = attributes(line, variables);
                long length = C.LENGTH_UNSET;
                long offset = 0;
                String range = attributes.get("BYTERANGE");
                // A part BYTERANGE without @ starts at offset 0 here; media3 continues from the
                // end of the previous part's range.
                if (range != null) {
                    String[] split = range.split("@");
                    length = Long.parseLong(split[0]);
                    if (split.length > 1) {
                        offset = Long.parseLong(split[1]);
                    }
                }
                long durationUs = secondsToUs(attributes.get("DURATION"));
                parts.add(new HlsMediaPlaylist.Part(UriUtil.resolve(baseUri, attributes.get("URI")),
                        initSegment, durationUs, relativeDiscontinuity, partStartUs, null, keyUri,
                        ivFor(keyUri, keyIv, segmentMediaSequence), offset, length,
                        "YES".equals(attributes.get("GAP")),
                        "YES".equals(attributes.get("INDEPENDENT")), false));
                partStartUs += durationUs;
            } else if (line.startsWith("#EXT-X-PRELOAD-HINT:")) {
                Map<String, String> attributes = attributes(line, variables);
                // media3 keeps only the first PART hint and reads its BYTERANGE-START and
                // BYTERANGE-LENGTH; here every PART hint is added, with duration C.TIME_UNSET and
                // no byte range.
                if ("PART".equals(attributes.get("TYPE"))) {
                    trailingParts.add(new HlsMediaPlaylist.Part(
                            UriUtil.resolve(baseUri, attributes.get("URI")), initSegment,
                            C.TIME_UNSET, relativeDiscontinuity, partStartUs, null, keyUri,
                            ivFor(keyUri, keyIv, segmentMediaSequence), 0, C.LENGTH_UNSET,
                            false, false, true));
                }
            } else if (line.startsWith("#EXT-X-SERVER-CONTROL:")) {
                Map<String, String> attributes = attributes(line, variables);
                serverControl = new HlsMediaPlaylist.ServerControl(
                        attributes.containsKey("CAN-SKIP-UNTIL")
                                ? secondsToUs(attributes.get("CAN-SKIP-UNTIL")) : C.TIME_UNSET,
                        "YES".equals(attributes.get("CAN-SKIP-DATERANGES")),
                        attributes.containsKey("HOLD-BACK")
                                ? secondsToUs(attributes.get("HOLD-BACK")) : C.TIME_UNSET,
                        attributes.containsKey("PART-HOLD-BACK")
                                ? secondsToUs(attributes.get("PART-HOLD-BACK")) : C.TIME_UNSET,
                        "YES".equals(attributes.get("CAN-BLOCK-RELOAD")));
            } else if (line.startsWith("#EXT-X-RENDITION-REPORT:")) {
                Map<String, String> attributes = attributes(line, variables);
                Uri reportUri = Uri.parse(UriUtil.resolve(baseUri, attributes.get("URI")));
                // A missing LAST-MSN or LAST-PART stays C.INDEX_UNSET here; media3 fills them in
                // from this playlist's own last segment and part.
                renditionReports.put(reportUri, new HlsMediaPlaylist.RenditionReport(reportUri,
                        longAttribute(attributes, "LAST-MSN", C.INDEX_UNSET),
                        intAttribute(attributes, "LAST-PART", C.INDEX_UNSET)));
            } else if (line.startsWith("#EXT-X-SKIP:")) {
                int skipped = intAttribute(attributes(line, variables), "SKIPPED-SEGMENTS", 0);
                HlsMediaPlaylist previous = previousMediaPlaylist;
                int first = previous == null ? -1 : (int) (mediaSequence - previous.mediaSequence);
                if (previous == null || first < 0 || first + skipped > previous.segments.size()) {
                    // media3 throws its own DeltaUpdateException in this case; here it is a plain
                    // malformed-manifest ParserException.
                    throw ParserException.createForMalformedManifest(
                            "#EXT-X-SKIP without the playlist it skips.", null);
                }
                for (int i = first; i < first + skipped; i++) {
                    HlsMediaPlaylist.Segment segment = previous.segments.get(i)
                            .copyWith(segmentStartUs, relativeDiscontinuity);
                    segments.add(segment);
                    segmentStartUs += segment.durationUs;
                    segmentMediaSequence++;
                }
                partStartUs = segmentStartUs;
            } else if (!line.startsWith("#")) {
                // Segment, part, map and key URLs are stored already resolved against the playlist
                // URL here; media3 stores them as written and resolves them against baseUri when
                // loading.
                String url = UriUtil.resolve(baseUri, replaceVariables(line, variables));
                if (byteRangeLength != C.LENGTH_UNSET) {
                    nextByteRangeOffset = byteRangeOffset + byteRangeLength;
                }
                segments.add(new HlsMediaPlaylist.Segment(url, initSegment, segmentTitle,
                        segmentDurationUs, relativeDiscontinuity, segmentStartUs, null, keyUri,
                        ivFor(keyUri, keyIv, segmentMediaSequence),
                        byteRangeLength == C.LENGTH_UNSET ? 0 : byteRangeOffset, byteRangeLength,
                        gap, parts));
                segmentStartUs += segmentDurationUs;
                partStartUs = segmentStartUs;
                parts = new ArrayList<>();
                segmentDurationUs = 0;
                segmentTitle = "";
                gap = false;
                byteRangeLength = C.LENGTH_UNSET;
                byteRangeOffset = 0;
                segmentMediaSequence++;
            }
        }
        // Parts after the last whole segment are the segment still being written.
        List<HlsMediaPlaylist.Part> allTrailing = new ArrayList<>(parts);
        allTrailing.addAll(trailingParts);
        return new HlsMediaPlaylist(playlistType, baseUri, tags, startOffsetUs, preciseStart,
                playlistStartTimeUs, hasDiscontinuitySequence, discontinuitySequence,
                mediaSequence, version, targetDurationUs, partTargetDurationUs,
                hasIndependentSegments, hasEndTag, hasProgramDateTime, null, segments,
                allTrailing, serverControl, renditionReports);
    }

    /** An AES-128 segment without an IV uses its media sequence number. */
    @Nullable
    private static String ivFor(@Nullable String keyUri, @Nullable String iv, long mediaSequence) {
        if (keyUri == null) {
            return null;
        }
        return iv != null ? iv : Long.toHexString(mediaSequence);
    }

    // ---- attributes ----

    private static String value(String line) {
        return line.substring(line.indexOf(':') + 1).trim();
    }

    private static Map<String, String> attributes(String line, Map<String, String> variables) {
        Map<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(value(line));
        while (matcher.find()) {
            String value = matcher.group(2);
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            attributes.put(matcher.group(1), replaceVariables(value, variables));
        }
        return attributes;
    }

    private static String replaceVariables(String text, Map<String, String> variables) {
        Matcher matcher = VARIABLE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String value = variables.get(matcher.group(1));
            matcher.appendReplacement(out, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static int intAttribute(Map<String, String> attributes, String name, int unset) {
        String value = attributes.get(name);
        return value == null ? unset : Integer.parseInt(value);
    }

    private static long longAttribute(Map<String, String> attributes, String name, long unset) {
        String value = attributes.get(name);
        return value == null ? unset : Long.parseLong(value);
    }

    private static long secondsToUs(String seconds) {
        return (long) (Double.parseDouble(seconds) * C.MICROS_PER_SECOND);
    }
}
