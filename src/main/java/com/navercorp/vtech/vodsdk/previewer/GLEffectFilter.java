/*
 * Filter-graph video node that copies each incoming GL texture frame into an off-screen frame
 * buffer, runs the effect filters over it and emits the result as a new texture frame.
 * insertFilter, removeFilter and clearMerged only enqueue messages in pendingOps; hasPendingWork
 * applies them with the frame buffer bound, just before rendering, so filters are added, removed
 * and sorted only on that path. Each output frame is drawn into a render target taken from a
 * bounded pool and given back when the downstream frame is closed, so hasPendingWork stalls once
 * every target is outstanding. isEndOfStream creates the renderer and frame buffer that
 * hasPendingWork draws with, and reset releases them together with the pool and the filters.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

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
import com.navercorp.vtech.filtergraph.components.effectlayer.TimelineBasedEffectLayerModifiable;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This class is a video filter node, taking a video texture input and
 * outputting a post-processed video texture with filters applied.
 */
public final class GLEffectFilter extends SurfaceFilterNode implements TimelineBasedEffectLayerModifiable {

    private ProgramRenderer textureRenderer;

    /**
     * Ordered filter set; the builder's comparator is handed to it and used when a type-2 message
     * calls sortFilters.
     */
    private com.navercorp.vtech.vodsdk.filter.engine.FilterQueue filterEngine;

    /**
     * Messages of type 0 (insert), 1 (remove) and 2 (sort) waiting for the next processed frame; a
     * concurrent queue, so the public mutators can add while hasPendingWork drains.
     */
    private final Queue pendingOps;

    private FrameBuffer frameBuffer;

    /**
     * Holds at most the builder's buffer count of targets (16 by default); each emitted frame
     * keeps one until it is closed.
     */
    private final RenderTargetPool renderTargetPool;

    /**
     * Output size; 0 from the builder means it is taken from the source in onFormat.
     */
    private int width;

    private int height;

    /**
     * Pts of the previous frame, or -1 when none, used to derive the elapsed time passed to the
     * filters.
     */
    private long lastPtsUs;

    private GLEffectFilter(Builder builder) {
        super(Builder.isTouchEnabled(builder),
              createInputPads(Builder.getCapabilities(builder)),
              createOutputPads(Builder.getCapabilities(builder)));
        this.lastPtsUs = -1L;
        this.pendingOps = new ConcurrentLinkedQueue();

        this.filterEngine = new com.navercorp.vtech.vodsdk.filter.engine.FilterQueue(Builder.getSorter(builder));
        renderTargetPool = new RenderTargetPool(Builder.getBufferCount(builder));

        this.width = Builder.getWidth(builder);
        this.height = Builder.getHeight(builder);
    }

    @Override
    public boolean onEvent(FilterCapabilitySet input, MediaEvent event) {
        // Events are not processed here; they pass straight to the single output pad.
        FilterUtils.offerOutput(this, getOutputPad(0), event);
        return false;
    }

    @Override
    public boolean onOutputRequested(OutputPad output) {
        // An output request is served synchronously by trying to process one queued input frame.
        return hasPendingWork();
    }

    @Override
    public boolean process() {
        // Resetting to -1 makes the next frame count as the first, so its elapsed time is 0 rather
        // than the gap since the last frame.
        lastPtsUs = -1L;
        return true;
    }

    @Override
    public boolean isEndOfStream() {
        // Create graphics related objects.
        textureRenderer = new ProgramRenderer(new TextureBuilder(TextureBuilder.TextureTarget.TEXTURE_2D));

        frameBuffer = FrameBuffer.create(
                TAG + ".FrameBuffer",
                width,
                height);

        return true;
    }

