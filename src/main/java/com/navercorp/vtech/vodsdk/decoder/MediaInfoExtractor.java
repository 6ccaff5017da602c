/*
 * Reads a media file through Android's MediaExtractor and builds a description of each track
 * (video, audio or unknown), caching the result per Uri. createWithException drives the work: it
 * checks that the Uri is seekable, returns a cached result if one exists, opens an extractor and
 * routes each track through createMediaInfo to createVideoMediaInfo or createAudioMediaInfo. Those
 * builders configure a throwaway decoder to read its output format, then select the track and walk
 * its samples with seek-based helpers to find start and end times, frame rate and key-frame
 * spacing. The extractor is released in a finally block once the track loop ends or fails, and
 * only fully built results enter the shared LRU cache.
 */
package com.navercorp.vtech.vodsdk.decoder;

import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.LruCache;
import android.util.Size;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.filtergraph.components.EncodePreset;
import com.navercorp.vtech.media.MediaFormatUtil;
import com.navercorp.vtech.media.codec.EnvironmentSpecificConfig;
import com.navercorp.vtech.media.codec.MediaCodecList;
import com.navercorp.vtech.media.video.ColorInfo;
import com.navercorp.vtech.vodsdk.exceptions.UnsupportedSchemeException;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Instances come only from the static factories; their fields are filled inside
 * createWithException before the instance is cached and returned, and nothing changes them
 * afterwards.
 */
public class MediaInfoExtractor {

    private final static String TAG = "MediaInfoExtractor";
    /**
     * SDK-level deny list, checked after the platform capability checks, so a MIME type the device
     * can decode is still rejected here.
     */
    private final static List<String> unsupportedMimeTypes = Arrays.asList(
            "audio/raw"
    );
    /**
     * Shared by all callers and keyed by Uri, holding at most 10 extractors; the least recently
     * used entry is dropped when an eleventh is put.
     */
    private static LruCache<Uri, MediaInfoExtractor> mediaInfoCache = new LruCache<>(10);

    /**
     * One entry per container track, in track order, because createMediaInfo returns an
     * UnknownMediaInfo for non-audio, non-video tracks rather than skipping them; so a list index
     * equals the extractor track index.
     */
    private final List<MediaInfo> mediaInfos = new ArrayList<>();
    /**
     * If a file has several video tracks, each one overwrites this field, so it ends up holding
     * the last one; audioMediaInfo behaves the same way.
     */
    private VideoMediaInfo videoMediaInfo;
    private AudioMediaInfo audioMediaInfo;
    private int trackCount;
    private Uri filePathUri;

    /**
     * Controls whether a test video encoder is held open while the decoder is probed, and at what
     * size; the default is NONE, which skips the encoder entirely.
     */
    public static class Policy {

        public static enum VideoEncoderTestResolution {
            SOURCE_RESOLUTION,
            // Always FHD
            FHD,
            // Skip check.
            NONE,
        }

        /**
         * NONE by default, so getDefault and create(Uri) never build a test encoder.
         */
        private VideoEncoderTestResolution videoEncoderTestResolution = VideoEncoderTestResolution.NONE;

        public static Policy getDefault() {
            return new Policy();
        }

        public VideoEncoderTestResolution getVideoEncoderTestResolution() {
            return videoEncoderTestResolution;
        }

        /**
         * Returns this so calls can be chained onto getDefault().
         */
        public Policy setVideoEncoderTestResolution(VideoEncoderTestResolution value) {
            videoEncoderTestResolution = value;
            return this;
        }
    }

    private MediaInfoExtractor() {

    }

    /**
     * Rounds x up to the next multiple of a, where a must be a power of two for the mask to work;
     * for example align(1080, 16) = (1080 + 15) & ~15 = 1088, and align(1920, 16) stays 1920.
     */
    private static int align(int x, int a) {
        return (x + (a - 1)) & (~(a - 1));
    }

    /**
     * Builds the preset used only for the probe encoder in createEncoder: AVC video at 30 fps with
     * a key frame every second and the given output size; the audio MIME is needed by the builder
     * but the probe never uses it.
     */
    private static EncodePreset createEncodePreset(int width, int height) {
        return new EncodePreset.Builder("video/avc", "audio/mp4a-latm")
                .setVideoEncodeFPS(30)
                .setVideoBitrate(0x989680)
                .setVideoOutputWidth(width)
                .setVideoOutputHeight(height)
                .setVideoKeyFrameInterval(1)
                .build();
    }

