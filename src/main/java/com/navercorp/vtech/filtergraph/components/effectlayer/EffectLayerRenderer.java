/*
 * Renders decoded video frames through three effect chains on the GL thread and draws the result
 * to the screen. A frame comes in either through renderFrameSync or from the FrameSyncQueue while
 * flush-pending is set. Its texture is copied into the master chain's master target, and for a
 * combined frame the second texture goes to the slave chain; the frame kind sets the state to
 * SINGLE or MULTIPLE. Each onUpdate ticks the FrameTimer and runs renderFrame on the active chains
 * and the merged chain. Each onDrawFrame then pushes each chain through its filters into its
 * output, composites the master output, runs the merged filters and blits the frame buffer to the
 * surface. Filter, flush and render requests from other threads are posted to the GL thread and
 * mostly block until it runs them, so onSurfaceCreated must come first or they throw
 * IllegalStateException.
 */
package com.navercorp.vtech.filtergraph.components.effectlayer;

import android.opengl.GLES20;
import android.os.ConditionVariable;
import android.util.Size;

import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.TextureMediaFrame;
import com.navercorp.vtech.filtergraph.components.effectlayer.MultiClipEffectSink.GraphSlot;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.FilterQueue;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.filter.engine.TouchEventRecycler;
import com.navercorp.vtech.vodsdk.previewer.ProgramRenderer;
import com.navercorp.vtech.vodsdk.previewer.TextureBuilder;
import com.navercorp.vtech.vodsdk.previewer.TransitionFilter;
import com.navercorp.vtech.vodsdk.previewer.VideoJoinFilter;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderEngine;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.util.Comparator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs the effect pipeline on the GL thread.
 * Master and slave {@link EffectChain}s are composited through a merged chain according to available input frames.
 */
class EffectLayerRenderer extends RenderEngine.AbstractRenderer {

    /**
     * Prefix for the frame buffer name and for every exception message built here.
     */
    private static final String TAG = "e";

    /**
     * Source of frames for onUpdate; it is cleared by flush and by synchronous renders, which also
     * reset its clock to the rendered frame's timestamp.
     */
    private final FrameSyncQueue mediaSink;

    /**
     * Receives the primary texture of every frame; its output is the only layer output drawn
     * directly into the frame buffer.
     */
    private final EffectChain masterLayer = new EffectChain();

    /**
     * Receives only the second texture of combined frames; in SINGLE state its output is cleared
     * on every draw.
     */
    private final EffectChain slaveLayer = new EffectChain();

    /**
     * Only chain given the frame comparator; it runs on the composited image and receives touch
     * events.
     */
    private final EffectChain mergedLayer;

    /**
     * While true, each onUpdate dequeues at most one frame and dispatches it with isSeeking set.
     */
    private final AtomicBoolean flushPending = new AtomicBoolean(false);

    private final AtomicReference<RenderListener> listener = new AtomicReference();

    /**
     * Volatile because caller threads read it in the guard checks while the renderer callbacks
     * write it.
     */
    private volatile RenderState state = RenderState.IDLE;

    /**
     * Set to null on surface release, so touch code copies or null-checks it before use.
     */
    private volatile TouchEventRecycler filterChain;

    /**
     * Created with the surface and recreated on resize; it stays bound between frames and is
     * unbound only while onDrawFrame draws to the screen.
     */
    private FrameBuffer frameBuffer;

    private final FrameTimer timer = new FrameTimer();

    /**
     * Surface size, used for the final screen viewport in onDrawFrame.
     */
    private int width;

    private int height;

    /**
     * Draws a 2D texture with an identity matrix; every copy between targets goes through it.
     */
    private ProgramRenderer textureDrawer;

    /**
     * Only plain objects are built here; state stays IDLE until onSurfaceCreated creates the GL
     * resources.
     */
    public EffectLayerRenderer(FrameSyncQueue mediaSink, Comparator frameComparator) {
        this.mediaSink = mediaSink;
        this.filterChain = TouchEventRecycler.create();
        this.mergedLayer = new EffectChain(frameComparator);
    }

