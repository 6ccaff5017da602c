package media.selection;

import source.TrackGroupArray;

import android.util.Pair;

import com.naver.prismplayer.media3.common.Timeline;
import com.naver.prismplayer.media3.common.TrackGroup;
import com.naver.prismplayer.media3.common.Tracks;
import com.naver.prismplayer.media3.common.util.UnstableApi;
import com.naver.prismplayer.media3.common.util.Util;
import com.naver.prismplayer.media3.exoplayer.ExoPlaybackException;
import com.naver.prismplayer.media3.exoplayer.RendererCapabilities;
import com.naver.prismplayer.media3.exoplayer.RendererConfiguration;
import com.naver.prismplayer.media3.exoplayer.source.MediaSource;

import annotation.Keep;
import annotation.Nullable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Arrays;

/**
 * Maps each track group to one renderer, records per-track support for it, and passes the result
 * to the subclass to choose tracks.
 */
@UnstableApi
public abstract class TrackSelectorBase extends TrackSelector {

    @Nullable
    public SelectionInfo trackInfo;

    /**
     * Per-renderer view of one mapping pass. Every array is indexed by renderer, and its length is
     * taken from rendererTypes.
     */
    public static final class SelectionInfo {

        @Documented
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE,
                ElementType.TYPE_USE})
        public @interface SupportLevel {
        }

        /**
         * The four levels rise in value so that Math.max over them keeps the strongest one.
         */
        public static final int SUPPORT_NONE = 0;

        public static final int SUPPORT_UNSUPPORTED_TYPE = 1;

        public static final int SUPPORT_BASIC = 2;

        public static final int SUPPORT_ADAPTIVE = 3;

        public final int rendererCount;

        public final String[] trackNames;

        public final int[] rendererTypes;
        public final TrackGroupArray[] trackGroups;

        public final int[] mixedSupport;

        public final TrackGroupArray unmappedGroups;

        /**
         * Indexed as [renderer][group][track], holding the raw support value for each track.
         */
        public final int[][][] supportMatrix;

        @Keep
        public SelectionInfo(String[] trackNames,
                             int[] rendererTypes,
                             TrackGroupArray[] trackGroups,
                             int[] mixedSupport,
                             int[][][] formatSupport,
                             TrackGroupArray unmappedGroups) {
            // The arrays are stored as given, so later writes by the caller show through here.
            this.trackNames = trackNames;
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
            this.supportMatrix = formatSupport;
            this.mixedSupport = mixedSupport;
            this.unmappedGroups = unmappedGroups;
            this.rendererCount = rendererTypes.length;
        }

        /**
         * Returns the number of renderers.
         */
        public int getRendererCount() {
            return rendererCount;
        }

        /**
         * Returns the name of the renderer at a given index.
         */
        public String getRendererName(int rendererIndex) {
            return trackNames[rendererIndex];
        }

        /**
         * Returns the type of the renderer at a given index.
         */
        public int getRendererType(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }

        /**
         * Returns the {@link TrackGroupArray} mapped to the renderer at a given index.
         *
         * @param rendererIndex The renderer index.
         * @return The corresponding {@link TrackGroupArray}.
         */
        public TrackGroupArray getTrackGroupArray(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        /**
         * Returns the highest support level of any format mapped to the renderer at a given index.
         * A fully handled format ends the search at once.
         *
         * @param rendererIndex The renderer index.
         * @return One of {@link #SUPPORT_NONE},<br>
         * {@link #SUPPORT_UNSUPPORTED_TYPE},<br>
         * {@link #SUPPORT_BASIC},<br>
         * and {@link #SUPPORT_ADAPTIVE}.
         */
        public int getAdaptiveSupportLevel(int rendererIndex) {
            // A renderer with no groups, or only empty groups, returns SUPPORT_NONE.
            int maxSupport = 0;
            for (int[] trackGroupSupport : supportMatrix[rendererIndex]) {
                for (int trackSupport : trackGroupSupport) {
                    int trackSupportLevel;
                    // Values 0 to 2 count as unsupported type and 3 as basic. Anything above 4
                    // throws rather than being ranked.
                    switch (RendererCapabilities.z(trackSupport)) {
                        case 0:
                        case 1:
                        case 2:
                            trackSupportLevel = SUPPORT_UNSUPPORTED_TYPE;
                            break;
                        case 3:
                            trackSupportLevel = SUPPORT_BASIC;
                            break;
                        case 4:
                            return SUPPORT_ADAPTIVE;
                        default:
                            throw new IllegalStateException();
                    }
                    maxSupport = Math.max(maxSupport, trackSupportLevel);
                }
            }
            return maxSupport;
        }

        /**
         * Returns the support level for the tracks of a group whose format support is 4,
         * also counting those with format support 3 when {@code allowAdaptive} is set.
         *
         * @param rendererIndex The renderer index.
         * @param groupIndex    The group index.
         * @param allowAdaptive Whether tracks with format support 3 are included too.
         */
        public int getBestTrackSupport(int rendererIndex, int groupIndex, boolean allowAdaptive) {
            TrackGroup group = trackGroups[rendererIndex].get(groupIndex);
            // Sized for the worst case, where every track qualifies. It is trimmed to the matched
            // count below.
            int[] formatSupport = new int[group.length];
            int formatSupportLength = 0;
            for (int i = 0; i < group.length; i++) {
                int supportStatus = getFormatSupport(rendererIndex, groupIndex, i);
                if (supportStatus == 4 || (allowAdaptive && supportStatus == 3)) {
                    formatSupport[formatSupportLength++] = i;
                }
            }
            // For example, statuses [4, 3, 2] give indices [0, 1] with allowAdaptive set, or [0]
            // without it.
            formatSupport = Arrays.copyOf(formatSupport, formatSupportLength);

            return getSupportLevel(rendererIndex, groupIndex, formatSupport);
        }

        /**
         * Returns the lowest adaptive support of the given tracks, limited by the renderer's mixed
         * support when the tracks' formats differ.
         *
         * @param rendererIndex           The renderer index.
         * @param groupIndex              The group index.
         * @param renderableTracksIndices Indices of tracks in the {@link TrackGroup}.
         * @return The support level.
         */
        public int getSupportLevel(int rendererIndex, int groupIndex, int[] renderableTracksIndices) {
            // With an empty index array, the starting value 16 is returned unchanged.
            boolean multipleTrackLabels = false;
            String label = null;
            int trackCount = 0;
            // Starts from the highest adaptive support value.
            int adaptiveSupport = 16;
            for (int j : renderableTracksIndices) {
                String formatLabel = trackGroups[rendererIndex].get(groupIndex).getFormat(j).l;
                if (trackCount++ == 0) {
                    label = formatLabel;
                } else {
                    // One differing label among the tracks is enough to switch the result to the
                    // mixed-support cap.
                    multipleTrackLabels |= !Util.areEqual(label, formatLabel);
                }
                adaptiveSupport = Math.min(adaptiveSupport, RendererCapabilities.g(supportMatrix[rendererIndex][groupIndex][j]));
            }

            // For example, tracks giving 16 and 8 with differing labels and a mixed support of 4
            // return 4. If the labels match, they return 8.
            return multipleTrackLabels ? Math.min(adaptiveSupport, mixedSupport[rendererIndex]) : adaptiveSupport;
        }

        /**
         * Returns the raw support flags of a track for a renderer.
         *
         * @param rendererIndex The renderer index.
         * @param groupIndex    The group index.
         * @param trackIndex    The track index.
         * @return The raw support flags.
         */
        public int getRawSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return supportMatrix[rendererIndex][groupIndex][trackIndex];
        }

        /**
         * Returns the format support of a track, taken from its raw support flags.
         *
         * @param rendererIndex The renderer index.
         * @param groupIndex    The group index.
         * @param trackIndex    The index of the track within the {@link TrackGroup}.
         * @return The format support.
         */
        public int getFormatSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return RendererCapabilities.z(getRawSupport(rendererIndex, groupIndex, trackIndex));
        }

        /**
         * Returns the highest {@link SupportLevel} among all renderers of the given type.
         *
         * @param rendererType The renderer type.
         * @return max {@link SupportLevel}
         */
        public int getMaxSupportForType(int rendererType) {
            // Returns SUPPORT_NONE when no renderer has this type.
            int maxSupportForType = SUPPORT_NONE;
            for (int i = 0; i < rendererCount; i++) {
                if (rendererTypes[i] == rendererType) {
                    maxSupportForType = Math.max(maxSupportForType, getAdaptiveSupportLevel(i));
                }
            }
            return maxSupportForType;
        }

        /**
         * Returns the {@link TrackGroupArray} of unmapped tracks.
         */
        public TrackGroupArray getUnmappedTrackGroups() {
            return unmappedGroups;
        }
    }

    /**
     * Returns rendererCapabilities.length when no renderer reports a value above 0 for any track.
     * Callers use that slot for unassociated groups.
     */
    public static int getBestRendererIndex(RendererCapabilities[] rendererCapabilities,
                                           TrackGroup group,
                                           int[] rendererIndices,
                                           boolean preferUnassigned) throws ExoPlaybackException {
        // Starting at length with a best level of 0 means only a strictly positive level can claim
        // a renderer.
        int bestRendererIndex = rendererCapabilities.length;
        int bestFormatSupportLevel = 0;
        boolean bestIsUnassociated = true;
        for (int rendererIndex = 0; rendererIndex < rendererCapabilities.length; rendererIndex++) {
            RendererCapabilities rendererCapability = rendererCapabilities[rendererIndex];
            int formatSupportLevel = 0;
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                formatSupportLevel = Math.max(formatSupportLevel, RendererCapabilities.z(rendererCapability.supportsFormat(group.getFormat(trackIndex))));
            }
            // rendererIndices holds the number of groups already mapped to each renderer, so 0
            // means none yet.
            boolean isUnassociated = rendererIndices[rendererIndex] == 0;
            // On a tie, the new renderer replaces the best one only when preferUnassigned is set,
            // the best already has groups, and this one has none. Otherwise the lower index wins.
            if (formatSupportLevel > bestFormatSupportLevel || (formatSupportLevel == bestFormatSupportLevel && preferUnassigned && !bestIsUnassociated && isUnassociated)) {
                bestRendererIndex = rendererIndex;
                bestIsUnassociated = isUnassociated;
                bestFormatSupportLevel = formatSupportLevel;
            }
        }
        return bestRendererIndex;
    }


    /**
     * One raw support value per track, in track order.
     */
    public static int[] getTrackSupport(RendererCapabilities renderer, TrackGroup group) throws ExoPlaybackException {
        int[] support = new int[group.length];
        for (int i = 0; i < group.length; i++) {
            support[i] = renderer.supportsFormat(group.getFormat(i));
        }
        return support;
    }

    /**
     * One value per renderer, in renderer order.
     */
    public static int[] getMixedMimeTypeAdaptationSupports(RendererCapabilities[] rendererCapabilities) throws ExoPlaybackException {
        int[] mixedSupports = new int[rendererCapabilities.length];
        for (int i = 0; i < mixedSupports.length; i++) {
            mixedSupports[i] = rendererCapabilities[i].K();
        }
        return mixedSupports;
    }

    public abstract Pair<RendererConfiguration[], TextNode[]> selectTracksForRenderers(SelectionInfo mappedTrackInfo,
                                                                                       int[][][] rendererFormatSupports,
                                                                                       int[] rendererMixedMimeTypAdaptiveSupports,
                                                                                       MediaSource.MediaPeriodId mediaPeriodId,
                                                                                       Timeline timeline) throws ExoPlaybackException;

    @Override
    public final void setInfo(@Nullable Object info) {
        // The cast throws for any object that is not a SelectionInfo. Null clears the field.
        this.trackInfo = (SelectionInfo) info;
    }

    @Override
    public final TrackSelectorResult selectTracks(
            RendererCapabilities[] rendererCapabilities,
            TrackGroupArray trackGroupArray,
            MediaSource.MediaPeriodId mediaPeriodId,
            Timeline timeline) throws ExoPlaybackException {
        int rendererCount = rendererCapabilities.length;
        // The extra last slot collects groups that no renderer supports.
        int[] rendererTrackGroupCounts = new int[rendererCapabilities.length + 1];
        TrackGroup[][] rendererTrackGroups = new TrackGroup[rendererCapabilities.length + 1][];
        int[][][] rendererFormatSupports = new int[rendererCapabilities.length + 1][][];
        for (int i = 0; i < rendererFormatSupports.length; i++) {
            // Each row is sized for every group, since one renderer may receive all of them.
            rendererTrackGroups[i] = new TrackGroup[trackGroupArray.length];
            rendererFormatSupports[i] = new int[trackGroupArray.length][];
        }

        int[] mixedMimeTypeAdaptationSupports = getMixedMimeTypeAdaptationSupports(rendererCapabilities);
        for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
            TrackGroup group = trackGroupArray.get(groupIndex);

            // Groups of type 5 prefer a renderer that has no group mapped yet.
            int rendererIndex = getBestRendererIndex(rendererCapabilities, group, rendererTrackGroupCounts, group.type == 5);
            int[] rendererFormatSupport;
            // Groups with no renderer get an all-zero support array, because there is no renderer
            // to query.
            if (rendererIndex == rendererCapabilities.length) {
                rendererFormatSupport = new int[group.length];
            } else {
                rendererFormatSupport = getTrackSupport(rendererCapabilities[rendererIndex], group);
            }
            // The count is the next free slot. It is raised only after the group and its support
            // are stored at that index.
            int rendererTrackGroupCount = rendererTrackGroupCounts[rendererIndex];
            rendererTrackGroups[rendererIndex][rendererTrackGroupCount] = group;
            rendererFormatSupports[rendererIndex][rendererTrackGroupCount] = rendererFormatSupport;
            rendererTrackGroupCounts[rendererIndex]++;
        }

        TrackGroupArray[] mappedTrackGroups = new TrackGroupArray[rendererCount];
        String[] rendererNames = new String[rendererCount];
        int[] rendererTypes = new int[rendererCount];
        for (int i = 0; i < rendererCount; i++) {
            int rendererTrackGroupCount = rendererTrackGroupCounts[i];
            // Trims each row to the groups actually mapped, dropping the unused null tail.
            mappedTrackGroups[i] = new TrackGroupArray(Util.nullSafeArrayCopy(rendererTrackGroups[i], rendererTrackGroupCount));
            rendererFormatSupports[i] = Util.nullSafeArrayCopy(rendererFormatSupports[i], rendererTrackGroupCount);
            rendererNames[i] = rendererCapabilities[i].getName();
            rendererTypes[i] = rendererCapabilities[i].l();
        }

        // The extra slot beyond the last renderer, filled by groups that no renderer supports.
        int unassociatedTrackGroupCount = rendererTrackGroupCounts[rendererCapabilities.length];
        TrackGroupArray unassociatedGroups = new TrackGroupArray(Util.nullSafeArrayCopy(rendererTrackGroups[rendererCapabilities.length], unassociatedTrackGroupCount));

        SelectionInfo trackInfo = new SelectionInfo(rendererNames, rendererTypes, mappedTrackGroups,
                mixedMimeTypeAdaptationSupports, rendererFormatSupports, unassociatedGroups);
        // The subclass sees the same support arrays that trackInfo holds.
        Pair<RendererConfiguration[], TextNode[]> configurations = selectTracksForRenderers(trackInfo, rendererFormatSupports, mixedMimeTypeAdaptationSupports, mediaPeriodId, timeline);
        Tracks tracks = NetworkHandler.createTracks(trackInfo, configurations.second);

        return new TrackSelectorResult(configurations.first, configurations.second, tracks, trackInfo);
    }

    @Nullable
    public final SelectionInfo getInfo() {
        return trackInfo;
    }
}