    /**
     * Prefers the decoder's reported rate over the container's; if neither format has the key,
     * MediaFormat.getInteger throws, and since the audio path has no catch, that exception
     * propagates to the caller of create.
     */
    private static int getSampleRate(final MediaFormat trackFormat, final MediaFormat decoderFormat) {
        if (decoderFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
            return decoderFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        }
        return trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
    }

    /**
     * Uses the default policy, so no encoder probe, and returns null instead of throwing for the
     * exceptions that create(Policy, Uri) catches.
     */
    public static MediaInfoExtractor create(final Uri filePathUri) {
        return create(Policy.getDefault(), filePathUri);
    }

    public static MediaInfoExtractor createWithException(
            final Policy policy,
            @NonNull final Uri filePathUri)
            throws IOException, UnsupportedMediaException, DecoderQueryException, UnsupportedOperationException, UnsupportedSchemeException {
        // The seekability check runs before the cache lookup, so a Uri that is not seekable is
        // rejected even if a cached entry for it exists.
        if (!PrismFileManager.isSeekable(filePathUri, true)) {
            throw new UnsupportedSchemeException("filePathUri is not supported ");
        }

        // A cache hit returns the same shared instance without touching the file, so later changes
        // to the file are not seen until the entry is evicted.
        if (mediaInfoCache.get(filePathUri) != null) {
            return mediaInfoCache.get(filePathUri);
        }

        // The extractor is opened before the try, so if opening fails no release is needed here;
        // getAndroidMediaExtractor releases its own extractor on failure.
        final MediaExtractor extractor = MediaInfoExtractor.getAndroidMediaExtractor(filePathUri);
        long length = PrismFileManager.getLength(filePathUri);
        try {
            final MediaInfoExtractor mediaInfoExtractor = new MediaInfoExtractor();

            mediaInfoExtractor.filePathUri = filePathUri;
            mediaInfoExtractor.trackCount = extractor.getTrackCount();

            // Any track that throws UnsupportedMediaException aborts the whole file: the partly
            // filled instance is dropped, nothing is cached and the exception propagates.
            for (int trackIdx = 0; trackIdx < extractor.getTrackCount(); trackIdx++) {
                MediaFormat trackFormat = extractor.getTrackFormat(trackIdx);
                final String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                final MediaInfo mediaInfo = createMediaInfo(policy, extractor, trackIdx, mime, trackFormat, length);
                if (mediaInfo instanceof VideoMediaInfo) {
                    mediaInfoExtractor.videoMediaInfo = (VideoMediaInfo) mediaInfo;
                } else if (mediaInfo instanceof AudioMediaInfo) {
                    mediaInfoExtractor.audioMediaInfo = (AudioMediaInfo) mediaInfo;
                }
                mediaInfoExtractor.mediaInfos.add(mediaInfo);
            }

            // Reached only after every track has built successfully, so the cache never holds a
            // partial result.
            mediaInfoCache.put(filePathUri, mediaInfoExtractor);
            return mediaInfoExtractor;
        } finally {
            // Runs on both success and failure; the helpers below all seek on this extractor, so
            // it must stay open until the loop completes.
            extractor.release();
        }
    }

    /**
     * The checks run in order: a decoder must exist, it must report support for the MIME type, and
     * the type must not be on the SDK deny list. Only then is the video or audio builder called,
     * and a null result from either becomes an UnsupportedMediaException.
     */
    private static MediaInfo createMediaInfo(Policy policy, final MediaExtractor mediaExtractor, final int trackIdx, final String mime, final MediaFormat trackFormat, long length)
            throws UnsupportedMediaException {
        // Tracks such as text or metadata get a placeholder entry, which keeps mediaInfos aligned
        // with track indices.
        if (!mime.startsWith("video") && !mime.startsWith("audio")) {
            return new UnknownMediaInfo();
        }

        final MediaCodecInfo codecInfo = MediaCodecUtil.getDecoderInfo(mime, false);
        if (codecInfo == null) {
            throw new UnsupportedMediaException("There is no suitable decoder exists. mime : " + mime);
        }
        if (!codecInfo.isCodecSupported(mime)) {
            throw new UnsupportedMediaException("Media Codec is not supported. " + mime);
        }
        if (unsupportedMimeTypes.contains(mime)) {
            throw new UnsupportedMediaException("Media Codec is not supported(sdk) " + mime);
        }

        if (mime.startsWith("video/")) {
            final VideoMediaInfo mediaInfo = createVideoMediaInfo(policy, mediaExtractor, trackIdx, mime, trackFormat, codecInfo, length);
            if (mediaInfo == null) {
                throw new UnsupportedMediaException("Video Decoder Capability Cannot handle this");
            }
            return mediaInfo;
        } else if (mime.startsWith("audio/")) {
            final AudioMediaInfo mediaInfo = createAudioMediaInfo(mediaExtractor, trackIdx, mime, trackFormat, codecInfo);
            if (mediaInfo == null) {
                throw new UnsupportedMediaException("Audio Decoder Capability Cannot handle this");
            }
            return mediaInfo;
        } else {
            return new UnknownMediaInfo();
        }
    }