    @Override
    public void onSurfaceCreated() {

        width = getWidth();
        height = getHeight();

        textureDrawer = new ProgramRenderer(new TextureBuilder(TextureBuilder.TextureTarget.TEXTURE_2D));

        // Sized to the surface and left bound, so the onUpdate passes that follow render into it.
        frameBuffer = FrameBuffer.create(TAG + ".FrameBuffer", width, height);
        frameBuffer.bindWithAttach();

        // Only master and slave get targets here; the merged chain works on the frame buffer
        // itself.
        masterLayer.createTargets(width, height);
        slaveLayer.createTargets(width, height);

        // Starts in SINGLE, so updates and draws work before any combined frame arrives.
        state = RenderState.SINGLE;
    }

    @Override
    public void onSurfaceReleased() {

        masterLayer.release();
        slaveLayer.release();
        mergedLayer.release();

        frameBuffer.release();

        textureDrawer.release(true);

        // Nulling the recycler lets dispatchTouch and syncFilters detect a released renderer.
        filterChain.close();
        filterChain = null;
        frameBuffer = null;
        textureDrawer = null;

        // From here on, updates, draws and filter requests throw IllegalStateException.
        state = RenderState.RELEASED;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

        this.width = width;
        this.height = height;

        // The buffer is null before creation or after release; it is rebound after recreation
        // because the render passes expect it bound.
        if(frameBuffer != null){
            frameBuffer.release();
            frameBuffer = FrameBuffer.create(TAG+".FrameBuffer", this.width, this.height);
            frameBuffer.bindWithAttach();
        }

        final Size outSize = new Size(width, height);

        // The merged chain resizes its engine while master and slave resize only their outputs;
        // their input targets follow each frame's size in drawTexture.
        mergedLayer.resizeEngine(width, height);
        masterLayer.resizeOutput(outSize);
        slaveLayer.resizeOutput(outSize);
    }

    @Override
    public void onUpdate(long timeStamp) {

        // Frames taken from the queue here are reported as seeking frames.
        if (flushPending.get()) {
            final TextureMediaFrame frame = mediaSink.dequeueFrame();

            if (frame != null)
                dispatchFrame(frame, true);
        }

        // Delta is the gap between the timestamps of the last two dispatched frames, for example
        // 1_000_000 then 1_033_333 gives 33_333; with no new frame it is 0.
        timer.tick();
        long delta = timer.getDeltaTime();
        long now = timer.getLastTime();

        // IDLE and RELEASED throw, so updates need a created and unreleased surface.
        switch (state) {
            case SINGLE:
                drawLayer(masterLayer, delta, now);
                applyMerged(delta, now);
                break;
            case MULTIPLE:
                drawLayer(masterLayer, delta, now);
                drawLayer(slaveLayer, delta, now);
                applyMerged(delta, now);
                break;
            case IDLE:
            case RELEASED:
            default:
                throw new IllegalStateException(buildErrorMessage(state.name(), "update"));
        }
    }

    @Override
    public void onDrawFrame(long timeStamp) {

        // Reuses the delta and time from the last onUpdate tick instead of ticking again.
        final long delta = timer.getDeltaTime();
        final long now = timer.getLastTime();

        switch (state) {
            case SINGLE:
                renderLayerPass(masterLayer, delta, now);
                // Clearing keeps a merged-layer filter that reads the slave output, such as the
                // transition from getMergedOutput, from seeing an image left by an earlier dual
                // frame.
                clearLayerTarget(slaveLayer);
                compositeMaster(delta, now);
                break;
            case MULTIPLE:
                renderLayerPass(masterLayer, delta, now);
                renderLayerPass(slaveLayer, delta, now);
                compositeMaster(delta, now);
                break;
            case IDLE:
            case RELEASED:
            default:
                throw new IllegalStateException(buildErrorMessage(state.name(), "render"));
        }

        // Unbinding sends the following draw to the surface instead of the frame buffer.
        frameBuffer.unbindWithDetach();

        // Composite to screen

        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Blits whichever render target the merged filters left current on the frame buffer.
        textureDrawer.draw(frameBuffer.getRenderTarget().getTexture(), Matrix.identity());

        // The timer time is multiplied by 1000 to give the presentation time.
        setPresentationTime(now * 1000);

        // Rebinds so the next onUpdate renders into the frame buffer again.
        frameBuffer.bindWithAttach();
    }

    /**
     * A CombinedFrame fills both master and slave; any other frame fills only master.
     */
    private void dispatchFrame(TextureMediaFrame frame, boolean isSeeking){

        if (frame instanceof VideoJoinFilter.CombinedFrame)
            renderDualFrame((VideoJoinFilter.CombinedFrame) frame, isSeeking);
        else
            renderSingleFrame(frame, isSeeking);
    }

