/*
 * Encodes video frames from a filter graph into compressed video through an Android MediaCodec
 * that runs on its own looper thread; the output pad advertises AVC and HEVC. The first
 * VideoFormat seen by onFormat picks the encoder: raw byte-buffer frames go to ByteBufferEncoder,
 * and GL texture frames go to SurfaceEncoder, which draws them onto the codec's input surface from
 * an EGL context shared with the caller's. The graph thread passes frames and end-of-stream to the
 * encoder through a concurrent input queue in hasPendingWork and onEvent. It collects encoded
 * frames, format events and the final end-of-stream from a concurrent output queue. On the encoder
 * thread, drainEncoder and feedInput re-post each other as a loop: isEndOfStream starts it,
 * process flushes the queues and restarts it, and reset stops it before releasing the codec.
 */
package com.navercorp.vtech.filtergraph.components;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import com.navercorp.vtech.filtergraph.ByteBufferMediaFrame;
import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.FilterCapabilities;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.OutputPad;
import com.navercorp.vtech.filtergraph.RuntimeCapabilities;
import com.navercorp.vtech.filtergraph.SurfaceFilterNode;
import com.navercorp.vtech.filtergraph.TextureMediaFrame;
import com.navercorp.vtech.filtergraph.VideoCapabilities;
import com.navercorp.vtech.filtergraph.VideoFormat;
import com.navercorp.vtech.media.codec.EnvironmentSpecificConfig;
import com.navercorp.vtech.media.codec.MediaCodecList;
import com.navercorp.vtech.vodsdk.gles.EglCore;
import com.navercorp.vtech.vodsdk.gles.EglSurface;
import com.navercorp.vtech.vodsdk.gles.WindowSurface;
import com.navercorp.vtech.vodsdk.previewer.ByteBufferPool;
import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;
import com.navercorp.vtech.vodsdk.previewer.PreviewException;
import com.navercorp.vtech.vodsdk.previewer.ProgramRenderer;
import com.navercorp.vtech.vodsdk.previewer.ShakePreviewFilter;
import com.navercorp.vtech.vodsdk.previewer.TextureBuilder;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public class VideoEncoderFilter extends SurfaceFilterNode {
    private static final String LOG_TAG = "c";
    /**
     * Encode settings handed to each encoder; EncoderBase swaps width and height for portrait
     * presets.
     */
    private final EncodePreset preset;
    /**
     * Chooses a software rather than a hardware codec when the encoder is created.
     */
    private final boolean software;
    /**
     * Created on the first onFormat call and dropped by reset, so hasPendingWork, isEndOfStream
     * and onEvent expect onFormat to have run first.
     */
    private EncoderBase encoder;
    /**
     * Set from the encoder thread when it fails and read on the graph thread; the atomic reference
     * makes that hand-off visible across threads.
     */
    private AtomicReference<Exception> error = new AtomicReference<>(null);

    /**
     * Inputs accept raw frames in system memory or in GL memory, and outputs produce AVC or HEVC;
     * the size bound for GL and encoded frames comes from the runtime capability level.
     */
    private VideoEncoderFilter(Builder builder) {
        super(
                builder.surfaceInput,
                rawVideoCapabilities(builder.capabilities),
                encodedVideoCapabilities(builder.capabilities)
        );
        preset = builder.videoPreset;
        software = builder.software;
    }

    @Override
    public List createInputPads() {
        throw new UnsupportedOperationException("A VideoEncoderFilter's input pads are not supposed to be created here");
    }

    @Override
    public List createOutputPads() {
        throw new UnsupportedOperationException("A VideoEncoderFilter's output pads are not supposed to be created here");
    }

    @Override
    public boolean process() {
        // Blocks until the encoder thread has closed every queued input and output item and
        // restarted its drain loop; it returns at once if no encoder thread is running.
        if (encoder != null) {
            encoder.flushEncoder();
        }
        return true;
    }

    @Override
    public boolean isEndOfStream() {
        // Starts the encoder thread and its drain loop, routing thread failures into error. For
        // surface input, this builds the render thread from the EGL context current on the calling
        // thread, so it must be called where that context is current.
        EncoderBase.bindErrorHandler(encoder, (Exception e) -> onError(e));
        return true;
    }

    @Override
    public boolean hasPendingWork() throws PreviewException {
        // A failure on the encoder thread comes out here, so the graph stops on its next pass.
        Exception e = error.get();
        if (e != null) {
            throw new PreviewException(e);
        }
        MediaFrame output;
        // Every finished output is handed downstream before more input is taken; the queue holds
        // encoded frames, format events and the closing end-of-stream in codec order.
        while ((output = encoder.pollOutput()) != null) {
            FilterUtils.offerOutput(this, getOutputPad(0), output);
        }

        // Only one input frame moves per call; false tells the graph that nothing was waiting.
        MediaFrame input = FilterUtils.pollInput(this, getInputPad(0));
        if (input == null) {
            return false;
        }
        encoder.enqueueInput(input);
        return true;
    }

    @Override
    public void reset() {
        // The loop is stopped first so that no queued drain or feed pass runs against a codec that
        // release is stopping. For SurfaceEncoder, release also needs the looper alive to free the
        // renderer, and the looper is quit only inside release.
        if (encoder != null) {
            encoder.stopHandlerSync();
            encoder.release();
            encoder = null;
        }
    }

    private void onError(Exception e) {
        error.set(e);
    }

    @Override
    public boolean onOutputRequested(OutputPad outputPad) {
        throw new UnsupportedOperationException("encoder processUpstream is unsupported");
    }

    @Override
    public boolean onEvent(FilterCapabilitySet filterCapabilitySet, MediaEvent mediaEvent) {
        // End-of-stream goes through the encoder's input queue so it lands after every frame
        // already queued; a new end-of-stream event goes downstream once the codec emits its last
        // buffer. Other events skip the encoder and go downstream at once, ahead of frames still
        // being encoded.
        if (mediaEvent instanceof EosEvent) {
            encoder.enqueueInput(mediaEvent);
            return true;
        }
        FilterUtils.offerOutput(this, getOutputPad(0), mediaEvent);
        return true;
    }

    @Override
    public boolean onFormat(FilterCapabilitySet filterCapabilitySet, FilterFormat filterFormat)
            throws PreviewException {
        if (!(filterFormat instanceof VideoFormat)) {
            throw new ShakePreviewFilter(LOG_TAG + " format is not VideoFormat");
        }
        VideoFormat inputFormat = (VideoFormat) filterFormat;
        // Only the first format creates an encoder; later formats, even of another size or type,
        // return true without touching the encoder or the output format.
        if (encoder != null) {
            return true;
        }
        try {
            // Any failure, including a codec that rejects its configuration, becomes a
            // PreviewException that keeps the cause.
            encoder = createEncoder(inputFormat, software);
        } catch (Exception e) {
            throw new PreviewException(LOG_TAG + "Cannot create Encoder " + e.getMessage(), e);
        }
        // This format carries the size and frame rate after they were fitted to the codec, so
        // downstream sees what the codec really produces.
        VideoFormat outputFormat = EncoderBase.getFormat(encoder);
        if (!getOutputPad(0).acceptsFormat(this, outputFormat)) {
            throw new ShakePreviewFilter(LOG_TAG + " : Runtime Cap Negotiation Failed");
        }
        getOutputPad(0).setFormat(this, outputFormat);
        return true;
    }

    private EncoderBase createEncoder(VideoFormat inputFormat, boolean software)
            throws PreviewException, IOException {
        // The mime string must match exactly: plain raw frames use byte-buffer input, GL-memory
        // frames use the codec's input surface, and any other type fails.
        if (inputFormat.getMimeType().compareTo("video/x-raw") == 0) {
            return new ByteBufferEncoder(preset, software);
        }
        if (inputFormat.getMimeType().compareTo("video/x-raw(Memory:GLMemory)") == 0) {
            return new SurfaceEncoder(preset, software);
        }
        throw new PreviewException(LOG_TAG + "Cannot handle the mime type " + inputFormat.getMimeType());
    }

    /**
     * Drops frames whose timestamps do not increase or come too close together. Every increasing
     * frame moves lastPts, kept or not, so the gap is measured from the previous frame: with the
     * default 5000, timestamps 0, 3000, 7000 and 12000 keep only 0 and 12000, because the gaps
     * 3000 and 4000 are short and 5000 is not.
     */
    public static class FrameDropper {
        /**
         * Not final, so changing it affects droppers made afterward by the no-argument
         * constructor.
         */
        public static long defaultMinInterval = 5000L; // 5 milli in micros
        /**
         * Negative means no frame has been seen yet, so the first frame is always kept.
         */
        private long lastPts = -1;
        private final long minInterval;

        public FrameDropper(long minInterval) {
            this.minInterval = minInterval;
        }

        public FrameDropper() {
            this(defaultMinInterval);
        }

        public boolean shouldKeep(long pts) {
            if (lastPts < 0) {
                lastPts = pts;
                return true;
            }
            // Equal or earlier timestamps are dropped without moving lastPts, so one backward jump
            // drops every frame until timestamps pass the old value again.
            if (lastPts >= pts) {
                Log.w("FrameDropper", "pts가 동일하거나 역행했습니다.");
                return false;
            }
            long elapsed = pts - lastPts;
            lastPts = pts;
            // A gap exactly equal to minInterval is kept.
            if (elapsed < minInterval) return false;
            return true;
        }
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Raw system-memory frames may be up to 3840 in each dimension whatever the level, while
     * GL-memory frames are bounded by the queried level; both take 5 to 60 frames per second.
     */
    private static List rawVideoCapabilities(RuntimeCapabilities capabilities) {
        int level = capabilities.queryLevel();
        return Collections.singletonList(
                new FilterCapabilitySet(
                        new VideoCapabilities.VideoCapabilitiesBuilder().setName("video/x-raw")
                                .setFrameRateRange(5, 60).setHeightRange(1, 3840)
                                .setWidthRange(1, 3840).build(),
                        new FilterCapabilities[]{new VideoCapabilities.VideoCapabilitiesBuilder()
                                .setName("video/x-raw(Memory:GLMemory)").setFrameRateRange(5, 60)
                                .setHeightRange(1, level).setWidthRange(1, level)
                                .build()}));
    }

    /**
     * AVC is listed first and HEVC is the alternative; both share the level bound and the 5 to 60
     * frame rate range.
     */
    private static List encodedVideoCapabilities(RuntimeCapabilities capabilities) {
        int level = capabilities.queryLevel();
        return Collections.singletonList(
                new OutputPad(new VideoCapabilities.VideoCapabilitiesBuilder().setName(MediaFormat.MIMETYPE_VIDEO_AVC)
                        .setFrameRateRange(5, 60).setHeightRange(1, level).setWidthRange(1, level)
                        .build(),
                        new FilterCapabilities[]{new VideoCapabilities.VideoCapabilitiesBuilder()
                                .setName(MediaFormat.MIMETYPE_VIDEO_HEVC)
                                .setFrameRateRange(5, 60).setHeightRange(1, level)
                                .setWidthRange(1, level).build()}));
    }

    /**
     * Bounds how many encoded frames can be outstanding: each holds a pooled buffer until its
     * consumer closes it, and drainEncoder stops pulling from the codec while none is free.
     */
    public static class BufferPool {
        private final ByteBufferPool pool;

        public BufferPool(int count) {
            pool = new ByteBufferPool(count);
        }

        public boolean isExhausted() {
            return !pool.hasAvailable();
        }

        private MuxerFilter.EncodedFrame obtainFrame(ByteBuffer encoderOutputBuffer, int size, long ptsUs,
                int flags) {
            // Copies the encoder's bytes from its position to its limit, so the caller must set
            // those to the valid range first; flip then leaves the copy readable from zero to
            // size.
            ByteBuffer buffer = pool.acquire(size);
            if (buffer == null) {
                return null;
            }
            buffer.clear();
            buffer.put(encoderOutputBuffer);
            buffer.flip();
            // The frame owns the pooled buffer until close hands it back, so the codec's own
            // output buffer can be released straight after this copy.
            return new MuxerFilter.EncodedFrame() {
                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }

                @Override
                public int getSize() {
                    return size;
                }

                @Override
                public long getTimestamp() {
                    return ptsUs;
                }

                @Override
                public int getFlags() {
                    return flags;
                }

                @Override
                public Object getData() {
                    return null;
                }

                @Override
                public void close() {
                    buffer.clear();
                    pool.release(buffer);
                }
            };

        }
    }

    /**
     * Owns one configured MediaCodec plus two concurrent queues shared by the graph thread and the
     * encoder's looper thread. Subclasses supply the thread through createHandler and the input
     * step through feedInput; the base runs the drain step and the stop and flush hand-offs.
     */
    public abstract static class EncoderBase {
        /**
         * Volatile because onThreadFailed clears it from the failing thread while the graph thread
         * reads it in runAtFrontAndWait and release.
         */
        protected volatile Handler handler;
        /**
         * The event the graph thread is blocked on, kept so that a failing encoder thread can open
         * it.
         */
        private volatile ConditionVariable pendingEvent;
        protected final EncodePreset preset;
        protected final MediaCodec codec;
        /**
         * Ten pooled buffers cap the encoded frames waiting downstream.
         */
        private final BufferPool bufferPool = new BufferPool(10);
        private final VideoFormat format;
        /**
         * Set to 90 by rotateIfPortrait and written into every output format as its rotation.
         */
        private int rotation = 0;
        private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        /**
         * Set on the encoder thread once end-of-stream has reached the codec; feedInput then takes
         * no more input.
         */
        protected boolean inputEnded = false;
        /**
         * Filled by the graph thread and drained by feedInput on the encoder thread.
         */
        private final ConcurrentLinkedQueue pendingInputs = new ConcurrentLinkedQueue();
        /**
         * Filled on the encoder thread and drained by the graph thread through pollOutput.
         */
        private final ConcurrentLinkedQueue pendingOutputs = new ConcurrentLinkedQueue();

        /**
         * Portrait presets are turned landscape before anything else, so the codec, the fitted
         * size and format all use the swapped size. The codec is released if configuring fails,
         * since nothing else holds it yet; subclasses start it, and the surface subclass creates
         * its input surface between configure and start.
         */
        public EncoderBase(EncodePreset preset, boolean isSoftware) throws IOException {
            this.preset = rotateIfPortrait(preset);
            MediaCodecList capabilities = MediaCodecList.createAllCodecs();
            this.codec = MediaCodec.createByCodecName(isSoftware ? capabilities.findSwEncoderForMime(this.preset.getVideoMimeType())
                    : capabilities.findHwEncoderForMime(this.preset.getVideoMimeType()));
            MediaFormat mediaFormat;
            try {
                mediaFormat = createMediaFormat(this.preset);
                EnvironmentSpecificConfig.apply(codec.getCodecInfo(), mediaFormat);
                codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (RuntimeException e) {
                codec.release();
                throw e;
            }
            // Read back from the configured format, so width, height and frame rate reflect
            // fitSize and fitFrameRate rather than the preset.
            this.format = new VideoFormat(
                    this.preset.getVideoMimeType(),
                    mediaFormat.getInteger(MediaFormat.KEY_WIDTH),
                    mediaFormat.getInteger(MediaFormat.KEY_HEIGHT),
                    mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
            );
        }

        /**
         * Copies the preset with width and height exchanged: 720 by 1280 becomes 1280 by 720.
         */
        private static EncodePreset rotatePreset(EncodePreset preset) {
            return new EncodePreset.Builder(preset)
                    .setVideoOutputWidth(preset.getVideoOutputHeight())
                    .setVideoOutputHeight(preset.getVideoOutputWidth())
                    .build();
        }

        /**
         * Size and frame rate are fitted to this codec's reported capabilities for the mime type;
         * the other keys are copied from the preset unchanged, so a value the codec rejects shows
         * up as a configure failure.
         */
        private MediaFormat createMediaFormat(EncodePreset preset) {
            MediaCodecInfo codecInfo = codec.getCodecInfo();
            MediaCodecInfo.VideoCapabilities caps = codecInfo.getCapabilitiesForType(preset.getVideoMimeType())
                    .getVideoCapabilities();
            Size alignedMaxSize = fitSize(caps,
                    new Size(preset.getVideoOutputWidth(), preset.getVideoOutputHeight()));
            MediaFormat mKeyMux = MediaFormat.createVideoFormat(preset.getVideoMimeType(),
                    alignedMaxSize.getWidth(), alignedMaxSize.getHeight());
            mKeyMux.setInteger(MediaFormat.KEY_COLOR_FORMAT, preset.getVideoKeyColorFormat());
            mKeyMux.setInteger(MediaFormat.KEY_BIT_RATE, preset.getVideoBitrate());
            mKeyMux.setInteger(MediaFormat.KEY_FRAME_RATE,
                    fitFrameRate(caps, preset.getVideoEncodeFPS()));
            mKeyMux.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,
                    preset.getVideoKeyFrameInterval());
            mKeyMux.setInteger(MediaFormat.KEY_PROFILE, preset.getVideoCodecProfile());
            mKeyMux.setInteger(MediaFormat.KEY_LEVEL, preset.getVideoCodecLevel());
            mKeyMux.setInteger(MediaFormat.KEY_BITRATE_MODE, preset.getVideoBitrateMode());
            return mKeyMux;
        }

        public abstract Handler createHandler(Consumer<Exception> errorCallback);

        private void queueEndOfStream() {
            pendingOutputs.add(new EosEvent(MediaFrame.MediaType2.VIDEO));
        }

        private void onOutputFormatChanged() {
            // The codec's output format, which carries the codec-specific data, goes downstream
            // with the rotation added, so a value of 90 tells the consumer to turn the
            // landscape-encoded picture back to portrait.
            MediaFormat outputFormat = codec.getOutputFormat();
            outputFormat.setInteger(MediaFormat.KEY_ROTATION, rotation);
            pendingOutputs.add(new MuxerFilter.FormatEvent(outputFormat));
        }

        /**
         * Quitting the looper ends the encoder thread after its current task; codec.stop can throw
         * in an error or unstarted state, and release still runs.
         */
        public void release() {
            if (handler != null) {
                handler.getLooper().quit();
                handler = null;
            }
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                Log.w(VideoEncoderFilter.getLogTag(),
                        "failed to stop the encoder, but releasing it anyway", e);
            } finally {
                codec.release();
            }
        }

        public void stopHandlerSync() {
            // Running at the front of the queue lets the stop run before any queued drain or feed
            // pass. Removing all callbacks means nothing touches the codec after release stops it.
            runAtFrontAndWait(this::stopInternal);
        }

        /**
         * Rounds up to a multiple of alignment with a bit mask, which holds for the power-of-two
         * alignments MediaCodec reports: alignUp(1080, 16) takes 1095 and masks it to 1088.
         */
        private static int alignUp(int size, int alignment) {
            return ((size + alignment - 1) & ~(alignment - 1));
        }

        /**
         * A square size is not portrait, so it is never rotated.
         */
        public static boolean isPortrait(EncodePreset preset) {
            return preset.getVideoOutputWidth() < preset.getVideoOutputHeight();
        }

        /**
         * Starts the encoder thread with the given failure callback; until then flushEncoder and
         * stopHandlerSync return at once, since no handler exists.
         */
        public static void bindErrorHandler(EncoderBase encoder, Consumer<Exception> handler) {
            encoder.startThread(handler);
        }

        /**
         * The first pass is a drain, which finds no output yet and then posts the first feed; for
         * the surface subclass it is queued behind the renderer creation posted in createHandler.
         */
        private void startThread(Consumer<Exception> errorCallback) {
            handler = createHandler(errorCallback);
            handler.post(this::drainEncoder);
        }

        public static VideoFormat getFormat(EncoderBase encoder) {
            return encoder.format;
        }

        private EncodePreset rotateIfPortrait(EncodePreset preset) {
            if (isPortrait(preset)) {
                preset = rotatePreset(preset);
                rotation = 90;
            }
            return preset;
        }

        public abstract void feedInput();

        /**
         * Returns the size unchanged when the codec supports it. Otherwise both sides are aligned
         * up, each side still out of range is clamped to the nearer bound, and the pair fails if
         * still rejected. Example: 1920 by 1080 on a codec needing 16-pixel height alignment
         * becomes 1920 by 1088; clamping does not keep the aspect ratio.
         */
        private static Size fitSize(MediaCodecInfo.VideoCapabilities videoCapabilities, Size size) {
            if (!videoCapabilities.isSizeSupported(size.getWidth(), size.getHeight())) {
                size = alignSize(videoCapabilities, size); // align

                // Cannot fit size by aligning
                if (!videoCapabilities.getSupportedWidths().contains(size.getWidth())) {
                    size = new Size(size.getWidth() < videoCapabilities.getSupportedWidths().getLower()
                            ? videoCapabilities.getSupportedWidths().getLower() :
                            videoCapabilities.getSupportedWidths().getUpper(), size.getHeight());
                }
                if (!videoCapabilities.getSupportedHeights().contains(size.getHeight())) {
                    size = new Size(size.getWidth(), size.getHeight()
                            < videoCapabilities.getSupportedHeights().getLower()
                            ? videoCapabilities.getSupportedHeights().getLower()
                            : videoCapabilities.getSupportedHeights().getUpper());
                }

                if (!videoCapabilities.isSizeSupported(size.getWidth(), size.getHeight())) {
                    throw new IllegalArgumentException("Cannot Encode : is not supported size : " + size);
                }
            }
            return size;
        }

        /**
         * Non-blocking; null when nothing is waiting.
         */
        public MediaFrame pollOutput() {
            return (MediaFrame) pendingOutputs.poll();
        }

        /**
         * Clamps to the codec's supported range: 120 against a range of 1 to 60 gives 60.
         */
        private static int fitFrameRate(MediaCodecInfo.VideoCapabilities caps, int frameRate) {
            if (!caps.getSupportedFrameRates().contains(frameRate)) {
                return frameRate < caps.getSupportedFrameRates().getLower()
                        ? caps.getSupportedFrameRates().getLower()
                        : caps.getSupportedFrameRates().getUpper();
            }
            return frameRate;
        }

        private static Size alignSize(MediaCodecInfo.VideoCapabilities videoCapabilities, Size size) {
            return new Size(
                    alignUp(size.getWidth(), videoCapabilities.getWidthAlignment()),
                    alignUp(size.getHeight(), videoCapabilities.getHeightAlignment())
            );
        }

        /**
         * Called from the graph thread; the encoder thread picks the item up on a later feed pass,
         * and a flush closes it if still queued.
         */
        public void enqueueInput(MediaFrame input) {
            pendingInputs.add(input);
        }

        /**
         * One pass of the encoder loop. Each pass posts one follow-up, so the loop lives only in
         * the handler's queue, except after the end-of-stream buffer, when it stops.
         */
        public void drainEncoder() {
            // While every pooled buffer is still held downstream, codec output is left in place
            // and the pass retries; this back-pressure also pauses feeding.
            if (bufferPool.isExhausted()) {
                handler.post(this::drainEncoder);
                return;
            }
            // Waits at most 1000 microseconds for an output buffer.
            int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 1000);

            // Once the codec has nothing to give, the loop turns to feeding; a feed pass posts a
            // drain again after handing a frame to the codec.
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                handler.post(this::feedInput);
                return;
            }
            if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // notified when encoder configured, or MediaFormat was changed
                onOutputFormatChanged();

            } else if (encoderStatus >= 0) {
                drainOutputBuffer(encoderStatus);
                // The end-of-stream flag can ride on a buffer with data, which drainOutputBuffer
                // has already queued, so the end event follows the last frame.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    queueEndOfStream();
                    return;
                }
            }
            // Reached after a format change, a regular buffer or any other negative status, so
            // draining goes on until the codec reports nothing left.
            handler.post(this::drainEncoder);
        }

        /**
         * Must be called from outside the encoder thread; it blocks until flushInternal has run
         * there.
         */
        public void flushEncoder() {
            runAtFrontAndWait(this::flushInternal);
        }

        /**
         * Posts task at the front of the handler's queue and blocks the calling thread until the
         * task opens its event, or the handler thread has failed. Does nothing without a handler.
         * It must not be called from the handler thread, or it waits forever.
         */
        private void runAtFrontAndWait(Consumer<ConditionVariable> task) {
            // A local copy, since a failing thread can clear the field at any moment.
            Handler handler = this.handler;
            if (handler == null) {
                return;
            }
            ConditionVariable event = new ConditionVariable();
            // Published before posting so a thread that fails while the task waits can open this
            // event.
            pendingEvent = event;
            handler.postAtFrontOfQueue(() -> task.accept(event));
            // Covers a failure that cleared the handler before pendingEvent was seen, so block
            // below does not wait for a task that will never run.
            if (this.handler == null) {
                event.open();
            }
            event.block();
        }

        /**
         * Called on the dying thread: clearing handler makes later flush and stop calls return at
         * once, and opening the pending event frees a graph thread blocked in runAtFrontAndWait.
         */
        private static void onThreadFailed(EncoderBase encoder) {
            encoder.handler = null;
            ConditionVariable event = encoder.pendingEvent;
            if (event != null) {
                event.open();
            }
        }

        public MediaFrame pollInput() {
            return (MediaFrame) pendingInputs.poll();
        }

        private void stopInternal(ConditionVariable quitEvent) {
            // Each pass re-posts the next one, so clearing the queue while this task holds the
            // thread ends the loop.
            handler.removeCallbacksAndMessages(null);
            quitEvent.open();
        }

        private void drainOutputBuffer(int index) {
            // An exception thrown here propagates out of the looper, ends the encoder thread and
            // reaches the error callback.
            ByteBuffer encoderOutputBuffer = codec.getOutputBuffer(index);
            if (encoderOutputBuffer == null) {
                throw new IllegalStateException("encoderOutputBuffer " + index + " was null");
            }
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // The codec config data was pulled out and fed to the muxer when we got
                // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                bufferInfo.size = 0;
            }

            if (bufferInfo.size != 0) {
                // adjust the ByteBuffer values to match BufferInfo (not needed?)
                encoderOutputBuffer.position(bufferInfo.offset);
                encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                // obtainFrame copies from position to limit, so the two lines above must come
                // first; the copy keeps the codec's timestamp and flags.
                MuxerFilter.EncodedFrame encodedFrame = bufferPool.obtainFrame(encoderOutputBuffer,
                        bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
                pendingOutputs.add(encodedFrame);
            }
            // The codec reuses the buffer after this, which is why the bytes were copied out
            // first; false because an encoder has no surface to render it to.
            codec.releaseOutputBuffer(index, false);
        }

        /**
         * Runs on the encoder thread ahead of queued passes: clearing callbacks stops the current
         * loop, closing queued items returns pooled buffers and frees input frames, and a fresh
         * drain restarts the loop. Frames already inside the codec stay there and come out on
         * later drains.
         */
        private void flushInternal(ConditionVariable flushEvent) {
            handler.removeCallbacksAndMessages(null);
            closeFrames(pendingInputs);
            closeFrames(pendingOutputs);
            handler.postAtFrontOfQueue(this::drainEncoder);
            flushEvent.open();
        }

        /**
         * One failing close is logged and the remaining items are still closed.
         */
        private void closeFrames(Queue frames) {
            MediaFrame frame;
            while ((frame = (MediaFrame) frames.poll()) != null) {
                try {
                    frame.close();
                } catch (Exception e) {
                    Log.e(VideoEncoderFilter.getLogTag(), e.getMessage(), e);
                }
            }
        }

    }

    public static class ByteBufferEncoder extends EncoderBase {
        /**
         * Index of a dequeued codec input buffer held for the next frame or end-of-stream, or -1
         * when none is held.
         */
        private int inputBufferIndex = -1;

        public ByteBufferEncoder(EncodePreset preset, boolean isSoftware) throws IOException {
            super(preset, isSoftware);
            // Started here, as configuring is done and no input surface is needed.
            codec.start();
        }

        private void sendEndOfStream() {
            int bufferIndex = inputBufferIndex;
            // When called from feedInput a buffer is always held, since feedInput returns before
            // polling input otherwise.
            if (bufferIndex < 0) {
                return;
            }
            // Cleared before queueing, since the codec owns the buffer from then on.
            inputBufferIndex = -1;
            ByteBuffer encoderInputBuffer = codec.getInputBuffer(bufferIndex);
            Objects.requireNonNull(encoderInputBuffer);
            encoderInputBuffer.clear();
            // An empty buffer carrying only the end-of-stream flag, with pts 0. It uses the input
            // buffer that feedInput already holds.
            codec.queueInputBuffer(bufferIndex, 0, 0, 0,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        @Override
        public Handler createHandler(Consumer<Exception> consumer) {
            // Exceptions thrown by any posted task escape the looper here; the encoder is marked
            // failed before the callback runs, so blocked waiters are released first.
            HandlerThread thread = new HandlerThread("ByteBufferVideoEncoderThread") {
                @Override
                public void run() {
                    try {
                        super.run();
                    } catch (Exception e) {
                        EncoderBase.onThreadFailed(ByteBufferEncoder.this);
                        consumer.accept(e);
                    }
                }
            };
            thread.start();
            // getLooper blocks until the new thread has prepared its looper, so the handler is
            // usable at once.
            return new Handler(thread.getLooper());
        }

        @Override
        public void feedInput() {
            // After end-of-stream only drains remain, and they run until the codec's last buffer.
            if (inputEnded) {
                handler.post(this::drainEncoder);
                return;
            }
            // A held buffer survives passes that find no input, so a new one is asked for only
            // after the last one was queued.
            if (inputBufferIndex < 0) {
                inputBufferIndex = codec.dequeueInputBuffer(1000);
            }
            // No free input buffer within 1000 microseconds, so draining output makes room.
            if (inputBufferIndex < 0) {
                handler.post(this::drainEncoder);
                return;
            }
            MediaFrame pendingInput = pollInput();

            // A raw frame is copied into the held input buffer, followed by a drain pass.
            if (pendingInput instanceof ByteBufferMediaFrame) {
                queueFrame((ByteBufferMediaFrame) pendingInput);
                handler.post(this::drainEncoder);
                return;
            }

            if (pendingInput instanceof MediaEvent) {
                // The held buffer stays held unless this is the first end-of-stream, which uses
                // it.
                onMediaEvent((MediaEvent) pendingInput);
                handler.post(this::feedInput);
                return;
            }

            // An empty queue, or an item of another type, leads to another feed pass, so the loop
            // waits on input without draining.
            handler.post(this::feedInput);
        }

        /**
         * Queues the frame's bytes at its timestamp in the input buffer that feedInput holds, then
         * closes the frame.
         */
        private void queueFrame(ByteBufferMediaFrame frame) {
            int bufferIndex = inputBufferIndex;
            inputBufferIndex = -1;
            ByteBuffer encoderInputBuffer = codec.getInputBuffer(bufferIndex);
            Objects.requireNonNull(encoderInputBuffer);
            encoderInputBuffer.clear();
            // Copies the frame's remaining bytes; the byte count passed below comes from getSize,
            // not from this copy.
            encoderInputBuffer.put(frame.getBuffer());
            codec.queueInputBuffer(bufferIndex, 0, frame.getSize(), frame.getTimestamp(), 0);
            try {
                frame.close();
            } catch (Exception e) {
                Log.e(VideoEncoderFilter.getLogTag(), e.getMessage(), e);
            }
        }

        private void onMediaEvent(MediaEvent event) {
            // Only the first end-of-stream is sent; other events are ignored here.
            if (event instanceof EosEvent && !inputEnded) {
                sendEndOfStream();
                inputEnded = true;
            }
        }
    }

    /**
     * Draws GL texture frames onto the codec's input surface from a render thread whose EGL
     * context shares objects with the caller's context.
     */
    public static class SurfaceEncoder extends EncoderBase {
        private final Surface inputSurface;
        /**
         * Identity for landscape presets and a quarter-turn for portrait ones, so drawn frames
         * match the swapped encode size.
         */
        private final Matrix transform;
        private RenderThread renderThread;
        /**
         * Created and released on the render thread, where the EGL context is current.
         */
        private ProgramRenderer renderer;
        private final FrameDropper frameDropper;

        public SurfaceEncoder(EncodePreset preset, boolean isSoftware) throws IOException {
            super(preset, isSoftware);
            Matrix transform = Matrix.identity();
            // Checks the preset as passed, since this.preset was already swapped to landscape by
            // the base.
            if (isPortrait(preset)) {
                computeRotationMatrix(transform);
            }
            frameDropper = new FrameDropper();
            this.transform = transform;
            // The input surface has to be made between configure, done in the base constructor,
            // and start.
            this.inputSurface = codec.createInputSurface();
            codec.start();
        }

        /**
         * Multiplies a translation of one unit along y with a rotation of -90 degrees about z into
         * transform, giving the turn that maps portrait frames onto the landscape encode size.
         */
        private static void computeRotationMatrix(Matrix transform) {
            Matrix mRotationMatrix = new Matrix();
            Matrix mTranslationMatrix = new Matrix();

            Matrix.createRotationZ((float) Math.toRadians(-90), mRotationMatrix);
            Matrix.createTranslation(0, 1, 0, mTranslationMatrix);

            Matrix.multiply(mTranslationMatrix, mRotationMatrix, transform);
        }

        /**
         * Runs on the render thread so GL objects are freed while their context is current; the
         * event opens even without a renderer so the caller never waits forever.
         */
        private void releaseRenderer(ConditionVariable quitEvent) {
            if (renderer != null) {
                renderer.release(true);
                renderer = null;
            }
            quitEvent.open();
        }

        @Override
        public void feedInput() {
            // There are no input buffers to dequeue here; frames reach the codec by being drawn
            // and swapped onto its input surface.
            if (inputEnded) {
                handler.post(this::drainEncoder);
                return;
            }
            MediaFrame pendingInput = pollInput();

            if (pendingInput instanceof TextureMediaFrame) {
                renderFrame((TextureMediaFrame) pendingInput);
                handler.post(this::drainEncoder);
                return;
            }

            if (pendingInput instanceof MediaEvent) {
                onMediaEvent((MediaEvent) pendingInput);
                handler.post(this::feedInput);
                return;
            }

            // An empty queue or an unhandled type leads to another feed pass.
            handler.post(this::feedInput);
        }

        @Override
        public void release() {
            // The renderer is freed on its own thread before the base quits the looper, since no
            // task runs after that; the caller must not be on the render thread, or block waits
            // forever.
            if (handler != null && renderer != null) {
                ConditionVariable quitEvent = new ConditionVariable();
                handler.postAtFrontOfQueue(() -> releaseRenderer(quitEvent));
                quitEvent.block();
            }
            super.release();
        }

        private void createRenderer() {
            this.renderer = new ProgramRenderer(new TextureBuilder(TextureBuilder.TextureTarget.TEXTURE_2D));
        }

        /**
         * Must be called on a thread with an EGL context current; the render thread shares that
         * context, so textures made there can be drawn here.
         */
        @Override
        public Handler createHandler(Consumer<Exception> errorCallback) {
            EGLContext context = EGL14.eglGetCurrentContext();
            if (context == EGL14.EGL_NO_CONTEXT) {
                throw new IllegalArgumentException("No EGLContext attached!!!");
            }
            renderThread = new RenderThread(context, inputSurface,
                    (Exception e) -> onRenderError(errorCallback, e));
            renderThread.start();
            Handler handler = new Handler(renderThread.getLooper());
            // Posted before startThread posts the first drain, so the renderer exists before any
            // frame is drawn.
            handler.post(this::createRenderer);
            return handler;
        }

        private void onRenderError(Consumer<Exception> errorCallback, Exception e) {
            EncoderBase.onThreadFailed(this);
            errorCallback.accept(e);
        }

        private void renderFrame(TextureMediaFrame textureMediaFrame) {
            // Dropped frames skip drawing and swapping but are still closed below.
            if (frameDropper.shouldKeep(textureMediaFrame.getTimestamp())) {
                // Uses the preset's possibly swapped size: a portrait 720 by 1280 preset draws
                // into a 1280 by 720 viewport.
                GLES20.glViewport(0, 0, preset.getVideoOutputWidth(), preset.getVideoOutputHeight());
                GLES20.glClearColor(0, 0, 0, 1);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glEnable(GLES20.GL_BLEND);
                // Blending over opaque black with premultiplied-alpha factors makes transparent
                // areas come out black.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                renderer.draw(textureMediaFrame.getTexture(), transform);
                GLES20.glDisable(GLES20.GL_BLEND);
                GLES20.glFlush();

                EglSurface windowSurface = renderThread.getWindowSurface();
                // Timestamps are taken in microseconds and the surface's presentation time is in
                // nanoseconds, so 33366 becomes 33366000; the codec uses it as the frame's time.
                windowSurface.setPresentationTime(textureMediaFrame.getTimestamp() * 1000);
                // Swapping submits the drawn frame to the codec.
                windowSurface.swapBuffers();
            }

            try {
                textureMediaFrame.close();
            } catch (Exception e) {
                Log.e(VideoEncoderFilter.getLogTag(), e.getMessage(), e);
            }
        }

        private void onMediaEvent(MediaEvent event) {
            if (event instanceof EosEvent && !inputEnded) {
                // Surface input signals end-of-stream on the codec directly; drainEncoder then
                // sees the matching flag on the last output buffer.
                codec.signalEndOfInputStream();
                inputEnded = true;
            }
        }

        /**
         * A HandlerThread that keeps an EGL window surface over the codec's input surface current
         * for all of its tasks.
         */
        public static class RenderThread extends HandlerThread {
            private final EGLContext sharedContext;
            private final Surface surface;
            private final Consumer<Exception> errorCallback;
            private WindowSurface windowSurface;

            public RenderThread(EGLContext sharedContext, Surface surface,
                    Consumer<Exception> errorCallback) {
                super("VideoEncoderThread");
                this.sharedContext = sharedContext;
                this.surface = surface;
                this.errorCallback = errorCallback;
            }

            /**
             * Set inside run before the looper starts, so tasks on this thread always see it.
             */
            public WindowSurface getWindowSurface() {
                return windowSurface;
            }

            @Override
            public void run() {
                // Shares sharedContext so textures from the caller's context can be drawn here.
                final EglCore encoderEglCore = new EglCore(sharedContext, 1);
                windowSurface = new WindowSurface(encoderEglCore, surface, true);
                // Made current before looping, so every posted task draws into the codec's
                // surface.
                windowSurface.makeCurrent();
                try {
                    super.run();
                } catch (Exception e) {
                    // Any exception from a task ends the looper; the callback marks the encoder
                    // failed.
                    errorCallback.accept(e);
                } finally {
                    // EGL resources are freed on this thread whether the loop ended by quitting or
                    // by failure.
                    encoderEglCore.makeNothingCurrent();
                    windowSurface.release();
                    encoderEglCore.release();
                }
            }
        }
    }

    /**
     * Both flags start false; surfaceInput goes to SurfaceFilterNode, and software picks a
     * software codec when the encoder is created.
     */
    public static class Builder {
        private EncodePreset videoPreset;
        private RuntimeCapabilities capabilities;
        private boolean software = false;
        private boolean surfaceInput = false;

        public Builder(EncodePreset videoPreset, RuntimeCapabilities capabilities) {
            this.videoPreset = videoPreset;
            this.capabilities = capabilities;
        }

        public VideoEncoderFilter build() {
            return new VideoEncoderFilter(this);
        }

        public Builder enableSurfaceInput() {
            this.surfaceInput = true;
            return this;
        }

        public Builder enableSoftware() {
            software = true;
            return this;
        }
    }
}