    /**
     * Turns the policy into an optional encode preset: null when the policy is NONE, otherwise a
     * preset at the source or FHD size, which probeVideoDecoderFormat keeps open while it
     * configures the decoder.
     */
    private static MediaFormat resolveVideoFormat(Policy policy, final String mime, final MediaFormat trackFormat) {
        Size videoEncoderTestResolution = getTestResolution(policy, trackFormat);
        return probeVideoDecoderFormat(
                mime,
                trackFormat,
                videoEncoderTestResolution == null ? null : createEncodePreset(
                        videoEncoderTestResolution.getWidth(),
                        videoEncoderTestResolution.getHeight()));
    }

    /**
     * For SOURCE_RESOLUTION the size comes from the container's width and height, not from the
     * decoder output, because this runs before any decoder exists.
     */
    private static Size getTestResolution(Policy policy, MediaFormat mediaFormat) {
        switch (policy.getVideoEncoderTestResolution()) {
            case SOURCE_RESOLUTION:
                int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                return new Size(width, height);
            case FHD:
                return new Size(1920, 1080);
            case NONE:
                return null;
            default:
                throw new IllegalArgumentException("encoder test resolution : " + policy.getVideoEncoderTestResolution());
        }
    }

    /**
     * Returns the output format of a decoder that has been configured but not started, or null if
     * creating or configuring it fails with IOException or CodecException. Other runtime
     * exceptions from configure propagate, and because resolveVideoFormat is called outside
     * createVideoMediaInfo's try, they reach createWithException's caller.
     */
    private static MediaFormat probeVideoDecoderFormat(
            final String mime,
            final MediaFormat trackFormat,
            EncodePreset encodePreset) {
        MediaCodec encoder = null;
        MediaCodec decoder = null;

        try {
            /**
             * a test encoder is held while the decoder is probed
             */
            if (encodePreset != null) {
                // The encoder is created before the decoder so that both codecs are allocated at
                // the same time while the decoder is configured.
                encoder = createEncoder(encodePreset);
            }

            decoder = MediaCodec.createDecoderByType(mime);
            // Device-specific adjustments are written into trackFormat itself before configure, so
            // the same MediaFormat object later read for duration, rotation and color carries
            // those changes.
            EnvironmentSpecificConfig.apply(decoder.getCodecInfo(), trackFormat);
            decoder.configure(trackFormat, null, null, 0);
            return decoder.getOutputFormat();
        } catch (IOException e) {
            Log.e(TAG, "failed to create a decoder for type " + mime + e.getMessage());
            return null;
        } catch (MediaCodec.CodecException e) {
            Log.e(TAG, "Codec Configuration failed " + e.getMessage());
            Log.e(TAG, "Reason (All codecs : " + trackFormat.toString());
            return null;
        } finally {
            if (encoder != null) {
                encoder.release();
            }
            if (decoder != null) {
                decoder.release();
            }
        }
    }