    private void drawLayer(EffectChain layer, long delta, long now) {
        layer.renderFrame(frameBuffer, delta, now);
    }

    private void applyMerged(long delta, long now) {
        mergedLayer.renderFrame(frameBuffer, delta, now);
    }

    /**
     * Resets the timer so the next tick yields a delta of 0, and restarts the queue at this
     * frame's timestamp before drawing it. Opening the condition variable last releases the
     * blocked renderFrameSync caller only after the frame has been drawn.
     */
    private void renderFrameAndSignal(TextureMediaFrame frame, ConditionVariable conditionVariable){
        timer.reset();
        mediaSink.clear();
        mediaSink.setClockTime(frame.getTimestamp());
        dispatchFrame(frame, false);
        conditionVariable.open();
    }

    /**
     * When a listener is set, the frame data must be a MovieClip; otherwise
     * IllegalArgumentException is thrown before the frame is closed and before the state changes.
     */
    private void renderSingleFrame(TextureMediaFrame source, boolean isSeeking) {
        drawTexture(masterLayer, source.getTexture(), source.getSize());
        timer.setCurrentTime(source.getTimestamp());

        RenderListener listener = this.listener.get();
        if (listener != null) {
            if(source.getData() instanceof MovieClip)
                listener.onFrameReady(source.getTimestamp(), ((MovieClip) source.getData()).getLabel(), isSeeking);
            else
                throw new IllegalArgumentException(TAG+" : Not found media id");
        }
        closeFrame(source);
        state = RenderState.SINGLE;
    }

    /**
     * Fills both chains' master targets and reports both clip labels, then switches to MULTIPLE so
     * the next update and draw process the slave chain as well.
     */
    private void renderDualFrame(VideoJoinFilter.CombinedFrame source, boolean isSeeking) {

        drawTexture(masterLayer, source.getTexture(), source.getSize());
        drawTexture(slaveLayer, source.getSecondTexture(), source.getSecondSize());

        timer.setCurrentTime(source.getTimestamp());

        RenderListener listener = this.listener.get();

        if (listener != null) {
            if(source.getData() instanceof MovieClip)
                listener.onDualFrameReady(source.getTimestamp(), ((MovieClip) source.getData()).getLabel(),
                        ((MovieClip) source.getSecondMediaId()).getLabel(), isSeeking);
            else
                throw new IllegalArgumentException(TAG+" : Not found media id");
        }

        closeFrame(source);
        state = RenderState.MULTIPLE;
    }

    /**
     * Drops queued frames without drawing; the master targets keep the last image drawn into them.
     */
    private void flushOnGlThread(ConditionVariable conditionVariable){
        timer.reset();
        mediaSink.clear();
        conditionVariable.open();
    }