    @Override
    public boolean hasPendingWork() {
        // Work can only proceed when a render target is available and an input frame is queued.
        if (!renderTargetPool.hasAvailable()) {
            return false;
        }

        MediaFrame frame = FilterUtils.pollInput(this, getInputPad(0));
        if (frame == null) {
            return false;
        } else if (!(frame instanceof TextureMediaFrame)) {
            // A frame that is not a texture is closed and dropped, and the call still returns
            // true.
            closeFrame(frame);
            return true;
        }
        TextureMediaFrame textureFrame = (TextureMediaFrame) frame;

        long currentPtsUs = textureFrame.getTimestamp();
        // The first frame after a reset gets an elapsed time of 0; e.g. pts 33,000 then 66,000
        // give diffs of 0 and 33,000.
        if (lastPtsUs < 0) {
            lastPtsUs = currentPtsUs;
        }

        long diffUs = currentPtsUs - lastPtsUs;
        lastPtsUs = currentPtsUs;
        Texture sourceTexture = textureFrame.getTexture();

        // Pending messages are applied while the frame buffer is bound, since addFilter
        // initializes new filters against it.
        frameBuffer.bindWithAttach();
        drainPendingOps();

        // Render the frame and free the source buffer.
        renderFrame(sourceTexture);
        // The source can be closed once its texture has been drawn into the frame buffer.
        closeFrame(textureFrame);

        // lastPtsUs now equals currentPtsUs, so filters get this frame's pts as absolute time and
        // the gap to the previous frame as elapsed time.
        RenderTarget renderTarget = renderWithFilters(diffUs, lastPtsUs);
        frameBuffer.unbindWithDetach();

        // The output frame carries the input pts and hands its target back to the pool when
        // closed.
        TextureMediaFrame retFrame = wrapTarget(renderTarget, currentPtsUs);

        // Flush pending GL commands before handing the texture downstream.
        GLES20.glFlush();

        FilterUtils.offerOutput(this, getOutputPad(0), retFrame);
        return true;
    }

    @Override
    public void reset() {
        // Pooled targets and filters are released before the GL objects; nulling the fields lets a
        // later isEndOfStream recreate them. Queued messages in pendingOps are kept.
        renderTargetPool.dispose();
        filterEngine.releaseAll();
        if (frameBuffer != null) { frameBuffer.release(); }
        if (textureRenderer != null) { textureRenderer.release(true); }
        frameBuffer = null;
        textureRenderer = null;
    }

    /**
     * One input pad accepting GL-memory raw video from 1 to the queried size in each dimension and
     * 1 to 120 fps.
     */
    private static List createInputPads(RuntimeCapabilities runtimeCapabilities) {
        int maxSize = runtimeCapabilities.queryLevel();
        return Collections.singletonList(new FilterCapabilitySet(new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setWidthRange(1, maxSize)
                .setHeightRange(1, maxSize)
                .setFrameRateRange(1, 120)
                .build()));
    }
    /**
     * The output pad has the same capabilities as the input pad.
     */
    private static List createOutputPads(RuntimeCapabilities runtimeCapabilities) {
        int maxSize = runtimeCapabilities.queryLevel();
        return Collections.singletonList(new OutputPad(new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setWidthRange(1, maxSize)
                .setHeightRange(1, maxSize)
                .setFrameRateRange(1, 120)
                .build()));
    }

    /**
     * Queued command for drainPendingOps; type 2 is queued with a null payload.
     */
    public static class Message2 {
        private final int type;
        private final FilterRequest payload;
        private Message2(int type, FilterRequest payload) {
            this.type = type;
            this.payload = payload;
        }
        public static int getType(Message2 self) { return self.type; }
        public static FilterRequest getPayload(Message2 self) { return self.payload; }
    }

    /**
     * A negative index means by reference: append on insert, remove by identity on removal;
     * otherwise the index is a position in the engine.
     */
    public static class FilterRequest {
        private final int index;
        private final Filter filter;
        private final Filter.OnFilterAddedListener listener;

        private FilterRequest(int index, Filter filter, Filter.OnFilterAddedListener listener) {
            this.index = index;
            this.filter = filter;
            this.listener = listener;
        }

        public static Filter getFilter(FilterRequest self) { return self.filter; }
        public static Filter.OnFilterAddedListener getListener(FilterRequest self) { return self.listener; }
        public static int getIndex(FilterRequest self) { return self.index; }

        /**
         * Used by removeFilter, which passes no listener.
         */
        private FilterRequest(int index, Filter filter) {
            this(index, filter, (Filter.OnFilterAddedListener) null);
        }
    }