    /**
     * Builds a video encoder from the preset and configures it with the ENCODE flag. If setup or
     * configure throws a RuntimeException the codec is released before rethrowing, so the caller
     * receives either a configured codec or an exception, never a codec it must clean up after a
     * failure.
     */
    private static MediaCodec createEncoder(EncodePreset encodePreset) throws IOException {
        MediaCodec mediaCodec = MediaCodec.createEncoderByType(encodePreset.getVideoMimeType());
        MediaFormat videoFormat = MediaFormat.createVideoFormat(
                encodePreset.getVideoMimeType(), encodePreset.getVideoOutputWidth(), encodePreset.getVideoOutputHeight());
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, encodePreset.getVideoKeyColorFormat());
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, encodePreset.getVideoBitrate());
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, encodePreset.getVideoEncodeFPS());
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, encodePreset.getVideoKeyFrameInterval());
        videoFormat.setInteger(MediaFormat.KEY_PROFILE, encodePreset.getVideoCodecProfile());
        videoFormat.setInteger(MediaFormat.KEY_LEVEL, encodePreset.getVideoCodecLevel());
        videoFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, encodePreset.getVideoBitrateMode());

        try {
            EnvironmentSpecificConfig.apply(mediaCodec.getCodecInfo(), videoFormat);
            mediaCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (RuntimeException e) {
            mediaCodec.release();
            throw e;
        }
        return mediaCodec;
    }

    /**
     * All four crop keys must be present; with only some of them the full decoder width and height
     * are used instead.
     */
    private static boolean hasCropRegion(MediaFormat decoderFormat) {
        return decoderFormat.containsKey("crop-left") &&
                decoderFormat.containsKey("crop-top") &&
                decoderFormat.containsKey("crop-right") &&
                decoderFormat.containsKey("crop-bottom");
    }

    /**
     * Returns the display width after rotation: for 90 or 270 degrees (and -90, since abs is
     * taken) the decoder's height is returned, while 0 or 180 keep the width. Example: a 1920x1080
     * stream with rotation 90 gives 1080.
     */
    private static int getRotatedWidth(MediaFormat trackFormat, MediaFormat decoderFormat) {
        int width = decoderFormat.getInteger(MediaFormat.KEY_WIDTH);

        if (trackFormat.containsKey(MediaFormat.KEY_ROTATION)) {
            int rotationDegrees = trackFormat.getInteger(MediaFormat.KEY_ROTATION);
            if (Math.abs(rotationDegrees) % 180 != 0) {
                return decoderFormat.getInteger(MediaFormat.KEY_HEIGHT);
            }
        }

        return width;
    }

    private static int getRotatedHeight(MediaFormat trackFormat, MediaFormat decoderFormat) {
        int height = decoderFormat.getInteger(MediaFormat.KEY_HEIGHT);

        if (trackFormat.containsKey(MediaFormat.KEY_ROTATION)) {
            int rotationDegrees = trackFormat.getInteger(MediaFormat.KEY_ROTATION);
            if (Math.abs(rotationDegrees) % 180 != 0) {
                return decoderFormat.getInteger(MediaFormat.KEY_WIDTH);
            }
        }

        return height;
    }

    /**
     * Tries three sources in order: the decoder output format, the container frame-rate hint, then
     * a measurement by getFps, which seeks the extractor and so needs the track to be selected
     * already.
     */
    private static int getFrameRate(MediaExtractor mediaExtractor, final MediaFormat trackFormat, final MediaFormat decoderFormat) {
        if (decoderFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            return decoderFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
        }
        int frameRate = getFrameRateHint(trackFormat);
        if (frameRate > 0) {
            return frameRate;
        }
        return MediaInfoExtractor.getFps(mediaExtractor);
    }

    /**
     * VP8 and VP9 always report false. For AVC and HEVC, the first codec-specific data buffer is
     * copied into a 2 MiB scratch buffer, flipped so that limit marks the copied bytes, and
     * scanned by the NAL parser for a B slice. Any other MIME type, or a track without csd-0,
     * gives false.
     */
    private static boolean isCodecConfigValid(MediaFormat trackFormat, String mime) {
        if (mime.equalsIgnoreCase("video/x-vnd.on2.vp8") || mime.equalsIgnoreCase("video/x-vnd.on2.vp9")) {
            return false;
        }

        boolean isCodecConfigAllowed = false;
        ByteBuffer byteBuffer = ByteBuffer.allocate(2 * 1024 * 1024);

        if (mime.equalsIgnoreCase("video/avc")) {
            if (trackFormat.containsKey("csd-0")) {
                byteBuffer.put(trackFormat.getByteBuffer("csd-0"));
                ((Buffer) byteBuffer).flip();
                isCodecConfigAllowed = H264NalParser.hasBSlice(byteBuffer, byteBuffer.limit());
                ((Buffer) byteBuffer).clear();
            }
        } else if (mime.equalsIgnoreCase("video/hevc")) {
            if (trackFormat.containsKey("csd-0")) {
                byteBuffer.put(trackFormat.getByteBuffer("csd-0"));
                ((Buffer) byteBuffer).flip();
                isCodecConfigAllowed = H265NalParser.hasBSlice(byteBuffer, byteBuffer.limit());
                ((Buffer) byteBuffer).clear();
            }
        }

        return isCodecConfigAllowed;
    }

    private static int getFrameRateHint(MediaFormat trackFormat) {
        if (trackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            return trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
        }

        return 0;
    }

    /**
     * Uses a reported bitrate from the decoder or the container when either has one; otherwise it
     * estimates from the length value and the container duration, falling back to durationFallback
     * (the caller passes the last sample time) when the track has no duration key.
     */
    private static long estimateTargetBitrate(final MediaFormat trackFormat, final MediaFormat decoderFormat, final long durationFallback, long length) {
        if (decoderFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
            return decoderFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        } else if (trackFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
            return trackFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        }

        if (trackFormat.containsKey(MediaFormat.KEY_DURATION)) {
            return estimateBitrate(trackFormat.getLong(MediaFormat.KEY_DURATION), length);
        } else {
            return estimateBitrate(durationFallback, length);
        }
    }

    /**
     * The supported-size check is delegated to the codec's own capability test; the copies into
     * local variables change nothing, and a failure is logged with the values tested.
     */
    private static boolean isVideoSizeSupported(final String mime,
                                                final MediaCodecInfo codecInfo,
                                                final int width, final int height, final int fps) {
        final int supportWidth = width;
        final int supportHeight = height;
        final int supportFps = fps;

        if (!(codecInfo.isVideoSizeAndRateSupported(supportWidth, supportHeight, supportFps))) {
            Log.e(TAG, " Video Decoder Cannot Support width(" + width + ") height(" + height + ") FPS(" + fps + ")");
            return false;
        }

        return true;
    }

    /**
     * Needs the extractor to be positioned on no particular track; it selects trackIdx for the
     * sample walk and unselects it before the capability check. Any exception inside the try,
     * including a missing duration key, is logged and turned into null, which createMediaInfo then
     * reports as unsupported.
     */
    private static VideoMediaInfo createVideoMediaInfo(final Policy policy,
                                                       final MediaExtractor mediaExtractor,
                                                       final int trackIdx,
                                                       final String mime,
                                                       final MediaFormat trackFormat,
                                                       final MediaCodecInfo codecInfo,
                                                       final long length) {
        final MediaFormat decoderFormat = resolveVideoFormat(policy, mime, trackFormat);
        if (decoderFormat == null) {
            return null;
        }
        decoderFormat.toString();

        try {
            int width = decoderFormat.getInteger(MediaFormat.KEY_WIDTH);
            int height = decoderFormat.getInteger(MediaFormat.KEY_HEIGHT);
            // Stride and slice height default to the 16-aligned width and height when the decoder
            // does not report them; for example, a 1080-line stream without slice-height gets
            // 1088.
            int strideWidth = decoderFormat.containsKey("stride")
                    ? decoderFormat.getInteger("stride") : align(width, 16);
            int strideHeight = decoderFormat.containsKey("slice-height")
                    ? decoderFormat.getInteger("slice-height") : align(height, 16);
            int rotation = trackFormat.containsKey(MediaFormat.KEY_ROTATION) ?
                    trackFormat.getInteger(MediaFormat.KEY_ROTATION) : 0;

            int decodedWidth;
            int decodedHeight;
            if (hasCropRegion(decoderFormat)) {
                int cropLeft = decoderFormat.getInteger("crop-left");
                int cropTop = decoderFormat.getInteger("crop-top");
                int cropRight = decoderFormat.getInteger("crop-right");
                int cropBottom = decoderFormat.getInteger("crop-bottom");

                // Crop bounds are inclusive, hence the +1: crop-left 0 and crop-right 1919 give a
                // width of 1920.
                decodedWidth = cropRight + 1 - cropLeft;
                decodedHeight = cropBottom + 1 - cropTop;
            } else {
                decodedWidth = width;
                decodedHeight = height;
            }

            // Selecting the track makes the following seeks and sample-time reads refer to this
            // track only; every helper below repositions the extractor, so their order does not
            // rely on any previous position.
            mediaExtractor.selectTrack(trackIdx);

            final int fps = getFrameRate(mediaExtractor, trackFormat, decoderFormat);
            final long firstSampleTime = getFirstSampleTime(mediaExtractor);
            final long fallbackDurationUs = trackFormat.getLong(MediaFormat.KEY_DURATION);
            // Returns -1 if no key frame is found before the container duration; that value then
            // flows into getMaxSampleStep and the bitrate estimate.
            final long lastPts = getEndPts(mediaExtractor, fallbackDurationUs);
            final int gop = getMaxSampleStep(mediaExtractor, 3, fps, lastPts);
            final boolean isHasBSlice = isCodecConfigValid(trackFormat, mime);
            final long bitrate = estimateTargetBitrate(trackFormat, decoderFormat, lastPts, length);
            final ColorInfo colorInfo = MediaFormatUtil.colorInfoFrom(trackFormat);

            mediaExtractor.unselectTrack(trackIdx);

            // Tries the cropped size first; if the decoder rejects it but accepts the full decoded
            // size, the full size replaces the cropped one, and if both are rejected the track is
            // unsupported.
            if (!isVideoSizeSupported(mime, codecInfo, decodedWidth, decodedHeight, fps)) {
                if (!isVideoSizeSupported(mime, codecInfo, width, height, fps)) {
                    return null;
                }
                decodedWidth = width;
                decodedHeight = height;
            }

            return new VideoMediaInfo.Builder(trackIdx)
                    .setMime(mime)
                    .setWidth(decodedWidth)
                    .setHeight(decodedHeight)
                    .setStrideWidth(strideWidth)
                    .setStrideHeight(strideHeight)
                    .setRotation(rotation)
                    .setDuration(trackFormat.getLong(MediaFormat.KEY_DURATION))
                    .setFps(fps)
                    .setStartPts(firstSampleTime)
                    .setEndPts(lastPts)
                    .setGop(gop)
                    .setHasBSlice(isHasBSlice)
                    .setBitrate(bitrate)
                    .setColorInfo(colorInfo)
                    .setSurfaceWidth(getRotatedWidth(trackFormat, decoderFormat))
                    .setSurfaceHeight(getRotatedHeight(trackFormat, decoderFormat))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ReadSample can fail or mediaExtractor " +
                    "UnselectTrack can be failed or  other reason" + e.getMessage());
            return null;
        }

    }


    /**
     * Checks sample rate before channel count, so only the first failing property is logged.
     */
    private static boolean isAudioConfigSupported(final MediaCodecInfo mediaCodecInfo,
                                                  final int sampleRate,
                                                  final int channelCount) {
        if (!mediaCodecInfo.isAudioSampleRateSupported(sampleRate)) {
            Log.e(TAG, " Audio Codec Cannot Support  SampleRate(" + sampleRate + ")");
            return false;
        }

        if (!mediaCodecInfo.isAudioChannelCountSupported(channelCount)) {
            Log.e(TAG, " Audio Codec Cannot Support ChannelCount(" + channelCount + ")");
            return false;
        }

        return true;
    }


    /**
     * Same precedence as getSampleRate: decoder output first, container second, and an exception
     * if neither has the key.
     */
    private static int getChannelCount(final MediaFormat trackFormat, final MediaFormat decoderFormat) {
        if (decoderFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
            return decoderFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        }
        return trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
    }

    /**
     * Unlike sample rate and channel count, a missing bitrate is not an error here; 0 is returned
     * when neither format has it.
     */
    private static int getBitrate(final MediaFormat trackFormat, final MediaFormat decodedFormat) {
        if (decodedFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
            return decodedFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        } else if (trackFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
            return trackFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        }

        return 0;
    }

    /**
     * Audio counterpart of probeVideoDecoderFormat, but the decoder is picked by name from the
     * full codec list and only IOException is turned into null; a CodecException from configure
     * propagates to the caller.
     */
    private static MediaFormat probeDecoderFormat(
            final String mime,
            final MediaFormat trackFormat) {
        MediaCodec decoder = null;

        try {
            decoder = MediaCodec.createByCodecName(MediaCodecList.createAllCodecs().findDecoderForMime(mime));
            EnvironmentSpecificConfig.apply(decoder.getCodecInfo(), trackFormat);
            decoder.configure(trackFormat, null, null, 0);
            return decoder.getOutputFormat();
        } catch (IOException e) {
            Log.e(TAG, "failed to create a decoder for type " + mime);
            return null;
        } finally {
            if (decoder != null) {
                decoder.release();
            }
        }
    }

    /**
     * Has no catch of its own, so any exception from the extractor or a missing format key
     * propagates up through createMediaInfo. The capability check runs after unselectTrack, so the
     * track is always unselected before a null return.
     */
    private static AudioMediaInfo createAudioMediaInfo(
            final MediaExtractor mediaExtractor,
            final int trackIdx,
            final String mime,
            final MediaFormat trackFormat,
            final MediaCodecInfo codecInfo) {
        final MediaFormat decoderFormat = probeDecoderFormat(mime, trackFormat);
        if (decoderFormat == null) {
            return null;
        }
        decoderFormat.toString();

        final int sampleRate = getSampleRate(trackFormat, decoderFormat);
        final int channelCount = getChannelCount(trackFormat, decoderFormat);
        final int bitrate = getBitrate(trackFormat, decoderFormat);

        mediaExtractor.selectTrack(trackIdx);

        final long startPts = getFirstSampleTime(mediaExtractor);
        final long fallbackDurationUs = trackFormat.getLong(MediaFormat.KEY_DURATION);
        final long endPts = getEndPts(mediaExtractor, fallbackDurationUs);

        mediaExtractor.unselectTrack(trackIdx);

        if (!isAudioConfigSupported(codecInfo, sampleRate, channelCount)) {
            return null;
        }

        return new AudioMediaInfo.Builder(trackIdx)
                .setMime(mime)
                .setSampleRate(sampleRate)
                .setChannelCount(channelCount)
                .setBitrate((long) bitrate)
                .setStartPts(startPts)
                .setEndPts(endPts)
                .setSampleFormat(AudioMediaInfo.AudioSampleFormat.S16_LE)
                .setDuration(trackFormat.getLong(MediaFormat.KEY_DURATION))
                .build();
    }

    /**
     * Seeks to the key frame at or before fallbackDurationUs. If that yields no sample, it steps
     * back one second at a time while the target stays above zero. Example: with 3.5 s the tries
     * are 3.5 s, 2.5 s, 1.5 s and 0.5 s; if all fail the result is -1, since 0 itself is never
     * tried.
     */
    @VisibleForTesting
    public static long findLastKeyFramePos(final MediaExtractor mediaExtractor, long fallbackDurationUs) {
        mediaExtractor.seekTo(fallbackDurationUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

        long lastPos = mediaExtractor.getSampleTime();
        if (lastPos >= 0) {
            return lastPos;
        } else {
            fallbackDurationUs -= 1000000L;
            while (fallbackDurationUs > 0) {
                mediaExtractor.seekTo(fallbackDurationUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

                lastPos = mediaExtractor.getSampleTime();
                if (lastPos < 0) {
                    fallbackDurationUs -= 1000000L;
                    continue;
                }

                return lastPos;
            }
        }

        return -1;
    }

    /**
     * Asset Uris are opened with their start offset and length so the extractor reads only that
     * asset's bytes; other Uris use a plain file descriptor. The descriptor is closed by
     * try-with-resources as soon as setDataSource returns, and on any failure the new extractor is
     * released before the exception is rethrown.
     */
    @VisibleForTesting
    public static MediaExtractor getAndroidMediaExtractor(Uri filepathUri) throws IOException {
        final MediaExtractor mediaExtractor = new MediaExtractor();

        try {
            if (PrismFileManager.isAsset(filepathUri)) {
                try (final AssetFileDescriptor afd =
                             PrismFileManager.openSeekableAssetFileDescriptor(filepathUri)) {
                    mediaExtractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                }
            } else {
                try (final ParcelFileDescriptor pfd =
                             PrismFileManager.openSeekableParcelFileDescriptor(filepathUri, "r")) {
                    mediaExtractor.setDataSource(pfd.getFileDescriptor());
                }
            }
        } catch (IOException | RuntimeException e) {
            mediaExtractor.release();
            throw e;
        }

        return mediaExtractor;
    }

    /**
     * Starts from the last key frame and advances sample by sample until getSampleTime returns a
     * negative value, returning the time of the last sample seen; if there is no sample after the
     * key frame, the key frame's own time is returned. It leaves the extractor at the end of the
     * stream.
     */
    @VisibleForTesting
    public static long getEndPts(MediaExtractor mediaExtractor, long fallbackDurationUs) {
        final long lastPos = findLastKeyFramePos(mediaExtractor, fallbackDurationUs);
        if (lastPos < 0) {
            return -1;
        }

        mediaExtractor.advance();
        long sampleTime = lastPos;
        while (mediaExtractor.getSampleTime() >= 0) {
            sampleTime = mediaExtractor.getSampleTime();
            mediaExtractor.advance();
        }
        return sampleTime;
    }


    /**
     * Measures frame rate by counting samples from the first key frame until one lands within 100
     * ms of five seconds after it, then dividing the count by five with integer division. Example:
     * at 30 fps the sample at 5.0 s is the 150th advance, giving 30. If the stream ends first, 30
     * is returned.
     */
    @VisibleForTesting(otherwise = 2)
    public static int getFps(final MediaExtractor mediaExtractor) {
        mediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        final long startTime = mediaExtractor.getSampleTime();
        final long expectedEndTime = startTime + 5000000L;

        int sampleCount = 0;
        while (true) {
            mediaExtractor.advance();
            ++sampleCount;

            final long curPos = mediaExtractor.getSampleTime();
            if (curPos == -1) {
                return 30;
            }

            if (Math.abs(curPos - expectedEndTime) <= 100000L) {
                break;
            }
        }

        return sampleCount / 5;
    }

    /**
     * Estimates the largest key-frame gap in frames, over up to checkSampleCount gaps. Frame
     * length is 1e6/fps µs, so an fps of 0 throws ArithmeticException, which the caller's catch
     * turns into null.
     */
    private static int getMaxSampleStep(final MediaExtractor mediaExtractor, int checkSampleCount, int fps, long endPositionUs) {
        int checkSampleCounter = 0;
        final long baseSampleTimeUs = 1000000L / fps;

        mediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

        long currentPositionUs = mediaExtractor.getSampleTime();
        List<Integer> diffFrameList = new ArrayList<>();

        while (checkSampleCounter < checkSampleCount) {
            int step = 1;
            while (true) {
                // Each try asks for the next key frame after one more frame length. A result at or
                // before the current position means no progress, so the step grows. Example at 30
                // fps (33,333 µs per frame): a key frame at 2,000,000 µs after one at 0 records
                // 2,000,000 / 33,333 = 60 frames.
                long testPositionUs = currentPositionUs + (step * baseSampleTimeUs);
                // Once the probe passes the end time, the current step is recorded and the outer
                // loop is forced to stop, so the list always has at least one entry before
                // Collections.max.
                if (testPositionUs > endPositionUs) {
                    diffFrameList.add(step);
                    checkSampleCounter = checkSampleCount;
                    break;
                }

                mediaExtractor.seekTo(testPositionUs, MediaExtractor.SEEK_TO_NEXT_SYNC);
                long diffPos = mediaExtractor.getSampleTime();
                if (diffPos <= currentPositionUs) {
                    ++step;
                    continue;
                }

                diffFrameList.add((int) ((diffPos - currentPositionUs) / baseSampleTimeUs));
                currentPositionUs = diffPos;
                ++checkSampleCounter;
                break;
            }
        }

        return Collections.max(diffFrameList);
    }


    /**
     * Returns the time of the first key frame, or -1 if the selected track has no samples.
     */
    private static long getFirstSampleTime(final MediaExtractor mediaExtractor) {
        mediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        return mediaExtractor.getSampleTime();
    }

    /**
     * Divides the length value by the duration in seconds and multiplies by 8, treating a zero
     * duration as one second. The quotient is cut to a long before the multiply. Example: length
     * 5,000,000 with 10,000,000 µs gives 500,000 × 8 = 4,000,000.
     */
    private static long estimateBitrate(final long durationUs, final long playTimeUs) {
        final float secDurationUs = (durationUs == 0 ? 1000000L : durationUs) / 1000000.0f;
        return (long) (playTimeUs / secDurationUs) * 8L;
    }

    /**
     * Returns null when the file has no audio track.
     */
    public AudioMediaInfo extractDefaultAudioMediaInfo() {
        return audioMediaInfo;
    }

    public VideoMediaInfo extractDefaultVideoMediaInfo() {
        return videoMediaInfo;
    }

    /**
     * The index is the container track index; an index outside 0 to trackCount-1 throws
     * IndexOutOfBoundsException.
     */
    public MediaInfo extractMediaInfoByIndex(int index) {
        return mediaInfos.get(index);
    }

    public Uri getFilePathUri() {
        return filePathUri;
    }

    public int getTrackCount() {
        return trackCount;
    }

    /**
     * Clears every cached entry, so the next create call for any Uri re-reads the file.
     */
    public static void evictMediaInfoCaches() {
        mediaInfoCache.evictAll();
    }

    /**
     * Returns true only if an entry for this Uri was present and removed.
     */
    public static boolean evictMediaInfoTargetCache(@NonNull Uri filePathUri) {
        return mediaInfoCache.remove(filePathUri) != null;
    }

    public static void releaseCache() {
        evictMediaInfoCaches();
    }

    /**
     * Catches the five exception types declared by createWithException, logs them and returns
     * null; any other runtime exception, such as one thrown while configuring a codec, still
     * propagates to the caller.
     */
    public static MediaInfoExtractor create(Policy policy, Uri filepathUri) {
        try {
            return createWithException(policy, filepathUri);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, " Maybe there is no or wrong " + filepathUri + " media file");
            return null;
        } catch (UnsupportedMediaException e) {
            e.printStackTrace();
            Log.e(TAG, " Cannot support av format ");
            return null;
        } catch (DecoderQueryException e) {
            e.printStackTrace();
            Log.e(TAG, " Cannot Query Available Codec ");
            return null;
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            Log.e(TAG, " Cannot open filePathUri ");
            return null;
        } catch (UnsupportedSchemeException e) {
            e.printStackTrace();
            Log.e(TAG, " FilePath Uri is not supported ");
            return null;
        }
    }
}