    /**
     * Resizes the chain's targets to the frame size, clears the master target and draws the
     * texture into it. The previous render target is restored afterwards, and glFlush submits the
     * queued GL commands.
     */
    private void drawTexture(EffectChain graphSeed, Texture texture, Size size) {

        graphSeed.resizeTargets(size);

        final RenderTarget cachedTarget = frameBuffer.getRenderTarget();
        frameBuffer.setRenderTarget(graphSeed.getMasterTarget(), false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        textureDrawer.draw(texture, Matrix.identity());

        frameBuffer.setRenderTarget(cachedTarget, false);
        GLES20.glFlush();
    }

    /**
     * The master target is only read here, so it keeps the decoded frame for the draws that
     * follow.
     */
    private void renderLayerPass(EffectChain layer, long delta, long now) {

        RenderTarget previous = frameBuffer.getRenderTarget();

        // 1. Seed source into slave
        frameBuffer.setRenderTarget(layer.getSlaveTarget(), false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        textureDrawer.draw(layer.getMasterTarget().getTexture(), Matrix.identity());

        // 2. Run effect filters
        layer.submitFrame(frameBuffer, delta, now);

        // 3. Copy result to output
        RenderTarget filterResult = frameBuffer.getRenderTarget();
        frameBuffer.setRenderTarget(layer.getOutput(), false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        textureDrawer.draw(filterResult.getTexture(), Matrix.identity());

        // Restores the frame buffer's own target so compositeMaster draws into it.
        frameBuffer.setRenderTarget(previous, false);
    }

    /**
     * Clears the chain's output to transparent without running its filters.
     */
    private void clearLayerTarget(EffectChain layer) {

        RenderTarget previous = frameBuffer.getRenderTarget();
        frameBuffer.setRenderTarget(layer.getOutput(), false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        frameBuffer.setRenderTarget(previous, false);
    }

    /**
     * Draws the master output into the current target and then runs the merged filters over it.
     * The slave output reaches the screen only through a merged filter.
     */
    private void compositeMaster(long delta, long now) {

        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        textureDrawer.draw(masterLayer.getOutput().getTexture(), Matrix.identity());
        mergedLayer.submitFrame(frameBuffer, delta, now);
    }

    /**
     * Close failures are printed and swallowed, so one bad frame does not stop rendering.
     */
    private void closeFrame(MediaFrame mediaFrame) {
        try {
            mediaFrame.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a listener the latch starts at 1 and the caller waits for attachFilter on the GL
     * thread. With a listener it starts at 0, so the call returns at once and the listener
     * receives the control after initialization.
     */
    private IFilterControl initializeFilter(Filter filter, final Filter.OnFilterAddedListener listener) {

        if (state == RenderState.IDLE || state == RenderState.RELEASED)
            throw new IllegalStateException(buildErrorMessage(state.name(), "initializeFilter"));

        boolean awaitResult = listener != null;

        // Without a listener the caller blocks until the filter is initialized on the GL thread
        final CountDownLatch countDownLatch = new CountDownLatch(!awaitResult ? 1 : 0);

        postRunnable(() -> attachFilter(filter, awaitResult, listener, countDownLatch));

        // Interrupts do not end the wait; the flag is set again once the latch opens.
        boolean interrupted = false;
        while (true) {
            try {
                countDownLatch.await();
                break;
            } catch (InterruptedException e) {
                // Keeps waiting for GL initialization; the interrupt is restored afterwards.
                interrupted = true;
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();

        return FilterQueue.getFilterControl(filter);
    }


    /**
     * Initializes the filter against the frame buffer, then notifies the listener if there is one.
     * On a latch that starts at 0, countDown has no effect.
     */
    private void attachFilter(Filter filter, boolean hasListener,
                              Filter.OnFilterAddedListener onFilterAddedListener,
                              CountDownLatch countDownLatch) {

        FilterQueue.initialize(frameBuffer, filter);

        if (hasListener)
            onFilterAddedListener.onFilterAdded(FilterQueue.getFilterControl(filter));

        countDownLatch.countDown();
    }

    private static void detachFilter(Filter filter) {
        FilterQueue.release(filter);
    }

    /**
     * Blocks until the filter is initialized on the GL thread.
     */
    public IFilterControl addFilter(GraphSlot target, Filter filter) {
        selectLayer(target).addFilter(filter);
        return initializeFilter(filter, null);
    }

    public IFilterControl addFilterAt(GraphSlot target, int index, Filter filter) {
        selectLayer(target).insertFilter(index, filter);
        return initializeFilter(filter, null);
    }

    /**
     * Returns at once; the listener is the only way to obtain the filter control.
     */
    public void addFilterAtWithListener(GraphSlot target, int index, Filter filter, Filter.OnFilterAddedListener listener) {
        selectLayer(target).insertFilter(index, filter);
        initializeFilter(filter, listener);
    }

    /**
     * Reads from the chain on the calling thread without posting to the GL thread.
     */
    public IFilterControl getFilterControl(GraphSlot target, int pos) {
        return selectLayer(target).getFilterControl(pos);
    }

    /**
     * Posts the release and returns at once; the guard throws if there is no live surface.
     */
    private void scheduleFilterRelease(Filter filter) {

        if (state == RenderState.IDLE || state == RenderState.RELEASED)
            throw new IllegalStateException(buildErrorMessage(state.name(), "releaseFilter"));

        postRunnable(() -> detachFilter(filter));
    }

    public void removeFilter(GraphSlot target, Filter filter) {
        selectLayer(target).removeFilter(filter);
        scheduleFilterRelease(filter);
    }

    public void clearLayer(GraphSlot target) {
        selectLayer(target).flush();
    }

    /**
     * Adds a transition filter combining the master and slave outputs to the merged layer.
     */
    public TransitionFilter.TransitionController getMergedOutput() {
        // The transition filter reads both the master and slave outputs. The call blocks like
        // addFilter, and its result is cast to the transition controller.
        return (TransitionFilter.TransitionController) addFilter(GraphSlot.MERGED, new TransitionFilter(masterLayer.getOutputHolder(), slaveLayer.getOutputHolder()));
    }

    /**
     *  Discards all pending frames from the queue without rendering.
     *
     * @return always true
     */
    public boolean flush() {

        // Blocks the caller until the GL thread has reset the timer and cleared the queue.
        if (state == RenderState.IDLE || state == RenderState.RELEASED)
            throw new IllegalStateException(buildErrorMessage(state.name(), "flush"));

        final ConditionVariable conditionVariable = new ConditionVariable();
        postRunnable(() -> flushOnGlThread(conditionVariable));
        conditionVariable.block();

        return true;
    }

    /**
     * Blocks until the frame has been drawn on the GL thread; unlike flush, there is no state
     * check here.
     */
    public void renderFrameSync(TextureMediaFrame frame) {
        ConditionVariable conditionVariable = new ConditionVariable();
        postRunnable(() -> renderFrameAndSignal(frame, conditionVariable));
        conditionVariable.block();
    }


    public void setFlushPending(boolean flushPending) {
        this.flushPending.set(flushPending);
    }

    public void setListener(RenderListener listener) {
        this.listener.set(listener);
    }

    public void pushFrame(MediaFrame mediaFrame) {
        mediaSink.enqueue(mediaFrame);
    }

    /**
     * Maps each GraphSlot to its chain; any other value throws IllegalArgumentException.
     */
    private EffectChain selectLayer(GraphSlot which) {
        switch (which) {
            case MASTER:
                return masterLayer;
            case SLAVE:
                return slaveLayer;
            case MERGED:
                return mergedLayer;
            default:
                throw new IllegalArgumentException(TAG+" : Invalid type");
        }
    }

    /**
     * TAG is joined without a separator, for example state IDLE and command flush give "eInvalid
     * command ! (current : IDLE, req : flush)".
     */
    private String buildErrorMessage(String state, String cmd) {
        return TAG + "Invalid command ! (current : " + state + ", req : " + cmd + ")";
    }

    /**
     * Hands the event to the recycler through a local copy, because release can null the field,
     * then posts syncFilters to the renderer's handler.
     */
    public void dispatchTouch(PooledTouchEvent touchEvent) {

        final TouchEventRecycler chain = filterChain;
        if (chain != null)
            chain.recycle(touchEvent);

        getHandler().post(this::syncFilters);
    }

    /**
     * Takes one pooled event, if any, and gives it to the merged chain's filter listener; after
     * release it does nothing.
     */
    private void syncFilters() {

        if (filterChain == null)
            return;

        final PooledTouchEvent touchEvent = filterChain.obtain();

        if (touchEvent != null)
            mergedLayer.setFilterListener(touchEvent);
    }

    /**
     * Listener for decoded frame delivery from the GL renderer.
     */
    public interface RenderListener {
        /**
         * isSeeking is true for frames taken from the queue and false for frames rendered through
         * renderFrameSync.
         */
        void onFrameReady(long timestamp, String mediaLabel, boolean isSeeking);
        void onDualFrameReady(long timestamp, String masterLabel, String slaveLabel, boolean isSeeking);
    }

    /**
     * IDLE before the surface exists, SINGLE or MULTIPLE after a single or combined frame, and
     * RELEASED after teardown.
     */
    public enum RenderState {
        IDLE, SINGLE, MULTIPLE, RELEASED
    }

    /**
     * Its constructor is private, so only the enclosing renderer creates one.
     */
    public static class FrameTimer {

        private long currentTime;
        private long deltaTime;
        private long lastTime = -1;

        private FrameTimer() {
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public long getDeltaTime() {
            return deltaTime;
        }

        public void reset() {
            lastTime = -1;
        }

        /**
         * After reset, the first tick sets lastTime to currentTime and yields 0. Going from 5_000
         * to 5_033 yields 33. A step backwards, or a jump from 5_033 to 300_000 (a gap of 294_967,
         * over 100_000), yields 0, yet lastTime still moves to the new time.
         */
        public void tick() {
            if (lastTime < 0)
                lastTime = currentTime;

            final long delta = currentTime - lastTime;

            this.deltaTime = delta;
            lastTime = currentTime;

            if (delta < 0 || delta > 100_000)
                deltaTime = 0;
        }

        /**
         * Equals currentTime after any tick; it is -1 only between a reset and the next tick.
         */
        public long getLastTime() {
            return lastTime;
        }
    }
}