    /**
     * Each message is run and then removed, in queue order; messages added while draining may or
     * may not be seen in the same pass.
     */
    private void drainPendingOps() {
        Iterator<Message2> iterator = pendingOps.iterator();
        while (iterator.hasNext()) {
            Message2 task = iterator.next();
            if (Message2.getType(task) == 0) {
                addFilter(Message2.getPayload(task));
            } else if (Message2.getType(task) == 1) {
                runFilterOp(Message2.getPayload(task));
            } else if (Message2.getType(task) == 2) {
                flushEngine();
            }

            iterator.remove();
        }
    }

    /**
     * Close failures are printed and swallowed, so one frame that fails to close does not stop
     * processing.
     */
    private void closeFrame(MediaFrame frame) {
        try {
            frame.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void flushEngine() {
        filterEngine.sortFilters();
    }

    /**
     * Negative index removes the given filter by identity and releases it; otherwise the filter at
     * that index is removed and whatever removeAt returns is released.
     */
    private void runFilterOp(FilterRequest filterRequest) {
        Filter releasable;

        // Remove the filter by reference or by index, then release it.
        if (FilterRequest.getIndex(filterRequest) < 0) {
            filterEngine.removeFilter(FilterRequest.getFilter(filterRequest));
            releasable = FilterRequest.getFilter(filterRequest);
        } else {
            releasable = filterEngine.removeAt(FilterRequest.getIndex(filterRequest));
        }

        com.navercorp.vtech.vodsdk.filter.engine.FilterQueue.release(releasable);
    }

    private void renderFrame(Texture texture) {
        // Re-apply the frame buffer's current render target.
        RenderTarget firstBuffer = frameBuffer.getRenderTarget();
        frameBuffer.setRenderTarget(firstBuffer, false);
        GLES20.glViewport(
                0,
                0,
                frameBuffer.getWidth(),
                frameBuffer.getHeight());
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Draw the source texture into the active frame buffer.
        textureRenderer.draw(texture, Matrix.identity());
    }

    /**
     * Filters update and then render in place on the frame buffer; the result is copied into a
     * pooled target, since the frame buffer's own target is reused for the next frame, and the
     * original target is restored so renderFrame finds it again.
     */
    private RenderTarget renderWithFilters(long elapsedTime, long absoluteTime) {
        // Utilize the filter engine to run over its modules.
        filterEngine.updateAll(frameBuffer, elapsedTime, absoluteTime);
        filterEngine.renderAll(frameBuffer, elapsedTime, absoluteTime);

        RenderTarget fromBuffer = frameBuffer.getRenderTarget();
        // Acquired at the output size; hasPendingWork already checked that one is available.
        RenderTarget toBuffer = renderTargetPool.acquire(width, height);
        frameBuffer.setRenderTarget(toBuffer, false);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        textureRenderer.draw(fromBuffer.getTexture(), Matrix.identity());
        frameBuffer.setRenderTarget(fromBuffer, false);
        return toBuffer;
    }

    /**
     * Throws ShakePreviewFilter when the output pad rejects the format or it is not a VideoFormat.
     */
    @Override
    public boolean onFormat(FilterCapabilitySet input, FilterFormat format) throws ShakePreviewFilter {
        if (!getOutputPad(0).acceptsFormat(this, format)) {
            throw new ShakePreviewFilter(TAG + " Runtime Cap Negotiation Failed");
        } else if (!(format instanceof VideoFormat)) {
            throw new ShakePreviewFilter(TAG + " format is not VideoFormat");
        }

        // If there's no information on the output size, copy it from the source.
        VideoFormat sourceFormat = (VideoFormat) format;
        // Either dimension being zero counts as unset, and both are then copied; e.g. builder size
        // 0x0 with a 1280x720 source gives 1280x720 output at the source frame rate.
        if (this.height == 0 || this.width == 0) {
            this.width = sourceFormat.getWidth();
            this.height = sourceFormat.getHeight();
        }
        VideoFormat outputFormat = new VideoFormat(
                sourceFormat.getMimeType(),
                this.width,
                this.height,
                sourceFormat.getFrameRate());
        getOutputPad(0).setFormat(this, outputFormat);
        return true;
    }

    /**
     * Until this frame is closed downstream its target stays out of the pool and cannot be reused.
     */
    private TextureMediaFrame wrapTarget(RenderTarget target, long ptsUs) {
        return new TextureEvent(target.getTexture(), ptsUs, null, () -> {
            releaseTarget(target);
        });
    }

    private void releaseTarget(RenderTarget renderTarget) {
        renderTargetPool.release(renderTarget);
    }

    @Override
    public void clearMerged() {
        // Only re-sorts the engine, at the next processed frame.
        pendingOps.add(new Message2(2, null));
    }

    /**
     * Negative index appends, otherwise inserts at the index; the filter is initialized with the
     * bound frame buffer before its control is handed to the listener.
     */
    private void addFilter(FilterRequest filterRequest) {
        int index = FilterRequest.getIndex(filterRequest);
        Filter filter = FilterRequest.getFilter(filterRequest);
        Filter.OnFilterAddedListener listener = FilterRequest.getListener(filterRequest);

        if (index < 0) {
            filterEngine.addFilter(filter);
        } else {
            filterEngine.insertFilter(index, filter);
        }

        com.navercorp.vtech.vodsdk.filter.engine.FilterQueue.initialize(frameBuffer, filter);

        if (listener != null) {
            listener.onFilterAdded(com.navercorp.vtech.vodsdk.filter.engine.FilterQueue.getFilterControl(filter));
        }
    }

    /**
     * Pads are fixed at construction by the static helpers, so these instance hooks throw
     * UnsupportedOperationException.
     */
    @Override
    public List createInputPads() {
        throw new UnsupportedOperationException("A GLEffectFilter's input pads are not supposed to be created here");
    }

    @Override
    public List createOutputPads() {
        throw new UnsupportedOperationException("A GLEffectFilter's output pads are not supposed to be created here");
    }

    /**
     * Deferred until the next processed frame; the listener is called there, not here.
     */
    @Override
    public void insertFilter(int index, Filter filter, Filter.OnFilterAddedListener listener) {
        pendingOps.add(new Message2(0, new FilterRequest(index, filter, listener)));
    }

    /**
     * Index -1 makes drainPendingOps remove this exact filter and release it.
     */
    @Override
    public void removeFilter(Filter filter) {
        // Main thread. Do not modify the filter engine.
        pendingOps.add(new Message2(1, new FilterRequest(-1, filter)));
    }

    /**
     * Defaults: touch off, size 0x0 (filled in by onFormat) and 16 render targets.
     */
    public static class Builder {
        private final Comparator sorter;
        private boolean touchEnabled;
        private int width;
        private int height;
        private int bufferCount;

        private final RuntimeCapabilities capabilities;

        public Builder(Comparator sorter, RuntimeCapabilities runtimeCapabilities) {
            touchEnabled = false;
            this.width = 0;
            this.height = 0;
            this.bufferCount = 16;

            this.sorter = sorter;
            capabilities = runtimeCapabilities;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder enableTouch() {
            this.touchEnabled = true;
            return this;
        }

        /**
         * Caps how many output frames can be outstanding; with 1, each frame must be closed
         * downstream before the next input is processed.
         */
        public Builder setBufferCount(int bufferCount) {
            this.bufferCount = bufferCount;
            return this;
        }

        public static boolean isTouchEnabled(Builder self) {
            return self.touchEnabled;
        }
        public static RuntimeCapabilities getCapabilities(Builder self) {
            return self.capabilities;
        }
        public static Comparator getSorter(Builder self) { return self.sorter; }
        public static int getBufferCount(Builder self) { return self.bufferCount; }
        public static int getWidth(Builder self) { return self.width; }
        public static int getHeight(Builder self) { return self.height; }

        public GLEffectFilter build() {
            GLEffectFilter filter = new GLEffectFilter(this);

            return filter;
        }
    }

    /**
     * Prefix for the frame buffer name and for format error messages.
     */
    private static final String TAG = "c0";
}
