/*
 * Decides whether a media file can be used as is, must be transcoded first, or cannot be handled
 * on this device, by combining file metadata with device codec capability queries. The main path,
 * getFeatureSupportList, extracts the default video and audio info and finds the device's maximum
 * concurrent codec resolution, optionally through a shared static timed cache. It then runs the
 * resolution bound, playability, HDR, container and reversibility checks in that order and
 * computes a speed rate. Problems that transcoding can fix are thrown as TranscodableException
 * carrying a TranscodingGuide; others surface as UnTranscodableException,
 * UnsupportedMediaException or UnsupportedDeviceException. A Policy selects which checks run and
 * with what limits.
 */
package com.navercorp.vtech.vodsdk.decoder;

import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.exceptions.UnsupportedSchemeException;
import com.navercorp.vtech.vodsdk.util.media.CodecCapabilityChecker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaFileChecker {

    /**
     * Resolution levels are ordered so that a larger constant means a larger frame;
     * checkResolutionUpperBound relies on this when it takes Math.min of two levels. UNAVAILABLE
     * (-1) sorts below every real level.
     */
    public static final int RESOLUTION_UNAVAILABLE = -1;
    public static final int RESOLUTION_HD = 1;
    public static final int RESOLUTION_FHD = 2;
    public static final int RESOLUTION_QHD = 3;
    public static final int RESOLUTION_UHD = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Resolution {}

    public static class UnTranscodableException extends Exception {
        public UnTranscodableException(String message) {
            super(message);
        }
    }

    public static class UnsupportedDeviceException extends Exception {
        public UnsupportedDeviceException(String message) {
            super(message);
        }
    }

    /**
     * Signals a file that becomes usable after transcoding; the guide is null when thrown for an
     * audio-only .3gp file, so callers of getTranscodingGuide must allow for null.
     */
    public static class TranscodableException extends Exception {
        private final TranscodingGuide transcodingGuide;

        public TranscodableException(TranscodingGuide transcodingGuide, String message) {
            super(message);
            this.transcodingGuide = transcodingGuide;
        }

        public TranscodingGuide getTranscodingGuide() {
            return transcodingGuide;
        }
    }

    /**
     * Target parameters suggested for transcoding; every guide built in this class uses a
     * key-frame interval of 1.
     */
    public static class TranscodingGuide {
        private final int keyFrameIntervalPerSecond;
        private final int width;
        private final int height;
        private final int fps;

        /**
         * Argument order is interval, fps, width, height, which differs from the field order;
         * swapping fps and a dimension compiles silently.
         */
        public TranscodingGuide(int keyFrameIntervalPerSecond, int fps, int width, int height) {
            this.keyFrameIntervalPerSecond = keyFrameIntervalPerSecond;
            this.fps = fps;
            this.width = width;
            this.height = height;
        }

        public int getFPS() {
            return fps;
        }

        public int getHeight() {
            return height;
        }

        public int getKeyFrameIntervalPerSecond() {
            return keyFrameIntervalPerSecond;
        }

        public int getWidth() {
            return width;
        }
    }

    public static class Policy {

        public enum ReversibleCheck {
            DISABLE,
            ENABLE,
            ENABLE_WITH_THROW_TRANSCODABLE_EXECPTION
        }

        public enum ResolutionUpperBound {
            UHD,
            QHD,
            FHD,
            HD
        }

        public enum DeviceCodecCapabilityCheck {
            DISABLE,
            ENABLE
        }

        public enum CodecCapabilityCheckPerformanceLevel {
            LEVEL2(2),
            LEVEL4(4);

            private final int rate;

            CodecCapabilityCheckPerformanceLevel(int rateUnit) {
                this.rate = rateUnit;
            }

            public int getRate() {
                return rate;
            }
        }

        public enum TranscodableCodecCapabilityCheck {
            DISABLE,
            ENABLE
        }

        public enum DeviceCodecCapabilityCheckTimedCache {
            DISABLE,
            ENABLE
        }

        /**
         * Defaults: reversibility failures are thrown, the upper bound is FHD, both codec
         * capability checks and the timed cache are on, with 1 encoder, 2 decoders, a 20000 ms TTL
         * and LEVEL4, which becomes a rate of 120 after the callers multiply by 30.
         */
        private ReversibleCheck reversibleCheck = ReversibleCheck.ENABLE_WITH_THROW_TRANSCODABLE_EXECPTION;

        private ResolutionUpperBound resolution = ResolutionUpperBound.FHD;

        private DeviceCodecCapabilityCheck deviceCodecCapabilityCheck = DeviceCodecCapabilityCheck.ENABLE;

        private TranscodableCodecCapabilityCheck transcodableCodecCapabilityCheck = TranscodableCodecCapabilityCheck.ENABLE;

        private int encoderCount = 1;

        private int decoderCount = 2;

        private int deviceCodecCapabilityCheckTimedCacheTTLms = 20000;

        private DeviceCodecCapabilityCheckTimedCache deviceCodecCapabilityCheckTimedCache = DeviceCodecCapabilityCheckTimedCache.ENABLE;

        private CodecCapabilityCheckPerformanceLevel codecCapabilityCheckPerformanceRate = CodecCapabilityCheckPerformanceLevel.LEVEL4;

        private HdrMode hdrMode = HdrMode.ToneMapUsingOpenGl;

        /**
         * Returns a fresh instance each call, so changing one caller's policy never affects
         * another.
         */
        public static Policy getDefault() {
            return new Policy();
        }

        public CodecCapabilityCheckPerformanceLevel getCodecCapabilityCheckPerformanceRate() {
            return codecCapabilityCheckPerformanceRate;
        }

        public DeviceCodecCapabilityCheck getDeviceCodecCapabilityCheck() {
            return deviceCodecCapabilityCheck;
        }

        public int getDeviceCodecCapabilityCheckDecoderCount() {
            return decoderCount;
        }

        public int getDeviceCodecCapabilityCheckEncoderCount() {
            return encoderCount;
        }

        public DeviceCodecCapabilityCheckTimedCache getDeviceCodecCapabilityCheckTimedCache() {
            return deviceCodecCapabilityCheckTimedCache;
        }

        public int getDeviceCodecCapabilityCheckTimedCacheTTLms() {
            return deviceCodecCapabilityCheckTimedCacheTTLms;
        }

        public ReversibleCheck getEnableReversibleCheck() {
            return reversibleCheck;
        }

        public @NonNull HdrMode getHdrMode() {
            return hdrMode;
        }

        public ResolutionUpperBound getResolutionUpperBound() {
            return resolution;
        }

        /**
         * Converts the enum bound to the ordered resolution constants; any value other than HD,
         * FHD or QHD maps to UHD.
         */
        public int getResolutionUpperBoundCheckerConst() {
            switch (getResolutionUpperBound()) {
                case HD:
                    return RESOLUTION_HD;
                case FHD:
                    return RESOLUTION_FHD;
                case QHD:
                    return RESOLUTION_QHD;
                default:
                    return RESOLUTION_UHD;
            }
        }

        public TranscodableCodecCapabilityCheck getTranscodableCodecCapabilityCheck() {
            return transcodableCodecCapabilityCheck;
        }

        /**
         * Setters store the value without checks and return this so calls can be chained.
         */
        public Policy setCodecCapabilityCheckPerformanceLevel(CodecCapabilityCheckPerformanceLevel rate) {
            this.codecCapabilityCheckPerformanceRate = rate;
            return this;
        }

        public Policy setDeviceCodecCapabilityCheck(DeviceCodecCapabilityCheck rate) {
            this.deviceCodecCapabilityCheck = rate;
            return this;
        }

        public Policy setDeviceCodecCapabilityCheckCodecCount(int encoderCount, int decoderCount) {
            this.encoderCount = encoderCount;
            this.decoderCount = decoderCount;
            return this;
        }

        public Policy setDeviceCodecCapabilityCheckTimedCacheTTLms(int ttlMs) {
            this.deviceCodecCapabilityCheckTimedCacheTTLms = ttlMs;
            return this;
        }

        public Policy setEnableDeviceCodecCapabilityCheckTimedCache(DeviceCodecCapabilityCheckTimedCache enable) {
            this.deviceCodecCapabilityCheckTimedCache = enable;
            return this;
        }

        public Policy setEnableReversibleCheck(ReversibleCheck enable) {
            this.reversibleCheck = enable;
            return this;
        }

        public Policy setHdrMode(@NonNull HdrMode hdrMode) {
            this.hdrMode = hdrMode;
            return this;
        }

        public Policy setResolutionUpperBound(ResolutionUpperBound resolution) {
            this.resolution = resolution;
            return this;
        }

        public Policy setTranscodableCodecCapabilityCheck(TranscodableCodecCapabilityCheck enable) {
            this.transcodableCodecCapabilityCheck = enable;
            return this;
        }
    }

    /**
     * Holds the last computed device maximum resolution together with the encoder and decoder
     * counts it was computed for. Entries match on those counts and age only; the performance rate
     * is not part of the match.
     */
    public static class MaximumSupportResolutionCache {
        int resolution;
        int encoderCount;
        int decoderCount;
        /**
         * -1 marks that nothing has been stored yet, so the first lookup always misses.
         */
        long timestampMs = -1;

        private MaximumSupportResolutionCache() {}

        // returns -2 when there is no valid cached value
        public int getCachedResolution(int encoderCount, int decoderCount, int ttlMs) {
            // Example: stored at time t with ttlMs 20000, a lookup at t+19999 returns the value,
            // while one at t+20000 or with a different decoder count returns -2. A stored
            // RESOLUTION_UNAVAILABLE is returned like any other value.
            if (this.encoderCount == encoderCount
                    && this.decoderCount == decoderCount
                    && timestampMs != -1
                    && System.currentTimeMillis() - timestampMs < ttlMs) {
                return resolution;
            } else {
                return -2;
            }
        }

        /**
         * Records the current time as the start of the TTL window; failures are stored too.
         */
        public void storeResolution(int resolution, int encoderCount, int decoderCount) {
            this.resolution = resolution;
            this.encoderCount = encoderCount;
            this.decoderCount = decoderCount;
            this.timestampMs = System.currentTimeMillis();
        }
    }


    // MaximumSupportResolutionCache for DeviceCodecCapabilityCheckTimedCache
    private static volatile MaximumSupportResolutionCache resolutionCache;
    /**
     * Indexed by resolution constant, 0 to 4, holding the largest pixel count per step in
     * checkSupportedSpeedRate; the index is the value returned, so a larger frame yields a smaller
     * index.
     */
    private static final List pixelLimits;

    /**
     * Maps each resolution level to a map from ratio key ("16_9", "4_3", "16_10") to a standard
     * Size, used for transcoding suggestions.
     */
    private static final Map resolutionSizes;

    /**
     * Returns true or throws and never returns false. A video stream causes an unchecked
     * IllegalArgumentException, which isPlayableBgm does not convert.
     */
    private static boolean isAudioOnlyFile(Uri filePathId)
            throws IOException, UnsupportedMediaException, DecoderQueryException, TranscodableException {
        MediaInfoExtractor infoExtractor = MediaInfoExtractor.createWithException(MediaInfoExtractor.Policy.getDefault(), filePathId);
        VideoMediaInfo vInfo = infoExtractor.extractDefaultVideoMediaInfo();
        if (vInfo != null) throw new IllegalArgumentException("Media file must be audio only file");
        AudioMediaInfo aInfo = infoExtractor.extractDefaultAudioMediaInfo();
        // Reached only when the file has neither a default video nor a default audio stream.
        if (aInfo == null) throw new UnsupportedMediaException("Cannot handle supported");

        // 3gp files need to be transcoded
        if (PrismFileManager.getDisplayName(filePathId).toLowerCase().endsWith(".3gp")) {
            // The guide is null here because there is no video size to suggest.
            throw new TranscodableException(null, "This is .3gp (need to transcode)");
        }
        return true;
    }

    /**
     * The extension test uses the display name in lower case, so ".3GP" also matches; vInfo only
     * supplies the surface size for the guide.
     */
    public static void checkContainerType(VideoMediaInfo vInfo, MediaInfoExtractor infoExtractor) throws TranscodableException {
        // 3gp files need to be transcoded
        if (PrismFileManager.getDisplayName(infoExtractor.getFilePathUri()).toLowerCase().endsWith(".3gp")) {
            throw new TranscodableException(
                    new TranscodingGuide(1, 30, vInfo.getSurfaceWidth(), vInfo.getSurfaceHeight()),
                    "3gp need to be transcoded into MP4"
            );
        }
    }

    /**
     * Checks GOP first, so a file failing both limits reports the GOP problem. A GOP above 60 gets
     * a 30 fps guide; an fps above 65 gets a 60 fps guide. Example: a 60 fps file with GOP 60
     * passes both.
     */
    public static void checkIsPlayable(VideoMediaInfo info) throws TranscodableException  {
        int gop = info.getGop();
        int fps = info.getFps();

        // check GOP and fps limits
        if (gop > 60) {
            throw new TranscodableException(
                    new TranscodingGuide(1, 30, info.getSurfaceWidth(), info.getSurfaceHeight()),
                    "Video GOP is too high"
            );
        }

        if (fps > 65) {
            throw new TranscodableException(
                    new TranscodingGuide(1, 60, info.getSurfaceWidth(), info.getSurfaceHeight()),
                    "Video FPS(" + fps +  ") is too high - maximum 60"
            );
        }
    }

    /**
     * Runs codec, resolution, GOP, fps and B-slice checks in that order and throws at the first
     * failure. Every failure carries the same guide: 30 fps at the original surface size.
     */
    public static void checkIsReversible(VideoMediaInfo info) throws TranscodableException {
        int gop = info.getGop();
        int w = info.getSurfaceWidth();
        int h = info.getSurfaceHeight();
        int fps = info.getFps();
        // Only AVC and HEVC streams can be reversible here; any other MIME type fails before the
        // B-slice test is reached.
        boolean supportedFormat = info.getMime().equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC) ||
                info.getMime().equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC);
        TranscodingGuide tg = new TranscodingGuide(1, 30, w, h);
        // check is reversible Codec (AVC, HEVC)
        if (!supportedFormat) {
            throw new TranscodableException(
                    tg,
                    "We do not know this file contain B-Slice or Not, " +
                            "need to be transcoded to only contain uni-directional slices");
        }
        // check resolution
        if (w*h > 2073700) {
            throw new TranscodableException(
                    tg,
                    "This video resolution(" + w + "x" + h + ") is higher more than FHD");
        }
        // check GOP and fps
        if (gop > 35) {
            throw new TranscodableException(
                    tg,
                    "This video FPS is higher GOP more than sec/30FPS, " +
                            "need to be transcoded to 1sec/30FPS");
        }
        if (fps > 35) {
            throw new TranscodableException(
                    tg,
                    "This video FPS is higher GOP more than sec/30FPS, " +
                            "need to be transcoded to 1sec/30FPS");
        }
        // check B-Slice frames
        if (info.hasBSlice()) {
            throw new TranscodableException(
                    tg,
                    "This video contains BSlice, " +
                            "need to be transcoded to only contain uni-directional slices");
        }
    }

    /**
     * Returns 0.0 when no decoder is found or the query fails and 1.0 when a software decoder,
     * Vorbis or Opus audio, or fps above 35 is seen. Otherwise it returns a pixelLimits index as a
     * float.
     */
    public static float checkSupportedSpeedRate(@NonNull VideoMediaInfo vInfo, @Nullable AudioMediaInfo aInfo) {
        int w = vInfo.getWidth();
        int h = vInfo.getHeight();
        int fps = vInfo.getFps();
        // Uses the display width and height, while the other checks use the surface size.
        long surfaceSize = w * h;
        boolean isSoftwareCode = false;
        boolean useFrameReverseHoldOutputEos = false;
        MediaCodecInfo mci;
        try {
            mci = MediaCodecUtil.getDecoderInfo(vInfo.getMime(), false);
            if (mci == null) {
                return 0.0f;
            }
            // A decoder name starting with "OMX.google." is treated as software, which alone
            // forces the 1.0 result.
            isSoftwareCode = mci.name.startsWith("OMX.google.");
        } catch (DecoderQueryException e) {
            return 0.0f;
        }

        if (isSoftwareCode) {
            useFrameReverseHoldOutputEos = true;
        } else {
            if (aInfo != null
                    && (aInfo.getMime().equalsIgnoreCase(MediaFormat.MIMETYPE_AUDIO_VORBIS) ||
                    aInfo.getMime().equalsIgnoreCase(MediaFormat.MIMETYPE_AUDIO_OPUS))
            ) {
                useFrameReverseHoldOutputEos = true;
            } else if (fps > 35) {
                useFrameReverseHoldOutputEos = true;
            }
        }

        if (useFrameReverseHoldOutputEos) {
            return 1.0f;
        }

        // Scans from index 4 down and returns the first index whose limit is at least the pixel
        // count. Example: 1280x720 = 921600 returns 4; 1920x1080 = 2073600 fails at 4 and returns
        // 3; 3840x2160 = 8294400 passes only at index 1.
        for (int i = RESOLUTION_UHD; i >= 0; i--) {
            long limit = (long) pixelLimits.get(i);
            if (limit >= surfaceSize) {
                return i;
            }
        }
        return RESOLUTION_UHD;
    }

    /**
     * Classifies the source size into a decode level and asks whether one encoder at level dms and
     * one decoder at that level can run together at rate 30. Any negative answer or exception
     * becomes UnTranscodableException.
     */
    public static void checkTranscodableResolution(VideoMediaInfo info, int dms) throws UnTranscodableException {
        int tw = info.getWidth();
        int th = info.getHeight();
        long decodeWH = tw * th;

        @Resolution int decodeType = RESOLUTION_UHD;

        // Thresholds are exclusive: 1920x1080 = 2073600 is not above 2073600, so it is classed
        // FHD, and 1280x720 is classed HD.
        if (decodeWH > 3686400) {
            decodeType = RESOLUTION_UHD;
        } else if (decodeWH > 2073600) {
            decodeType = RESOLUTION_QHD;
        } else if (decodeWH > 921600) {
            decodeType = RESOLUTION_FHD;
        } else {
            decodeType = RESOLUTION_HD;
        }

        try {
            if (!CodecCapabilityChecker.isConcurrentVideoCodecInstancesSupported(1, 1, dms, 1, 1, decodeType, 30)) {
                // A false result is turned into an exception so that it shares the catch path and
                // message with real query failures.
                throw new Exception();
            }
        } catch (Exception e) {
            // Exceed Decoder Capability
            e.printStackTrace();
            throw new UnTranscodableException("Exceed Decoder&Encoder Capability " + decodeType + " to " + dms);
        }

    }

    /**
     * Never throws: any failure, including UnsupportedDeviceException, is printed and
     * RESOLUTION_UNAVAILABLE (-1) is returned. The rate passed is the level rate times 30, e.g.
     * 120 for LEVEL4.
     */
    public static int getDeviceMaximumSupportResolution(Policy policy) {
        int deviceMaximumSupportedResolution = RESOLUTION_UNAVAILABLE;
        try {
            deviceMaximumSupportedResolution = findMaximumSupportResolution(
                    policy.getDeviceCodecCapabilityCheckEncoderCount(),
                    policy.getDeviceCodecCapabilityCheckDecoderCount(),
                    policy.getCodecCapabilityCheckPerformanceRate().getRate()* 30,
                    policy.getDeviceCodecCapabilityCheckTimedCache() == Policy.DeviceCodecCapabilityCheckTimedCache.ENABLE,
                    policy.getDeviceCodecCapabilityCheckTimedCacheTTLms()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceMaximumSupportedResolution;
    }

    static {
        // Elements are added in index order 0 to 4, so each list position equals its resolution
        // constant. Indexes 0 and HD have no limit, which ends the scan in checkSupportedSpeedRate
        // at index 1 at the latest.
        pixelLimits = new ArrayList();
        pixelLimits.add(0, Long.MAX_VALUE);
        pixelLimits.add(RESOLUTION_HD, Long.MAX_VALUE);
        pixelLimits.add(RESOLUTION_FHD, 1280 * 720 * 4L);
        pixelLimits.add(RESOLUTION_QHD, 1920 * 1080L);
        pixelLimits.add(RESOLUTION_UHD, 1280 * 720L);
        // The inner maps must be created before the puts below, which fetch them by level and cast
        // them to Map.
        resolutionSizes = new HashMap();
        resolutionSizes.put(RESOLUTION_UHD, new HashMap<>());
        resolutionSizes.put(RESOLUTION_QHD, new HashMap<>());
        resolutionSizes.put(RESOLUTION_FHD, new HashMap<>());
        resolutionSizes.put(RESOLUTION_HD, new HashMap<>());

        ((Map) resolutionSizes.get(RESOLUTION_UHD)).put("16_9", new Size(3840, 2160));    // 2160p (UHD)
        ((Map) resolutionSizes.get(RESOLUTION_UHD)).put("4_3", new Size(2560, 1920));
        ((Map) resolutionSizes.get(RESOLUTION_UHD)).put("16_10", new Size(3200, 2048));

        ((Map) resolutionSizes.get(RESOLUTION_QHD)).put("16_9", new Size(2560, 1440));   // 1440p (QHD)
        ((Map) resolutionSizes.get(RESOLUTION_QHD)).put("4_3", new Size(1920, 1440));
        ((Map) resolutionSizes.get(RESOLUTION_QHD)).put("16_10", new Size(2304, 1440));

        ((Map) resolutionSizes.get(RESOLUTION_FHD)).put("16_9", new Size(1920, 1080));   // 1080p (FHD)
        ((Map) resolutionSizes.get(RESOLUTION_FHD)).put("4_3", new Size(1600, 1200));   // UXGA
        ((Map) resolutionSizes.get(RESOLUTION_FHD)).put("16_10", new Size(1680, 1050));

        ((Map) resolutionSizes.get(RESOLUTION_HD)).put("16_9", new Size(1280, 720));    // 720p (HD)
        ((Map) resolutionSizes.get(RESOLUTION_HD)).put("4_3", new Size(960, 720));
        ((Map) resolutionSizes.get(RESOLUTION_HD)).put("16_10", new Size(1152, 720));

        // Created at class load so the cached lookup in findMaximumSupportResolution never sees
        // null.
        resolutionCache = new MaximumSupportResolutionCache();
    }

    /**
     * Checks that the given file is an audio only file usable as background music.
     */
    public static boolean isPlayableBgm(@NonNull Uri mediaFilePath) throws UnTranscodableException, TranscodableException  {
        // UnsupportedMediaException, IOException and DecoderQueryException are rethrown as
        // UnTranscodableException with a prefix naming the cause; TranscodableException from a
        // .3gp file passes through unchanged.
        try {
            return isAudioOnlyFile(mediaFilePath);
        } catch (UnsupportedMediaException e) {
            throw new UnTranscodableException("UnSupported Media Format from this phone " + e.getMessage());
        } catch (IOException e) {
            throw new UnTranscodableException("No File " + e.getMessage());

        } catch (DecoderQueryException e) {
            throw new UnTranscodableException("Exceed Decoder Capability " + e.getMessage());
        }
    }

    /**
     * Opens the Uri with the default extractor policy and maps extraction failures to
     * UnTranscodableException, as isPlayableBgm does. TranscodableException and
     * UnsupportedDeviceException pass through.
     */
    public static SupportFeatureInfo getFeatureSupportList(@NonNull Policy policy, @NonNull Uri mediaFilePathId)
            throws UnTranscodableException, TranscodableException, UnsupportedDeviceException {
        try {
            MediaInfoExtractor infoExtractor = MediaInfoExtractor.createWithException(MediaInfoExtractor.Policy.getDefault(), mediaFilePathId);
            return getFeatureSupportList(policy, infoExtractor);
        } catch (UnsupportedMediaException e) {
            throw new UnTranscodableException("UnSupported Media Format from this phone " + e.getMessage());
        } catch (IOException e) {
            throw new UnTranscodableException("No File " + e.getMessage());

        } catch (DecoderQueryException e) {
            throw new UnTranscodableException("Exceed Decoder Capability " + e.getMessage());
        }
    }

    /**
     * Rejects Uris that PrismFileManager reports as not seekable before any extraction, then
     * applies the default Policy.
     */
    public static SupportFeatureInfo getFeatureSupportList(@NonNull Uri mediaFilePathId)
            throws UnTranscodableException, TranscodableException, UnsupportedDeviceException, UnsupportedOperationException,
                UnsupportedSchemeException {
        if (!PrismFileManager.isSeekable(mediaFilePathId, true)) {
            throw new UnsupportedSchemeException("filePathUri is not supported");
        }
        return getFeatureSupportList(Policy.getDefault(), mediaFilePathId);
    }

    public static int getDeviceMaximumSupportResolution() {
        return getDeviceMaximumSupportResolution(Policy.getDefault());
    }

    /**
     * Walks from the device's calculated maximum level down to HD and keeps the first level at
     * which encoderCount and decoderCount instances can run at performanceRate. Exceptions for a
     * single level are printed and the next lower level is tried; an exception outside the loop
     * leaves the result unavailable.
     */
    private static int findMaximumSupportResolution(
            int encoderCount,
            int decoderCount,
            int performanceRate,
            boolean enableTimedCacheCheck,
            int timedCacheTTLMs
    ) throws UnsupportedDeviceException {
        // get cached value if it's valid, or store found value and return it

        if (enableTimedCacheCheck) {
            int cachedResolution = resolutionCache.getCachedResolution(
                    encoderCount,
                    decoderCount,
                    timedCacheTTLMs);

            // A cached failure throws just as a fresh failure would, so callers see the same
            // behaviour whether or not the cache hits.
            if (cachedResolution != -2) {
                if (cachedResolution == RESOLUTION_UNAVAILABLE) {
                    throw new UnsupportedDeviceException("device maximum support resolution < 720p");
                } else {
                    return cachedResolution;
                }
            }
        }

        int deviceMaximumSupportedResolution = RESOLUTION_UNAVAILABLE;
        try {
            int calculatedDeviceMaximumSupportedResolution = CodecCapabilityChecker.getCalculatedDeviceMaximumSupportedResolution();
            for (int i = calculatedDeviceMaximumSupportedResolution; i >= RESOLUTION_HD; i--) {
                try {
                    // check that encoders and decoders can run concurrently at this resolution
                    if (CodecCapabilityChecker.isConcurrentVideoCodecInstancesSupported(encoderCount, 1, i, decoderCount, 1, i, performanceRate)) {
                        deviceMaximumSupportedResolution = i;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stores the result even when caching is disabled for this call and even when it is a
        // failure, so a later cached call within the TTL repeats the failure without querying
        // codecs again.
        resolutionCache.storeResolution(deviceMaximumSupportedResolution, encoderCount, decoderCount);

        if (deviceMaximumSupportedResolution == RESOLUTION_UNAVAILABLE) {
            throw new UnsupportedDeviceException("device maximum support resolution < 720p");
        }

        return deviceMaximumSupportedResolution;
    }

    /**
     * Uses Policy.getDefault(), so the reversibility check throws on failure.
     */
    public static SupportFeatureInfo getFeatureSupportList(@NonNull MediaInfoExtractor infoExtractor)
            throws IllegalArgumentException, TranscodableException, UnTranscodableException, UnsupportedMediaException, UnsupportedDeviceException {
        return getFeatureSupportList(Policy.getDefault(), infoExtractor);
    }

    /**
     * Throws at the first failing check, so a TranscodableException reports only the earliest
     * problem in this order: device capability, resolution bound, playability, HDR, container,
     * reversibility.
     */
    public static SupportFeatureInfo getFeatureSupportList(@NonNull Policy policy, @NonNull MediaInfoExtractor infoExtractor) throws IllegalArgumentException, TranscodableException,
            UnTranscodableException, UnsupportedMediaException, UnsupportedDeviceException {
        if (infoExtractor == null) {
            throw new IllegalArgumentException("infoExtractor cannot be null");
        }
        SupportFeatureInfo.Builder builder = new SupportFeatureInfo.Builder();
        VideoMediaInfo vInfo = infoExtractor.extractDefaultVideoMediaInfo();
        AudioMediaInfo aInfo = infoExtractor.extractDefaultAudioMediaInfo();
        int dms;

        // Checked after both extractions, so a file without video still pays for the audio
        // extraction before failing.
        if (vInfo == null) {
            throw new UnsupportedMediaException("Maybe No Video Stream Data from Source");
        }

        if (policy.getDeviceCodecCapabilityCheck() == Policy.DeviceCodecCapabilityCheck.ENABLE) {
            // May throw UnsupportedDeviceException when no level down to HD is supported, which
            // ends the check before any file-based test.
            dms = findMaximumSupportResolution(
                    policy.getDeviceCodecCapabilityCheckEncoderCount(),
                    policy.getDeviceCodecCapabilityCheckDecoderCount(),
                    policy.getCodecCapabilityCheckPerformanceRate().getRate()* 30,
                    policy.getDeviceCodecCapabilityCheckTimedCache() == Policy.DeviceCodecCapabilityCheckTimedCache.ENABLE,
                    policy.getDeviceCodecCapabilityCheckTimedCacheTTLms()
            );

            if (policy.getTranscodableCodecCapabilityCheck() == Policy.TranscodableCodecCapabilityCheck.ENABLE) {
                checkTranscodableResolution(vInfo, dms);
            }
        } else {
            // With the device check disabled, the device is assumed to support UHD, so only the
            // policy bound limits the resolution.
            dms = RESOLUTION_UHD;
        }

        checkResolutionUpperBound(policy.getResolutionUpperBoundCheckerConst(), dms, vInfo.getSurfaceWidth(), vInfo.getSurfaceHeight());
        checkIsPlayable(vInfo);
        // HDR transfer needs at least API level 29 (Q). With the OpenGL tone-mapping mode, it also
        // needs the YUV target GL extension; other modes skip that test.
        if (vInfo.getColorInfo().isTransferHdr()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                throw new UnsupportedMediaException("Decoding HDR videos is not supported on this device.");
            }
            if (policy.getHdrMode().equals(HdrMode.ToneMapUsingOpenGl) && !GLUtils.isYuvTargetExtensionSupported()) {
                throw new UnsupportedMediaException("HDR tone-mapping using OpenGL shader is not supported on this device.");
            }
        }
        checkContainerType(vInfo, infoExtractor);

        // ENABLE records a failure as not reversible and continues, ENABLE_WITH_THROW lets the
        // TranscodableException propagate, and DISABLE leaves isReversible unset on the builder.
        if (policy.getEnableReversibleCheck() == Policy.ReversibleCheck.ENABLE) {
            try {
                checkIsReversible(vInfo);
                builder.isReversible(true);
            } catch (TranscodableException e) {
                builder.isReversible(false);
                e.printStackTrace();
            }
        } else if (policy.getEnableReversibleCheck() == Policy.ReversibleCheck.ENABLE_WITH_THROW_TRANSCODABLE_EXECPTION) {
            checkIsReversible(vInfo);
            builder.isReversible(true);
        }

        builder.supportSpeedRate(checkSupportedSpeedRate(vInfo, aInfo));

        return builder.build();
    }

    /**
     * Takes the smaller of the policy bound and the device level and allows 100 extra pixels of
     * slack. Example: policy FHD with device QHD gives bound 2073600, so 2560x1440 = 3686400 fails
     * and is offered 1920x1080.
     */
    private static void checkResolutionUpperBound(int resolution, int dms, int tw, int th) throws TranscodableException {
        double compressRatio = (double) tw / th;
        // Relies on the resolution constants growing with frame size; a device level below the
        // policy bound always wins.
        int maxResolution = Math.min(resolution, dms);

        long bound = 0;

        int ACCEPT_RANGE = 100;

        switch (maxResolution) {
            case RESOLUTION_HD:
                bound = 921600;     // 720p (HD)
                break;
            case RESOLUTION_FHD:
                bound = 2073600;    // 1080p (FHD)
                break;
            case RESOLUTION_QHD:
                bound = 3686400;    // 1440p (QHD)
                break;
            default:
                bound = 8294400;    // 2160p (UHD)
                break;
        }

        long currentSize = tw * th;
        if (currentSize <= bound + ACCEPT_RANGE) {
            return;
        }


        // 해상도 체크가 필요한 파일입니다.
        Size suggestionSize = getStandardSizeForRatio(maxResolution, compressRatio);

        // Standard sizes are stored landscape, so a portrait source (ratio 1 or below) gets width
        // and height swapped. Example: 1440x2560 gets a 1080x1920 guide.
        if (suggestionSize != null) {
            int nw = compressRatio > 1 ? suggestionSize.getWidth() : suggestionSize.getHeight();
            int nh = compressRatio > 1 ? suggestionSize.getHeight() : suggestionSize.getWidth();

            throw new TranscodableException(
                    new TranscodingGuide(1, 30, nw, nh),
                    "Transcodable Exception is occurred (Original Width : " + tw + ", Height : " + th + ") " +
                            "Suggestion Width : " + nw + " Suggestion Height " + nh );
        }

        // For ratios without a standard size, halves both sides up to four times and suggests the
        // first size that fits. Example: 3000x2000 against 2073600 gives 1500x1000 = 1500000. If
        // even 1/16 is too large, the method returns without throwing.
        for (int i = 1; i < 5; i++) {
            int nw = tw >> i;
            int nh = th >> i;

            long s = nw * nh;

            if (s <= bound + ACCEPT_RANGE) {
                throw new TranscodableException(
                        new TranscodingGuide(1, 30, nw, nh),
                        "Transcodable Exception is occurred (Original Width : " + tw + ", Height : " + th + ") " +
                                "Suggestion Width : " + nw + " Suggestion Height " + nh );

            }
        }
    }

    /**
     * Matches the width/height ratio to 16:9, 4:3 or 16:10 in either orientation within 1e-6, so
     * only exact ratios qualify. Example: 1920/1080 matches 16:9, while 1366/768 is about 1.7786
     * and returns null.
     */
    private static Size getStandardSizeForRatio(int resolutionType, double ratio) {
        final double ACCEPTANCE_RANGE = 0.000001;
        if (Math.abs(ratio - ((double) 16 / 9)) < ACCEPTANCE_RANGE || Math.abs(ratio - ((double) 9 / 16)) < ACCEPTANCE_RANGE) {
            return (Size) ((Map) resolutionSizes.get(resolutionType)).get("16_9");

        } else if (Math.abs(ratio - ((double) 4 / 3)) < ACCEPTANCE_RANGE || Math.abs(ratio - ((double) 3 / 4)) < ACCEPTANCE_RANGE) {
            return (Size) ((Map) resolutionSizes.get(resolutionType)).get("4_3");

        } else if (Math.abs(ratio - ((double) 16 / 10)) < ACCEPTANCE_RANGE || Math.abs(ratio - ((double) 10 / 16)) < ACCEPTANCE_RANGE) {
            return (Size) ((Map) resolutionSizes.get(resolutionType)).get("16_10");
        }

        return null;
    }
}
