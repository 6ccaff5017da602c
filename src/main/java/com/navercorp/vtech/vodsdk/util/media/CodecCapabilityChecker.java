package com.navercorp.vtech.vodsdk.util.media;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.util.Range;
import android.view.Surface;

import com.navercorp.vtech.media.codec.EnvironmentSpecificConfig;
import com.navercorp.vtech.media.codec.MediaCodecList;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Probes device codecs for their largest macroblock rate and for whether a number of encoders and
 * decoders can run at the same time.
 */
public class CodecCapabilityChecker {
    public static final int VIDEO_CODEC_AVC = 1;

    public static final int RESOLUTION_HD = 1;
    public static final int RESOLUTION_FHD = 2;
    public static final int RESOLUTION_QHD = 3;
    public static final int RESOLUTION_UHD = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoCodec {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Resolution {
    }

    /**
     * Returns -1 when none of the listed 16:9 sizes is supported.
     */
    public static int getMaxMacroblocks(boolean forEncoder, String mimeType) {
        return findMaxMacroblocks(forEncoder, mimeType);
    }

    /**
     * Paired with the heights below, this gives 1280x720, 1920x1080, 2560x1440 and 3840x2160. Any
     * other value throws.
     */
    private static int getResolutionWidth(@Resolution int resolution) {
        switch (resolution) {
            case RESOLUTION_HD:
                return 1280;
            case RESOLUTION_FHD:
                return 1920;
            case RESOLUTION_QHD:
                return 2560;
            case RESOLUTION_UHD:
                return 3840;
            default:
                throw new IllegalArgumentException("Invalid resolution: " + resolution);
        }
    }

    private static int getResolutionHeight(@Resolution int resolution) {
        switch (resolution) {
            case RESOLUTION_HD:
                return 720;
            case RESOLUTION_FHD:
                return 1080;
            case RESOLUTION_QHD:
                return 1440;
            case RESOLUTION_UHD:
                return 2160;
            default:
                throw new IllegalArgumentException("Invalid resolution: " + resolution);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static int getCalculatedDeviceMaximumSupportedResolution() {
        // Tiers are tried from UHD down, and the first whose pixel count is strictly below maxMbps
        // is returned. For example, UHD needs 3840*2160 = 8294400. The result is -1 when none
        // fits, which includes the case where maxMbps is -1.
        int maxMbps = findMaxMacroblocks(false, MediaFormat.MIMETYPE_VIDEO_AVC);
        for (int resolution = RESOLUTION_UHD; resolution >= RESOLUTION_HD; resolution--) {
            int videoFormatMbps = getResolutionWidth(resolution) * getResolutionHeight(resolution);
            if (videoFormatMbps < maxMbps) {
                return resolution;
            }
        }

        return -1;
    }


    /**
     * Checks if the codec capabilities are enough to support concurrently using of video codec instances.
     * <pre>
     * < Steps to run >
     * 1. Create the codec-specific data for the decoders with a temporary encoder.
     * 2. Create and start the requested number of encoder instances with input surfaces, within the codec budget.
     * 3. Run a render loop on the input surface of each encoder.
     * 4. Wait until the encoders have produced output.
     * 5. Create decoder instances rendering to surface textures, start them, apply the operating rate and flush them.
     * 6. Check if the number of decoder instances is the same as requested.
     * 7. Stop the render loops, release all decoder instances and shut down the executor.
     * 8. Return the result.
     * </pre>
     *
     * @param encoderCount        Amount of encoder instances to be tested.
     * @param encodeCodec         Codec type to be used on the encoding.
     * @param encodeResolution    Resolution size to be done on the encoding.
     * @param decoderCount        Amount of decoder instances to be tested.
     * @param decodeCodec         Codec type to be used on the decoding.
     * @param decodeResolution    Resolution size to be done on the decoding.
     * @param decodeOperatingRate Higher than 0 means that the operating rate of decoder is set to this value.
     * @return The result to assert whether codec instances are possible to use or not.
     * @throws RuntimeException if the codec-specific data for the decoders could not be created.
     */
    public static boolean isConcurrentVideoCodecInstancesSupported(
            int encoderCount, @VideoCodec int encodeCodec, @Resolution int encodeResolution,
            int decoderCount, @VideoCodec int decodeCodec, @Resolution int decodeResolution, float decodeOperatingRate) throws RuntimeException {
        // Profile, level and bitrate come from the encode tier. For example, FHD gives High
        // profile, level 4.1 and 10000000 bps.
        Pair<Integer, Integer> profileAndLevel = getProfileAndLevel(encodeCodec, encodeResolution);

        return testConcurrentInstances(
                encoderCount,
                new EncoderConfig(getMimeType(encodeCodec),
                        getResolutionWidth(encodeResolution),
                        getResolutionHeight(encodeResolution),
                        FRAME_RATE,
                        I_FRAME_INTERVAL,
                        getTargetBitrate(encodeResolution),
                        MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR,
                        true,
                        profileAndLevel.first,
                        profileAndLevel.second,
                        false),
                decoderCount,
                new DecoderConfig(getMimeType(decodeCodec),
                        getResolutionWidth(decodeResolution),
                        getResolutionHeight(decodeResolution),
                        true,
                        decodeOperatingRate,
                        false));
    }

    /**
     * Default value is {@value}f.
     */
    private static final float DEFAULT_OPERATING_RATE = 120.f;

    /**
     * @param encoderCount     Amount of encoder instances to be tested.
     * @param encodeCodec      Codec type to be used on the encoding.
     * @param encodeResolution Resolution size to be done on the encoding.
     * @param decoderCount     Amount of decoder instances to be tested.
     * @param decodeCodec      Codec type to be used on the decoding.
     * @param decodeResolution Resolution size to be done on the decoding.
     * @see #isConcurrentVideoCodecInstancesSupported(int, int, int, int, int, int, float)
     */
    public static boolean isConcurrentVideoCodecInstancesSupported(
            int encoderCount, @VideoCodec int encodeCodec, @Resolution int encodeResolution,
            int decoderCount, @VideoCodec int decodeCodec, @Resolution int decodeResolution) throws RuntimeException {
        // Uses an operating rate of 120. Callers pass 0 or less to the overload above to leave the
        // rate unset.
        return isConcurrentVideoCodecInstancesSupported(encoderCount, encodeCodec, encodeResolution, decoderCount, decodeCodec, decodeResolution, DEFAULT_OPERATING_RATE);
    }

    private static final int FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL = 1;

    /**
     * Finds the largest macroblock rate, normalized to 30 fps, that the hardware codec for the given mime type supports.
     */
    private static int findMaxMacroblocks(boolean forEncoder, String mimeType) {
        // Stays -1 if no supported type reports any of the listed sizes.
        int result = -1;

        MediaCodecInfo codecInfo = MediaCodecList.createAllCodecs().findHwCodecInfoForMime(mimeType, forEncoder);
        for (String type : codecInfo.getSupportedTypes()) {
            MediaCodecInfo.CodecCapabilities capabilities;
            if ((capabilities = codecInfo.getCapabilitiesForType(type)) == null) {
                continue;
            }

            MediaCodecInfo.VideoCapabilities video = capabilities.getVideoCapabilities();

            // ARBITRARY: using this height list to determine the maximum distinguishable value.
            int resolutionListForHeight[] = {2160, 1440, 1080, 720};
            for (int height : resolutionListForHeight) {
                // This maps 2160 to 3840, 1440 to 2560, 1080 to 1920 and 720 to 1280, all exact.
                int width = height * 16 / 9; // Stick to 16:9 rate.

                // Verifies the value is valid
                if (!video.isSizeSupported(width, height)) {
                    continue;
                }

                Range<Double> achievableFrameRates = video.getAchievableFrameRatesFor(width, height);

                Range<Double> supportedFrameRates = video.getSupportedFrameRatesFor(width, height);

                // Falls back to 30 fps when a frame rate range is not available.
                double maxFrameRate = Math.max(achievableFrameRates != null ? achievableFrameRates.getUpper() : 30.,
                        supportedFrameRates != null ? supportedFrameRates.getUpper() : 30.);
                // Together with the max below, this makes maxFrameRate never lower than the
                // supported upper bound, or 30 when that range is missing.
                if (maxFrameRate <= 1) { // Values equal to or lower than 1 are not usable.
                    maxFrameRate = supportedFrameRates != null ? supportedFrameRates.getUpper() : 30.;
                }
                maxFrameRate = Math.max(supportedFrameRates != null ? supportedFrameRates.getUpper() : 30., maxFrameRate);

                // Sizes are rounded up to 16-pixel blocks and the rate is normalized to 30 fps.
                int codingWidth = (width + 0xf) & ~0xf;
                // Rounds up to a multiple of 16, so 1080 becomes 1088. The widths here are already
                // multiples of 16.
                int codingHeight = (height + 0xf) & ~0xf;
                // For example, 1920x1080 at 60 fps gives 1920*1088*60/30 = 4177920.
                int mb = (int) Math.floor(codingWidth * codingHeight * maxFrameRate / 30);
                // Picks the largest value from all over the resolution.
                if (result < mb) {
                    result = mb;
                }
            }
        }

        return result;
    }

    private static String getMimeType(@VideoCodec int videoCodec) {
        switch (videoCodec) {
            case VIDEO_CODEC_AVC:
                return MediaFormat.MIMETYPE_VIDEO_AVC;
            default:
                throw new IllegalArgumentException("Invalid videoCodec: " + videoCodec);
        }
    }

    private static int getCodecType(String mime) {
        switch (mime) {
            case MediaFormat.MIMETYPE_VIDEO_AVC:
                return VIDEO_CODEC_AVC;
            default:
                throw new IllegalArgumentException("Invalid mime: " + mime);
        }
    }

    private static int getTargetBitrate(@Resolution int res) {
        switch (res) {
            case RESOLUTION_HD:
                return 6500000;
            case RESOLUTION_FHD:
                return 10000000;
            case RESOLUTION_QHD:
                return 20000000;
            case RESOLUTION_UHD:
                return 44000000;
            default:
                throw new IllegalArgumentException("Invalid resolution: " + res);
        }
    }

    private static int getResolutionLevel(int width, int height) {
        // Comparing long and short edges lets portrait sizes map to the same tier. Both edges must
        // reach a tier's minimum, so 1920x1000 is HD. Anything below 1280x720 throws.
        int longEdge = Math.max(width, height);
        int shortEdge = Math.min(width, height);
        if (longEdge >= 3840 && shortEdge >= 2160) {
            return RESOLUTION_UHD;
        } else if (longEdge >= 2160 && shortEdge >= 1440) {
            return RESOLUTION_QHD;
        } else if (longEdge >= 1920 && shortEdge >= 1080) {
            return RESOLUTION_FHD;
        } else if (longEdge >= 1280 && shortEdge >= 720) {
            return RESOLUTION_HD;
        } else {
            throw new IllegalArgumentException("Invalid size: " + width + "x" + height);
        }
    }

    /**
     * Gets the profile and level for the specified video codec type and resolution.
     *
     * @param videoCodec Selected codec type
     * @param res        Target resolution, must be one of RESOLUTION_XX.
     * @return Pair<profile, level>
     */
    private static Pair<Integer, Integer> getProfileAndLevel(int videoCodec, @Resolution int res) {
        switch (videoCodec) {
            case VIDEO_CODEC_AVC:
                switch (res) {
                    case RESOLUTION_HD:
                        return Pair.create(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, MediaCodecInfo.CodecProfileLevel.AVCLevel31);
                    case RESOLUTION_FHD:
                        return Pair.create(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, MediaCodecInfo.CodecProfileLevel.AVCLevel41);
                    case RESOLUTION_QHD:
                        return Pair.create(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, MediaCodecInfo.CodecProfileLevel.AVCLevel5);
                    case RESOLUTION_UHD:
                        return Pair.create(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, MediaCodecInfo.CodecProfileLevel.AVCLevel51);
                    default:
                        throw new IllegalArgumentException("Invalid resolution: " + res);
                }
            default:
                throw new IllegalArgumentException("Invalid video codec: " + videoCodec);
        }
    }

    public static class EncoderConfig {
        /**
         * Mime type of codec to be used.
         *
         * @see MediaFormat#KEY_MIME
         * @see MediaFormat#MIMETYPE_VIDEO_AVC
         */
        public final String mimeType;
        /**
         * Width of the encoded frame.
         */
        public final int width;
        /**
         * Height of the encoded frame.
         */
        public final int height;
        /**
         * The number of frames per second in fps.
         */
        public final int frameRate;
        /**
         * The interval between I-frames in seconds.
         */
        public final int iFrameInterval;
        /**
         * The target bitrate in bps.
         */
        public final int bitrate;
        /**
         * Bitrate mode for video encoder, use VBR as the default value.
         *
         * @see MediaCodecInfo.EncoderCapabilities#BITRATE_MODE_CBR
         * @see MediaCodecInfo.EncoderCapabilities#BITRATE_MODE_CQ
         * @see MediaCodecInfo.EncoderCapabilities#BITRATE_MODE_VBR
         */
        public final int bitrateMode;
        /**
         * Whether the encoder takes its input from a surface.
         */
        public final boolean useSurfaceInput;
        /**
         * The encoding profile.
         */
        public final int profile;
        /**
         * The encoding level.
         */
        public final int level;
        /**
         * Whether a software encoder is used instead of a hardware one.
         */
        public final boolean useSoftwareCodec;

        public EncoderConfig(String mimeType, int width, int height, int frameRate, int iFrameInterval, int bitrate, int bitrateMode,
                boolean useSurfaceInput, int profile, int level, boolean useSoftwareCodec) {
            this.mimeType = mimeType;
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
            this.iFrameInterval = iFrameInterval;
            this.bitrate = bitrate;
            this.bitrateMode = bitrateMode;
            this.useSurfaceInput = useSurfaceInput;
            this.profile = profile;
            this.level = level;
            this.useSoftwareCodec = useSoftwareCodec;
        }
    }

    public static class DecoderConfig {
        public final String mimeType;
        public final int width;
        public final int height;
        /**
         * Whether the decoder renders its output to a surface.
         */
        public final boolean useSurfaceOutput;
        public final float operatingRate;
        /**
         * Whether a software decoder is used instead of a hardware one.
         */
        public final boolean useSoftwareCodec;

        public DecoderConfig(String mimeType, int width, int height, boolean useSurfaceOutput, float operatingRate, boolean useSoftwareCodec) {
            this.mimeType = mimeType;
            this.width = width;
            this.height = height;
            this.useSurfaceOutput = useSurfaceOutput;
            this.operatingRate = operatingRate;
            this.useSoftwareCodec = useSoftwareCodec;
        }
    }


    /**
     * Simple manager to consume the amount of codec resources used and track the remaining available budget.
     */
    public static class CodecInstanceBudget {
        /**
         * Whether the budget is enabled.
         *
         * @see #hasBudget()
         */
        private static boolean enabled = true;
        /**
         * The remain budget represented as macro block.
         *
         * @see #canConsume(int, int)
         * @see #tryConsume(int, int)
         */
        int remaining = -1;

        /**
         * Always starts from the AVC decoder value, whatever mime type is being tested. When
         * disabled, remaining stays -1 and every check passes.
         */
        public CodecInstanceBudget() {
            if (!enabled) {
                return;
            }

            int macroblock = getMaxMacroblocks(false,  MediaFormat.MIMETYPE_VIDEO_AVC);

            remaining = macroblock;
        }

        /**
         * Try to allocate codec resource from the pool.
         *
         * @param width  The width of the video in pixels.
         * @param height The height of the video in pixels.
         * @return true if success, otherwise false.
         */
        public boolean tryConsume(int width, int height) {
            if (!enabled) {
                return true;
            }

            // Deducts even when this drives the budget negative. The return value says whether at
            // least 1 is left afterwards. For example, 4177920 - 1920*1080 leaves 2104320.
            remaining -= width * height;

            return hasBudget();
        }

        /**
         * Check if there are enough resource to allocate for a codec with request video size.
         *
         * @param width  The width of the video in pixels.
         * @param height The height of the video in pixels.
         * @return true if the budget has more resource than the request, else false.
         */
        public boolean canConsume(int width, int height) {
            if (!enabled) {
                return true;
            }

            // Only checks the budget and deducts nothing. It is true only if at least 1 would
            // remain.
            int exchangedBudget = remaining - width * height;
            return exchangedBudget >= 1;
        }

        /**
         * Check if there is enough resource left in the budget methods.
         *
         * @return true if there is enough resource to provide for the request, else false.
         */
        public boolean hasBudget() {
            if (!enabled) {
                return true;
            }

            return remaining >= 1;
        }
    }

    private static boolean testConcurrentInstances(int count, EncoderConfig encoderConfig, int decoderInstancesToCheck, DecoderConfig decoderConfig) {
        // Both checks are needed because the render loops draw into encoder input surfaces and the
        // decoders render into surface textures.
        if (!encoderConfig.useSurfaceInput) {
            throw new IllegalArgumentException("Using ByteBuffer input is not supported.");
        }
        if (!decoderConfig.useSurfaceOutput) {
            throw new IllegalArgumentException("Using ByteBuffer output is not supported.");
        }

        // There is one thread per render loop so all encoders run at once. There is at least one
        // thread so the codec-config probe can still run when count is 0.
        ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, count));

        // Create surface output format for decoder from codec config
        List<byte[]> codecConfigList = probeCodecConfig(decoderConfig, executor);

        // An empty list means the probe encoder could not be created, failed, timed out or was
        // interrupted.
        if (codecConfigList.isEmpty()) {
            executor.shutdown();
            throw new RuntimeException("Fail to create csd data. Please refers to log messages to see what happened.");
        }

        CodecInstanceBudget budget = new CodecInstanceBudget();
        List<Pair<MediaCodec, Surface>> codecToCheckLeak = new ArrayList<>();
        // Create all input surfaces for encoders
        for (int i = 0; i < count; i++) {
            // A failed consume leaves fewer encoders than requested, which makes the check below
            // return false.
            if (!budget.tryConsume(encoderConfig.width, encoderConfig.height)) {
                // Budget is insufficient to perform the whole test but release the consumed items on method exit
                break;
            }

            Pair<MediaCodec, Surface> codecSurfaceMap;
            if ((codecSurfaceMap = createEncoder(encoderConfig)) == null) {
                // Failed to initialize
                // Release the consumed items on method exit
                break;
            }

            codecToCheckLeak.add(codecSurfaceMap);
        }

        // The render loops have not started yet, so these encoders are released here rather than
        // by renderFrames.
        if (codecToCheckLeak.size() != count) {
            // Not every encoder could be created.

            // Release the created encoders and their surfaces
            for (Pair<MediaCodec, Surface> encoderSurface : codecToCheckLeak) {
                encoderSurface.first.release();
                if (encoderSurface.second != null) {
                    encoderSurface.second.release();
                }
            }

            executor.shutdown();
            try {
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return false;
        }

        // Start encoding on encoder instances
        CountDownLatch switchSemaphore = new CountDownLatch(count);
        List<Future<Boolean>> encodingList = new ArrayList<>();
        for (Pair<MediaCodec, Surface> pair : codecToCheckLeak) {
            MediaCodec encoder = pair.first;
            Surface surface = pair.second;

            encodingList.add(executor.submit(() -> {
                return renderFrames(surface, encoderConfig, encoder, switchSemaphore);
            }));
        }

        try {
            // Wait until the encoders have produced output
            switchSemaphore.await(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<Pair<MediaCodec, SurfaceTexture>> codecToCheckLeak2 = new ArrayList<>();
        List<Surface> decoderOutputSurfaces = new ArrayList<>();

        // Decoders initialization
        MediaCodecList codecList = MediaCodecList.createAllCodecs();

        // Select a decoder for given mime type
        String decoder = decoderConfig.useSoftwareCodec ? codecList.findSwDecoderForMime(decoderConfig.mimeType) :
                codecList.findHwDecoderForMime(decoderConfig.mimeType);

        // Prepare decoder media format
        MediaFormat format = buildDecoderFormat(decoderConfig, codecConfigList);

        for (int i = 0; i < decoderInstancesToCheck; i++) {
            MediaCodec codec = null;
            SurfaceTexture surfaceTexture = new SurfaceTexture(0);
            surfaceTexture.detachFromGLContext();
            try {
                // Check first, then deduct. The tryConsume result below can be ignored because
                // canConsume already guaranteed at least 1 remains.
                if (!budget.canConsume(decoderConfig.width, decoderConfig.height)) {
                    surfaceTexture.release();
                    break;
                }

                budget.tryConsume(decoderConfig.width, decoderConfig.height);

                codec = MediaCodec.createByCodecName(decoder);
                // Apply codec environment
                EnvironmentSpecificConfig.apply(codec.getCodecInfo(), format);
                Surface outputSurface = decoderConfig.useSurfaceOutput ? new Surface(surfaceTexture) : null;
                if (outputSurface != null) {
                    decoderOutputSurfaces.add(outputSurface);
                }
                codec.configure(format, outputSurface, null, 0);

                codec.start();
                // The operating rate is also set in the format. Here it is applied again on the
                // running codec.
                if (decoderConfig.operatingRate > 0) {
                    Bundle parameter = new Bundle();
                    parameter.putFloat(MediaFormat.KEY_OPERATING_RATE, decoderConfig.operatingRate);
                    codec.setParameters(parameter);
                }
                // Dequeue every input buffer before flushing the decoder
                for (int j = 0; j < codec.getInputBuffers().length; j++) {
                    codec.dequeueInputBuffer(10 /*ms*/ * 1000);
                }
                // A 100 ms pause before flushing, only on one manufacturer's devices.
                if (Build.MANUFACTURER.trim().equalsIgnoreCase("xiaomi")) {
                    Thread.sleep(100);
                }
                codec.flush();
            } catch (Exception e) {
                e.printStackTrace();

                if (codec != null) {
                    codec.release();
                }
                surfaceTexture.release();
                break;
            }

            codecToCheckLeak2.add(Pair.create(codec, surfaceTexture));
        }

        boolean result = false;

        try {
            // Requesting zero decoders yields true.
            result = codecToCheckLeak2.size() == decoderInstancesToCheck;
        } finally {
            // Stop all render loops
            for (Future<Boolean> future : encodingList) {
                // Interrupting ends each render loop, which then releases its own encoder and
                // renderer.
                future.cancel(true);
            }

            executor.shutdown();

            // Close decoder instances
            for (Pair<MediaCodec, SurfaceTexture> decoderSurface : codecToCheckLeak2) {
                // Only decoders are released here, because encoders belong to their render loops.
                decoderSurface.first.release();
                decoderSurface.second.release();
            }
            for (Surface outputSurface : decoderOutputSurfaces) {
                outputSurface.release();
            }

            try {
                // Waits at most 5 s for the render threads to finish.
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Creates and starts an encoder with an input surface for the given config.
     */
    private static Pair<MediaCodec, Surface> createEncoder(EncoderConfig encoderConfig) {
        MediaCodec encoder = null;
        Surface surface = null;
        // Select encoder for given mime type
        MediaCodecList codecList = MediaCodecList.createAllCodecs();
        String encoderName;
        if (encoderConfig.useSoftwareCodec) {
            encoderName = codecList.findSwEncoderForMime(encoderConfig.mimeType);
        } else {
            encoderName = codecList.findHwEncoderForMime(encoderConfig.mimeType);
        }

        // Determine if it is possible to encode with prompted requirements
        if (encoderName == null) {
            return null;
        }

        // Prepare encoder media format
        MediaFormat format = buildEncoderFormat(encoderConfig);

        try {
            // Only createByCodecName throws IOException, so nothing has been allocated when it is
            // caught.
            encoder = MediaCodec.createByCodecName(encoderName);

            // Apply codec environment
            EnvironmentSpecificConfig.apply(encoder.getCodecInfo(), format);

            // Configure the encoder
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            // Must come after configure and before start, as MediaCodec requires for input
            // surfaces.
            surface = encoder.createInputSurface();
            // Start the encoder
            encoder.start();

            return Pair.create(encoder, surface);
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        } catch (MediaCodec.CodecException e) {
            e.getDiagnosticInfo();
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Reached only after a CodecException or IllegalStateException. Partially created
        // resources are released here.
        if (encoder != null) {
            encoder.release();
        }

        if (surface != null) {
            surface.release();
        }

        return null;
    }

    /**
     * @param switchSemaphore Counted down whenever the encoder produces output or the render loop fails.
     */
    private static Boolean renderFrames(Surface surface, EncoderConfig config, MediaCodec encoder, CountDownLatch switchSemaphore) {
        SurfaceRenderer surfaceRenderer = new SurfaceRenderer(surface);
        surfaceRenderer.makeCurrent();

        boolean result = false;

        try {
            final MediaCodec.BufferInfo buffer = new MediaCodec.BufferInfo();
            int frameCount = 0;
            while (!Thread.interrupted()) {
                drawTestPattern(frameCount, config.width, config.height);
                surfaceRenderer.setPresentationTime(frameTimestampNs(frameCount, config.frameRate));
                surfaceRenderer.swapBuffers();

                // Waits up to 10 ms for the encoder to report something. Negative INFO_ codes are
                // skipped without counting down.
                int outputBufferIndex = encoder.dequeueOutputBuffer(buffer, 10 /*ms*/ * 1000);
                if (outputBufferIndex >= 0) {
                    encoder.releaseOutputBuffer(outputBufferIndex, false);

                    // Count down the semaphore for use on decoder thread
                    switchSemaphore.countDown();
                }
                frameCount++;
            }

            // true only when the loop ended by interruption, which is the normal stop.
            result = true;
        } catch (Exception e0) {
            // Counts down once on failure so the waiting thread is not held for this encoder's
            // share.
            switchSemaphore.countDown();
            e0.printStackTrace();
        } finally {
            surfaceRenderer.release();
            // Local instance
            encoder.release();
        }

        return result;
    }

    private static long frameTimestampNs(int frameIndex, int frameRate) {
        // The long cast keeps large indices exact. Frame 90 at 30 fps gives 3000000000 ns, which
        // is beyond the int range.
        return ((long) frameIndex) * 1000000000L / frameRate;
    }

    /**
     * Create {@link MediaFormat} based on the input {@link EncoderConfig} setting.
     */
    private static MediaFormat buildEncoderFormat(EncoderConfig config) {
        // Bitrate, profile and level are derived from the size's tier, not from the config fields.
        // For example, 1280x720 gives 6500000 bps, High profile and level 3.1.
        int videoCodec = getCodecType(config.mimeType);
        int resolutionLevel = getResolutionLevel(config.width, config.height);
        int bitrate = getTargetBitrate(resolutionLevel);
        int colorFormat = config.useSurfaceInput ?
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface :
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;

        Pair<Integer, Integer> flavor = getProfileAndLevel(videoCodec, resolutionLevel);

        MediaFormat format = MediaFormat.createVideoFormat(config.mimeType, config.width, config.height);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, config.bitrateMode);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);

        format.setInteger(MediaFormat.KEY_PROFILE, flavor.first);
        format.setInteger(MediaFormat.KEY_LEVEL, flavor.second);

        return format;
    }

    private static MediaFormat buildDecoderFormat(DecoderConfig config, List<byte[]> codecConfigList) {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(config.mimeType, config.width, config.height);
        if (config.operatingRate > 0) {
            // Request a non-realtime priority with the given operating rate.
            mediaFormat.setInteger(MediaFormat.KEY_PRIORITY, 0);
            mediaFormat.setFloat(MediaFormat.KEY_OPERATING_RATE, config.operatingRate);
        }

        for (byte[] codecConfig : codecConfigList) {
            // Keys are numbered in list order: csd-0, csd-1 and so on.
            mediaFormat.setByteBuffer("csd-" + codecConfigList.indexOf(codecConfig), ByteBuffer.wrap(codecConfig));
        }

        return mediaFormat;
    }

    /**
     * Creates an encoder matching the given {@link DecoderConfig} and draws a test pattern until the encoder reports
     * {@link MediaCodec#INFO_OUTPUT_FORMAT_CHANGED}, then returns the codec-specific data of its output format.
     *
     * @param executor The executor to dispatch the encoder loop.
     */
    private static List<byte[]> probeCodecConfig(DecoderConfig config, Executor executor) {
        int videoCodec = getCodecType(config.mimeType);
        int resolutionLevel = getResolutionLevel(config.width, config.height);
        Pair<Integer, Integer> flavor = getProfileAndLevel(videoCodec, resolutionLevel);
        // The probe encoder uses the decoder's mime type and size so that its codec-specific data
        // fits the decoders built later.
        final Pair<MediaCodec, Surface> encoderSurface = createEncoder(
                new EncoderConfig(config.mimeType, config.width, config.height, FRAME_RATE, I_FRAME_INTERVAL,
                        getTargetBitrate(resolutionLevel), MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR, true, flavor.first, flavor.second, false));

        if (encoderSurface == null) {
            return Collections.emptyList();
        }

        // The probe runs on the executor so the wait below can time out.
        FutureTask<List<byte[]>> futureTask = new FutureTask<>(() -> collectCodecConfig(encoderSurface, config));
        executor.execute(futureTask);

        try {
            // Waits at most 10 s for the first output format.
            return futureTask.get(10, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            e.printStackTrace();

            // Cancelling interrupts the probe loop, which then returns an empty list and releases
            // its encoder.
            futureTask.cancel(true);
        } catch (InterruptedException e) {
            e.printStackTrace();

            futureTask.cancel(true);
        } catch (ExecutionException e) {
            // A probe failure also ends in an empty list.
            e.getCause().printStackTrace();
        }

        return Collections.emptyList();
    }

    private static List<byte[]> collectCodecConfig(Pair<MediaCodec, Surface> encoderSurface, DecoderConfig decoderConfig) {
        MediaCodec encoder = encoderSurface.first;
        Surface surface = encoderSurface.second;
        SurfaceRenderer surfaceRenderer = new SurfaceRenderer(surface);
        surfaceRenderer.makeCurrent();

        try {

            final MediaCodec.BufferInfo buffer = new MediaCodec.BufferInfo();

            int frameCount = 0;
            /**
             * Aborts execution if interrupted.
             */

            while (true) {
                if (Thread.interrupted()) {
                    // An interrupt yields an empty list, which the caller treats as a failure.
                    return Collections.emptyList();
                }

                drawTestPattern(frameCount, decoderConfig.width, decoderConfig.height);
                surfaceRenderer.setPresentationTime(frameTimestampNs(frameCount, FRAME_RATE));
                surfaceRenderer.swapBuffers();

                frameCount++;

                int outputBufferIndex = encoder.dequeueOutputBuffer(buffer, 10 /*ms*/ * 1000);
                // Returns at the first format change. Output buffers seen before it are not used.
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Start decoding with this output format
                    MediaFormat outputFormat = encoder.getOutputFormat();

                    int index = 0;
                    List<byte[]> codecConfigList = new ArrayList<>();
                    // Collects at most csd-0 to csd-2 and stops at the first missing key.
                    while (index < 3 /*csd-*/) {
                        if (!outputFormat.containsKey("csd-" + index)) {
                            break;
                        }

                        final ByteBuffer byteBuffer = outputFormat.getByteBuffer("csd-" + index);
                        // The bytes are copied out because the ByteBuffer belongs to the output
                        // format.
                        byte[] data = new byte[byteBuffer.remaining()];
                        byteBuffer.get(data);
                        codecConfigList.add(data);

                        index++;
                    }

                    return codecConfigList;
                }
            }
        } finally {
            // Clean up
            surfaceRenderer.release();
            // The probe encoder is released here on every exit, including on interrupt.
            encoder.release(); // Local instance
        }
    }

    private static final int NUM_FRAMES = 8;

    /**
     * Generates a frame of data using GL commands.
     */
    private static void drawTestPattern(int frameIndex, int width, int height) {
        // The pattern repeats every 8 frames. Phases 0 to 3 move right along the upper half, and
        // phases 4 to 7 move back left along the lower half.
        int phase = frameIndex % NUM_FRAMES;

        // Draws a rectangle whose position depends on the frame index
        int startX;
        int startY;
        if (phase < NUM_FRAMES / 2) {
            // First half of the cycle: move right along the upper half
            startX = phase * (width / (NUM_FRAMES / 2));
            startY = height / 2;
        } else {
            // Second half of the cycle: move left along the lower half
            startX = (NUM_FRAMES - 1 - phase) * (width / (NUM_FRAMES / 2));
            startY = 0;
        }
        // Draw the background color first.
        GLES20.glClearColor(0.0f, 136.0f / 255.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Limit drawing to the rectangle area.
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        // The rectangle is a quarter of the width and half of the height.
        GLES20.glScissor(startX, startY, width / 4, height / 2);
        // Fill the scissor rectangle.
        GLES20.glClearColor(236.0f / 255.0f, 50.0f / 255.0f, 186.0f / 255.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Turn off scissor test.
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

}
