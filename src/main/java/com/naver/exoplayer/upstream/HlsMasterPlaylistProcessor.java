/*
 * Rewrites an HLS master playlist by parsing each #EXT-X-STREAM-INF line and the URI line after it
 * into a VariantEntry, passing that list through a list transformer, and writing the result back
 * into the original variant slots while every other line is copied through. The static factories
 * build processors around sort, filter, selection, codec and resolution transformers, plus two
 * string transformers that insert lines before the first variant without parsing. VariantEntry
 * parses bandwidth and resolution from the stream-info text on first use and caches them. An
 * IOException while rewriting, including one for a playlist with fewer than two variants, makes
 * transform return its input unchanged.
 */
package com.naver.exoplayer.upstream;

import android.media.MediaCodecInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.prismplayer.MediaText;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HlsMasterPlaylistProcessor implements PlaylistTransformer<String> {

    public static final String STREAM_INF_TAG = "#EXT-X-STREAM-INF";

    /**
     * The [^-] before BANDWIDTH keeps AVERAGE-BANDWIDTH from matching, and it needs one character
     * before the key, such as ':' or ','. For
     * "#EXT-X-STREAM-INF:AVERAGE-BANDWIDTH=800,BANDWIDTH=1000" the first match is
     * ",BANDWIDTH=1000", giving 1000.
     */
    public static final Pattern BANDWIDTH_PATTERN = Pattern.compile("[^-]BANDWIDTH=(\\d+)\\b");

    public static final String RESOLUTION_KEY = "RESOLUTION=";

    /**
     * Applied to the parsed variant list; when null, transform returns every manifest untouched.
     */
    @Nullable
    public final PlaylistTransformer<List<VariantEntry>> listFilter;

    public HlsMasterPlaylistProcessor(@Nullable PlaylistTransformer<List<VariantEntry>> listFilter) {
        super();
        this.listFilter = listFilter;
    }

    public static Pattern getBandwidthPattern() {
        return BANDWIDTH_PATTERN;
    }

    @Nullable
    public static VariantEntry selectClosestVariant(@NonNull List<VariantEntry> variantList, int height, long bandwidth) {
        return findClosestVariant(variantList, height, bandwidth);
    }

    /**
     * Orders by bandwidth, lowest first, so the lowest-bandwidth variant fills the first stream
     * slot of the rewritten playlist.
     */
    @NonNull
    public static HlsMasterPlaylistProcessor ascendingBandwidth() {
        return new HlsMasterPlaylistProcessor((variantList) -> {
            Collections.sort(variantList, (a, b) -> (int) (a.getBandwidth() - b.getBandwidth()));
            return variantList;
        });
    }

    @NonNull
    public static PlaylistTransformer<String> independentSegmentsInjector() {
        return new IndependentSegmentsInjector();
    }

    /**
     * A height of -1, or any value not above zero, skips the resolution match and picks by
     * bandwidth alone; the chosen variant is moved to the front and the rest keep their order.
     */
    @NonNull
    public static HlsMasterPlaylistProcessor preferClosestWithin(int height, long bandwidth) {
        return new HlsMasterPlaylistProcessor(new PreferredVariantMover(height, bandwidth));
    }

    /**
     * Same selection as preferClosest; both pass -1 as the height.
     */
    @NonNull
    public static HlsMasterPlaylistProcessor preferClosestByBandwidth(long bandwidth) {
        return preferClosestWithin(-1, bandwidth);
    }

    /**
     * Ranges are tried in the given order, and the first whose height span holds a variant's
     * height supplies its CODECS value.
     */
    @NonNull
    public static HlsMasterPlaylistProcessor codecsInjector(CodecRange... codecRanges) {
        return new HlsMasterPlaylistProcessor(new CodecsInjector(codecRanges));
    }

    @NonNull
    public static PlaylistTransformer<String> subtitleMediaInjector(List<MediaText> subtitles) {
        return new SubtitleMediaInjector(subtitles);
    }

    /**
     * Keeps one variant; the other #EXT-X-STREAM-INF lines and their URI lines are dropped from
     * the output.
     */
    @NonNull
    public static HlsMasterPlaylistProcessor selectSingleClosest(int bandwidth) {
        return selectSingleClosestWithin(-1, bandwidth);
    }

    @NonNull
    public static HlsMasterPlaylistProcessor selectSingleClosestWithin(int height, long bandwidth) {
        return new HlsMasterPlaylistProcessor(new SingleVariantSelector(height, bandwidth));
    }

    @NonNull
    public static HlsMasterPlaylistProcessor preferClosest(long bandwidth) {
        return new HlsMasterPlaylistProcessor(new PreferredVariantMover(bandwidth));
    }

    /**
     * Highest bandwidth first, the reverse of ascendingBandwidth.
     */
    @NonNull
    public static HlsMasterPlaylistProcessor descendingBandwidth() {
        return new HlsMasterPlaylistProcessor((variantList) -> {
            Collections.sort(variantList, (a, b) -> (int) (b.getBandwidth() - a.getBandwidth()));
            return variantList;
        });
    }

    @NonNull
    public static HlsMasterPlaylistProcessor resolutionFilter(int minResolution, int maxResolution) {
        return new HlsMasterPlaylistProcessor(
                (variantList) -> {
                    List<VariantEntry> filteredList = new ArrayList<>(variantList.size());

                    for (VariantEntry entry : variantList) {
                        // The short edge is compared, so 1280x720 and 720x1280 both count as 720;
                        // with bounds 360..720, 1920x1080 (short edge 1080) is dropped and 640x360
                        // kept.
                        int shortEdge = Math.min(entry.getWidth(), entry.getHeight());

                        // A missing or unparseable width or height is -1, which makes the minimum
                        // negative even when the other dimension is known.
                        if (shortEdge < 0) {
                            filteredList.add(entry); // For now, keep the unknown resolution
                        } else if (minResolution <= shortEdge && shortEdge <= maxResolution) {
                            filteredList.add(entry);
                        }
                    }

                    if (filteredList.isEmpty()) {
                        return variantList; // do not filter out everything
                    }

                    return filteredList;
                });
    }

    /**
     * The injector returns null unless the playlist mixes variants with and without a resolution,
     * and that null makes the rewrite give up and leave the manifest as it was.
     */
    @NonNull
    public static HlsMasterPlaylistProcessor resolutionInjector() {
        return new HlsMasterPlaylistProcessor(new ResolutionInjector());
    }

    /**
     * Picks by resolution first, then by bandwidth: when height is above zero, the variants whose
     * short edge is nearest to height are gathered, and a single winner is returned at once. Ties,
     * or no variant with a known resolution, fall through to the smallest bandwidth gap among the
     * tied variants or, failing that, the whole list; the first of equal gaps wins. An empty list
     * gives null.
     */
    @Nullable
    public static VariantEntry findClosestVariant(List<VariantEntry> variantList, int height, long bandwidth) {
        VariantEntry bestForHeight = null;
        List<VariantEntry> bestForHeightList = null;

        if (height > 0) {
            int smallestResolutionDiff = Integer.MAX_VALUE;

            for (VariantEntry variant : variantList) {
                int variantWidth = variant.getWidth();
                int variantHeight = variant.getHeight();

                if (variantWidth > 0 && variantHeight > 0) {
                    // Resolution 은 더 작은 해상도 선호!!
                    int shortEdge = Math.min(variantWidth, variantHeight);
                    int diff = Math.abs(shortEdge - height);
                    if (diff < smallestResolutionDiff) {
                        // A strictly closer variant starts a new tie group, so earlier ties are
                        // discarded.
                        if (bestForHeightList != null) {
                            bestForHeightList.clear();
                        }
                        bestForHeight = variant;
                        smallestResolutionDiff = diff;
                    } else if (diff == smallestResolutionDiff) {
                        if (bestForHeightList == null) {
                            bestForHeightList = new ArrayList<>();
                        }
                        // The first tie also adds the current best, so the group holds every
                        // variant at this distance. For height 700, short edges 720, 720 and 480
                        // give diffs 20, 20 and 220, leaving the two 720 variants for the
                        // bandwidth pass.
                        if (bestForHeightList.isEmpty()) {
                            bestForHeightList.add(bestForHeight);
                        }
                        bestForHeightList.add(variant);
                    }
                }
            }

            // A lone best match wins regardless of bandwidth.
            if (bestForHeight != null && (bestForHeightList == null || bestForHeightList.isEmpty())) {
                return bestForHeight;
            }
        }

        VariantEntry closestVariant = null;
        long smallestBandwidthDiff = Long.MAX_VALUE;
        List<VariantEntry> from = !(bestForHeightList == null || bestForHeightList.isEmpty())
                ? bestForHeightList
                : variantList;

        for (VariantEntry variant : from) {
            long diff = Math.abs(variant.getBandwidth() - bandwidth);
            if (diff < smallestBandwidthDiff) {
                closestVariant = variant;
                smallestBandwidthDiff = diff;
            }
        }
        return closestVariant;
    }

    @Override
    @NonNull
    public String transform(@NonNull String manifest) {
        // Text with no #EXT-X-STREAM-INF tag has no variants to rewrite and passes through.
        if (listFilter != null && manifest.contains(STREAM_INF_TAG)) {
            try {
                return rewriteMasterPlaylist(manifest);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return manifest;
    }

    @NonNull
    public String rewriteMasterPlaylist(@NonNull String manifest) throws IOException {
        BufferedReader reader = new BufferedReader(new StringReader(manifest));
        String line;
        StringBuilder builder = new StringBuilder();
        VariantEntry builderEntry = null;
        LinkedList<String> untouchedLines = null;
        LinkedList<VariantEntry> variantList = null;

        // backup all lines & extract all variants entries
        while ((line = reader.readLine()) != null) {
            if (untouchedLines == null) {
                untouchedLines = new LinkedList<>();
            }
            untouchedLines.add(line);
        }

        // No lines at all; an empty string reads as zero lines.
        if (untouchedLines == null) {
            throw new IOException("Empty response");
        }
        // The header is removed from the list here so neither later pass sees it; surrounding
        // whitespace is allowed.
        String firstLine = untouchedLines.poll();
        if (firstLine == null || !"#EXTM3U".equals(firstLine.trim())) {
            throw new IOException("Text does not start with #EXTM3U");
        }
        builder.append(firstLine);
        builder.append('\n');

        // First pass: a #EXT-X-STREAM-INF line opens an entry and the very next line must be its
        // URI; a comment, tag or blank line there is rejected. Other lines are ignored in this
        // pass.
        for (String untouchedLine : untouchedLines) {
            String trimmedLine = untouchedLine.trim();
            if (builderEntry != null) {
                if (trimmedLine.startsWith("#") || trimmedLine.isEmpty()) {
                    throw new IOException("Syntax error");
                } else {
                    VariantEntry.setUrl(builderEntry, trimmedLine);
                    if (variantList == null) {
                        variantList = new LinkedList<>();
                    }
                    variantList.add(builderEntry);
                    builderEntry = null;
                }
            } else if (trimmedLine.startsWith(STREAM_INF_TAG)) {
                builderEntry = new VariantEntry();
                VariantEntry.setStreamInfo(builderEntry, trimmedLine);
            }
        }

        // A single variant has nothing to reorder, so it is treated as failure and the original
        // text stays.
        if (variantList == null || variantList.size() == 1) {
            throw new IOException("Not re-orderable!");
        }

        List<VariantEntry> filteredList = listFilter.transform(variantList);

        if (filteredList == null) {
            throw new IOException("Not re-orderable!");
        }

        // Filters may mutate the list in place and return it, or return a new list; either way
        // variantList ends up holding the result, since the second pass polls from it.
        if (filteredList != variantList) {
            variantList.clear();
            variantList.addAll(filteredList);
        }

        // Second pass: each #EXT-X-STREAM-INF slot, in the original order, takes the next entry
        // from the filtered list and writes its stream info and URI, and the original URI line
        // after it is skipped. When the list runs out, emptyEntry marks the slot so its URI is
        // still skipped while nothing is written; this is how removed variants vanish. Entries
        // beyond the number of slots are never written.
        VariantEntry emptyEntry = new VariantEntry();
        builderEntry = null;
        Iterator<String> iterator = untouchedLines.iterator();
        while (iterator.hasNext()) {
            String untouchedLine = iterator.next();

            if (builderEntry != null) {
                // skip the URI line that belonged to the replaced stream info
                builderEntry = null;
                continue;
            }

            String trimmedLine = untouchedLine.trim();

            // Blank lines keep their place but lose any whitespace.
            if (trimmedLine.isEmpty()) {
                builder.append('\n');
                continue;
            }

            if (trimmedLine.startsWith(STREAM_INF_TAG)) {
                builderEntry = variantList.poll();
                if (builderEntry == null) {
                    builderEntry = emptyEntry;
                } else {
                    builder.append(builderEntry.getStreamInfo());
                    builder.append('\n');
                    builder.append(builderEntry.getUrl());
                    builder.append('\n');
                }
            } else {
                // Other lines are written untrimmed, as read.
                builder.append(untouchedLine);
                builder.append('\n');
            }
        }


        return builder.toString();
    }

    /**
     * Holds one variant's #EXT-X-STREAM-INF line and URI; bandwidth, width and height are parsed
     * from the line on first use and cached in the fields.
     */
    public static class VariantEntry {

        /**
         * -1 means not parsed yet; digits that fail to parse as a long are stored as 0.
         */
        public long bandwidth = -1;

        public String streamInfo;

        /**
         * Integer.MIN_VALUE means not parsed yet; after parsing, -1 stands for absent or
         * unparseable.
         */
        public int width = Integer.MIN_VALUE;

        public int height = Integer.MIN_VALUE;

        public String url;

        public static String urlOf(VariantEntry variantEntry) {
            return variantEntry.url;
        }

        public static String setUrl(VariantEntry variantEntry, String url) {
            variantEntry.url = url;
            return url;
        }

        public static String streamInfoOf(VariantEntry variantEntry) {
            return variantEntry.streamInfo;
        }

        public static String setStreamInfo(VariantEntry variantEntry, String streamInfo) {
            variantEntry.streamInfo = streamInfo;
            return streamInfo;
        }

        public long getBandwidth() {
            if (bandwidth != -1) {
                return bandwidth;
            }

            // Without a BANDWIDTH match the field stays -1, so the pattern is retried on every
            // call and -1 is returned.
            Matcher bandwidthMatcher = getBandwidthPattern().matcher(streamInfo);

            if (bandwidthMatcher.find()) {
                if (bandwidthMatcher.groupCount() == 1) {
                    String bandwidthValue = bandwidthMatcher.group(1);

                    if (bandwidthValue == null) {
                        bandwidth = 0;
                        return bandwidth;
                    }

                    try {
                        // Digits that overflow a long end up as 0.
                        bandwidth = Long.parseLong(bandwidthValue);
                    } catch (Exception e) {
                        bandwidth = 0L;
                    }
                }
            }

            return bandwidth;
        }

        public String getStreamInfo() {
            return streamInfo;
        }

        public String getUrl() {
            return url;
        }

        public int getHeight() {
            return ensureResolutionParsed()
                    ? height
                    : -1;
        }

        public int getWidth() {
            return ensureResolutionParsed()
                    ? width
                    : -1;
        }

        /**
         * Parses both values at once when either is still unset. For
         * "...,RESOLUTION=1280x720,CODECS=..." the text after the key is cut at the next comma to
         * "1280x720" and split on x into 1280 and 720; with no comma the rest of the line is used.
         * It returns true in every case, so callers always read the fields.
         */
        public final boolean ensureResolutionParsed() {
            if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE) {
                int resolutionIndex = streamInfo.indexOf(RESOLUTION_KEY);
                if (resolutionIndex < 0) {
                    // No RESOLUTION key: both become -1, which also marks them as parsed.
                    width = height = -1;
                    return true;
                }

                resolutionIndex += RESOLUTION_KEY.length();
                String resolutionValue = streamInfo.substring(resolutionIndex);

                int nextIndex = resolutionValue.indexOf(',');

                if (nextIndex > 0) {
                    resolutionValue = resolutionValue.substring(0, nextIndex);
                }

                String[] resolutionValues = resolutionValue.split("x");

                try {
                    width = Integer.parseInt(resolutionValues[0]);
                } catch (Exception e) {
                    width = -1;
                }

                // A value without an x leaves one part, so the index fails and height becomes -1.
                try {
                    height = Integer.parseInt(resolutionValues[1]);
                } catch (Exception e) {
                    height = -1;
                }
            }

            return true;
        }
    }

    /**
     * Inserts #EXT-X-INDEPENDENT-SEGMENTS on its own line before the first #EXT-X-STREAM-INF line.
     */
    public static final class IndependentSegmentsInjector implements PlaylistTransformer<String> {

        public static final String INDEPENDENT_SEGMENTS_TAG = "#EXT-X-INDEPENDENT-SEGMENTS";

        @NonNull
        public final String injectIndependentSegments(@NonNull String manifest) throws IOException {
            BufferedReader reader = new BufferedReader(new StringReader(manifest));
            // The extra capacity leaves room for the inserted tag and its newline.
            StringBuilder builder = new StringBuilder(manifest.length() + 30);
            boolean injected = false;
            String untouchedLine;

            while ((untouchedLine = reader.readLine()) != null) {
                String trimmedLine = untouchedLine.trim();
                if (!injected && trimmedLine.startsWith(STREAM_INF_TAG)) {
                    builder.append(INDEPENDENT_SEGMENTS_TAG);
                    builder.append('\n');
                    injected = true;
                } else if (trimmedLine.startsWith(INDEPENDENT_SEGMENTS_TAG)) {
                    return manifest;
                }
                // Lines are written trimmed, so the output can differ in whitespace from the
                // input.
                builder.append(trimmedLine);
                builder.append('\n');
            }

            // No variant line means nothing was inserted, and the input is returned as given.
            if (!injected) {
                return manifest;
            }

            return builder.toString();
        }

        @Override
        @Nullable
        public String transform(@Nullable String playlist) {
            try {
                return injectIndependentSegments(playlist);
            } catch (IOException e) {
                e.printStackTrace();
                return playlist;
            }
        }
    }

    /**
     * Adds a RESOLUTION attribute to the first variant that has neither a resolution value nor the
     * RESOLUTION key, but only when at least one variant has a positive width and height.
     */
    public static final class ResolutionInjector implements PlaylistTransformer<List<VariantEntry>> {

        public ResolutionInjector() {
            super();
        }

        @Override
        @Nullable
        public List<VariantEntry> transform(@Nullable List<VariantEntry> list) {
            int injectIndex = -1;
            int index = 0;
            int variantCount = 0;

            for (VariantEntry variant : list) {
                int variantWidth = variant.getWidth();
                int variantHeight = variant.getHeight();

                if (variantWidth > 0 && variantHeight > 0) {
                    variantCount++;
                } else if (variantWidth < 0
                        && variantHeight < 0
                        && injectIndex < 0
                        && !variant.getStreamInfo().contains(RESOLUTION_KEY)) {
                    injectIndex = index;
                }
                ++index;
            }

            // Returning null makes rewriteMasterPlaylist throw, so the manifest is kept as is.
            if (injectIndex == -1 || variantCount == 0) {
                return null;
            }

            // Fallback size if the decoder query fails or yields nothing.
            int injectWidth = 96;
            int injectHeight = 54; // 16:9 form factor!

            try {
                // Uses the smallest width and height the AVC decoder from MediaCodecUtil reports;
                // any exception keeps the defaults.
                androidx.media3.exoplayer.mediacodec.MediaCodecInfo codecInfo =
                        MediaCodecUtil.getDecoderInfo("video/avc", false, false);
                if (codecInfo != null) {
                    MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.capabilities;
                    if (codecCapabilities != null) {
                        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                        if (videoCapabilities != null) {
                            injectWidth = videoCapabilities.getSupportedWidths().getLower();
                            injectHeight = videoCapabilities.getSupportedHeights().getLower();
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            // The entry is changed in place; its cached width and height stay -1, so only the
            // written stream info gains the resolution.
            VariantEntry firstEntry = list.get(injectIndex);
            String streamInfo = firstEntry.getStreamInfo() + "," + RESOLUTION_KEY + injectWidth + 'x' + injectHeight;
            VariantEntry.setStreamInfo(firstEntry, streamInfo);

            // A new list is returned, so rewriteMasterPlaylist copies it back into its own variant
            // list.
            List<VariantEntry> variantEntries = new ArrayList<>(list);
            variantEntries.set(injectIndex, firstEntry);

            return variantEntries;
        }
    }

    /**
     * Inserts one #EXT-X-MEDIA subtitle line per MediaText, all in group "webvtt", before the
     * first #EXT-X-STREAM-INF line.
     */
    public static final class SubtitleMediaInjector implements PlaylistTransformer<String> {

        public final List<MediaText> subtitles;

        public SubtitleMediaInjector(List<MediaText> subtitles) {
            // A null list is treated as empty.
            if (subtitles == null) {
                this.subtitles = Collections.emptyList();
            } else {
                this.subtitles = subtitles;
            }
        }

        /**
         * Each value is placed between double quotes exactly as the getter returns it.
         */
        @NonNull
        public static String subtitleMediaLine(MediaText subtitle) {
            StringBuilder builder = new StringBuilder();
            builder.append("#EXT-X-MEDIA");
            builder.append(":TYPE=SUBTITLES,GROUP-ID=\"webvtt\"");
            builder.append(",NAME=\"").append(subtitle.getDisplayName()).append('"');
            builder.append(",LANGUAGE=\"").append(subtitle.getLanguage()).append('"');
            builder.append(",URI=\"").append(subtitle.getUri()).append('"');

            return builder.toString();
        }

        @NonNull
        public final String injectSubtitles(@NonNull String manifest) throws IOException {
            BufferedReader reader = new BufferedReader(new StringReader(manifest));
            StringBuilder builder = new StringBuilder(manifest.length() + 30);
            boolean injected = false;
            String untouchedLine;

            while ((untouchedLine = reader.readLine()) != null) {
                String trimmedLine = untouchedLine.trim();

                // Once the first variant is reached the flag is set even for an empty subtitle
                // list, so the trimmed copy is returned instead of the input.
                if (!injected && trimmedLine.startsWith(STREAM_INF_TAG)) {
                    for (MediaText subtitle : subtitles) {
                        builder.append(subtitleMediaLine(subtitle));
                        builder.append('\n');
                    }
                    injected = true;
                }
                // All lines, including the variant line, are written trimmed.
                builder.append(trimmedLine);
                builder.append('\n');
            }

            if (!injected) {
                return manifest;
            }

            return builder.toString();
        }

        @Override
        public String transform(String playlist) {
            try {
                return injectSubtitles(playlist);
            } catch (IOException e) {
                e.printStackTrace();
                return playlist;
            }
        }
    }


    /**
     * Appends a CODECS attribute chosen by variant height to every entry that lacks one.
     */
    public static final class CodecsInjector implements PlaylistTransformer<List<VariantEntry>> {

        public final CodecRange[] codecRanges;

        public CodecsInjector(CodecRange... codecRanges) {
            this.codecRanges = codecRanges;
        }

        @Nullable
        @Override
        public List<VariantEntry> transform(List<VariantEntry> list) {
            for (VariantEntry entry : list) {
                String streamInfo = VariantEntry.streamInfoOf(entry);
                // An entry with CODECS= anywhere in its line is left alone.
                if (streamInfo.contains("CODECS=")) { // Already has codecs
                    continue;
                }

                streamInfo = entry.getStreamInfo();
                for (CodecRange codecRange : codecRanges) {
                    // The first matching range wins; an unknown height is -1, so it only matches a
                    // range that includes -1. Entries matching no range are written back
                    // unchanged.
                    if (codecRange.matches(entry.getHeight())) {
                        // Adds a separator unless the line already ends with one, so
                        // BANDWIDTH=1000 becomes BANDWIDTH=1000,CODECS="...".
                        if (!streamInfo.endsWith(",")) {
                            streamInfo += ",";
                        }
                        streamInfo += "CODECS=\"" + codecRange.codec + "\"";
                        break;
                    }
                }

                VariantEntry.setStreamInfo(entry, streamInfo);
            }

            // Entries are changed in place and the same list returned, so no copy-back is needed.
            return list;
        }
    }

    /**
     * Moves the closest variant to the front, which makes it the first #EXT-X-STREAM-INF written;
     * the others keep their relative order.
     */
    public static final class PreferredVariantMover implements PlaylistTransformer<List<VariantEntry>> {

        /**
         * Target short-edge size; -1 disables the resolution match.
         */
        public final int resolution;

        public final long bandwidth;

        public PreferredVariantMover(long bandwidth) {
            this(-1, bandwidth);
        }

        public PreferredVariantMover(int resolution, long bandwidth) {
            this.resolution = resolution;
            this.bandwidth = bandwidth;
        }

        @Nullable
        @Override
        public List<VariantEntry> transform(List<VariantEntry> list) {
            VariantEntry preferredVariant = selectClosestVariant(list, resolution, bandwidth);

            if (preferredVariant == null) {
                return list;
            }

            // VariantEntry does not override equals, so this removes that exact object before
            // reinserting it at index 0.
            list.remove(preferredVariant);
            list.add(0, preferredVariant);
            return list;
        }
    }

    /**
     * Reduces the list to the closest variant alone. With three slots, the first is filled with it
     * and the other two get the empty marker, so their tag and URI lines are dropped.
     */
    public static final class SingleVariantSelector implements PlaylistTransformer<List<VariantEntry>> {

        public final int resolution;

        public final long bandwidth;

        public SingleVariantSelector(long bandwidth) {
            this(-1, bandwidth);
        }

        public SingleVariantSelector(int resolution, long bandwidth) {
            this.resolution = resolution;
            this.bandwidth = bandwidth;
        }

        @Nullable
        @Override
        public List<VariantEntry> transform(List<VariantEntry> list) {
            VariantEntry preferredVariant = selectClosestVariant(list, resolution, bandwidth);

            if (preferredVariant == null) {
                return list;
            }

            // Clears in place, so the rewrite keeps working on the same list object.
            list.clear();
            list.add(preferredVariant);
            return list;
        }
    }

    /**
     * Inclusive height span mapped to a codec string.
     */
    public static final class CodecRange {

        public final int minHeight;
        public final int maxHeight;
        public final String codec;

        public CodecRange(int minHeight, int maxHeight, String codec) {
            this.minHeight = minHeight;
            this.maxHeight = maxHeight;
            this.codec = codec;
        }

        /**
         * range(720, 10, codec) covers 710 to 730.
         */
        public static CodecRange range(int height, int margin, String codec) {
            return new CodecRange(height - margin, height + margin, codec);
        }

        public static CodecRange exact(int height, String codec) {
            return new CodecRange(height, height, codec);
        }

        public boolean matches(int height) {
            return minHeight <= height && maxHeight >= height;
        }
    }
}
