/*
 * Renders each incoming GPU texture frame through per-clip effect chains and a transition stage,
 * then emits the result as a new texture frame. hasPendingWork polls one input frame, binds a
 * single shared FrameBuffer and hands the frame to renderSingleFrame or renderDualFrame, which
 * fill the master (and, for combined frames, slave) chains before the transition chain draws the
 * final image. That image is copied into a pooled RenderTarget, which goes downstream and returns
 * to the pool when the consumer releases it. isEndOfStream must run before any frame is processed,
 * because it creates the frame buffer, the drawing helper and all three chains; reset frees them
 * again.
 */
package com.navercorp.vtech.filtergraph.components.effectlayer;

import android.opengl.GLES20;
import android.util.Log;
import android.util.Size;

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
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.filtergraph.components.multiclip.Transition;
import com.navercorp.vtech.filtergraph.ext.effect.program.FullFrameRect;
import com.navercorp.vtech.filtergraph.ext.effect.resize.ResizeBgFilter;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.FilterQueue;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.previewer.Timeline;
import com.navercorp.vtech.vodsdk.previewer.ColorFilterLayer;
import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;
import com.navercorp.vtech.vodsdk.previewer.GroupFilter;
import com.navercorp.vtech.vodsdk.previewer.OrientedLayerFilter;
import com.navercorp.vtech.vodsdk.previewer.RenderTargetPool;
import com.navercorp.vtech.vodsdk.previewer.ShakePreviewFilter;
import com.navercorp.vtech.vodsdk.previewer.TextureEvent;
import com.navercorp.vtech.vodsdk.previewer.TransitionFilter;
import com.navercorp.vtech.vodsdk.previewer.VideoJoinFilter;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;
import com.navercorp.vtech.vodsdk.renderengine.Vector3;
import com.navercorp.vtech.vodsdk.util.storage.BitmapLoader;

import java.util.Collections;
import java.util.List;

public class MultiClipEffectFilter extends SurfaceFilterNode {

    /**
     * Used as the log tag and as a prefix in the frame buffer name and in exception messages.
     */
    private static final String TAG = "d";

    /**
     * Looked up by clip label in updateTransition to find the clip's timeline entry and its
     * neighbouring transitions.
     */
    private Timeline clipProvider;
    /**
     * Output size; zero in either dimension means onFormat takes the size from the negotiated
     * input format. The frame buffer and every pooled target are created at this size.
     */
    private int width;
    private int height;

    /**
     * Copies one texture into the current render target with mvpMatrix; used for every
     * texture-to-target copy here.
     */
    private FullFrameRect fullFrameRect;
    /**
     * Shared by all three chains; its render target is swapped repeatedly, and each helper saves
     * and restores the previous target so callers see it unchanged.
     */
    private FrameBuffer frameBuffer;
    private EffectChain masterGraph;
    private EffectChain slaveGraph;
    private EffectChain transitionGraph;
    /**
     * Identity matrix, never changed in this class, passed to every fullFrameRect draw.
     */
    private Matrix mvpMatrix = Matrix.identity();
    /**
     * -1 means no frame seen yet, so the next frame gets a delta time of 0.
     */
    private long lastTimestamp = -1;
    /**
     * Label of the clip whose settings were last pushed into the master chain; null forces the
     * next clip's settings to be applied. slaveClipId does the same for the slave chain.
     */
    private String masterClipId;
    private String slaveClipId;

    /**
     * Supplies output targets; a target stays out of the pool until the downstream consumer
     * releases the frame wrapping it.
     */
    private final RenderTargetPool renderTargetPool;

    /**
     * Collects construction settings; the constructor reads them back through the static getters.
     */
    public static class Builder {

        private final Timeline clipProvider;
        private final RuntimeCapabilities capabilities;

        private boolean enabled;
        /**
         * Zero width or height defers the output size to onFormat.
         */
        private int width = 0;
        private int height = 0;
        /**
         * Passed to the RenderTargetPool used for output targets.
         */
        private int bitDepth = 16;

        public Builder(Timeline clipProvider, RuntimeCapabilities capabilities) {

            this.clipProvider = clipProvider;
            this.capabilities = capabilities;
        }

        public static boolean isEnabled(Builder builder) {

            return builder.enabled;
        }
        public static RuntimeCapabilities getCapabilities(Builder builder) {

            return builder.capabilities;
        }
        public static int getBitDepth(Builder builder) {

            return builder.bitDepth;
        }
        public static Timeline getClipProvider(Builder builder) {

            return builder.clipProvider;
        }
        public static int getWidth(Builder builder) {

            return builder.width;
        }
        public static int getHeight(Builder builder) {

            return builder.height;
        }

        public Builder setSize(int width, int height) {

            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Without this call the filter is constructed with enabled set to false.
         */
        public Builder enable() {

            this.enabled = true;
            return this;
        }

        public Builder setBitDepth(int bitDepth) {

            this.bitDepth = bitDepth;
            return this;
        }

        public MultiClipEffectFilter build() {

            return new MultiClipEffectFilter(this);
        }
    }

    /**
     * The pads are built here from the capabilities and handed to the superclass, which is why
     * createInputPads and createOutputPads throw.
     */
    private MultiClipEffectFilter(Builder builder) {

        super(
                Builder.isEnabled(builder),
                buildInputPads(Builder.getCapabilities(builder)),
                buildOutputPads(Builder.getCapabilities(builder)));

        this.renderTargetPool = new RenderTargetPool(Builder.getBitDepth(builder));
        this.clipProvider = Builder.getClipProvider(builder);
        this.width = Builder.getWidth(builder);
        this.height = Builder.getHeight(builder);
    }

    /**
     * One input pad for GL-memory raw video, width and height 1 up to the capability's queried
     * level, frame rate 1 to 120.
     */
    private static List buildInputPads(RuntimeCapabilities capabilities) {

        int maxSize = capabilities.queryLevel();

        VideoCapabilities videoCapabilities =
                new VideoCapabilities.VideoCapabilitiesBuilder()
                        .setName( "video/x-raw(Memory:GLMemory)" )
                        .setWidthRange( 1, maxSize )
                        .setHeightRange( 1, maxSize )
                        .setFrameRateRange( 1, 120 )
                        .build();
        FilterCapabilitySet filterCapabilities = new FilterCapabilitySet( videoCapabilities );

        return Collections.singletonList(filterCapabilities);
    }

    /**
     * One output pad with the same limits as the input pad.
     */
    private static List buildOutputPads(RuntimeCapabilities capabilities) {

        int maxSize = capabilities.queryLevel();

        VideoCapabilities videoCapabilities =
                new VideoCapabilities.VideoCapabilitiesBuilder()
                        .setName( "video/x-raw(Memory:GLMemory)" )
                        .setWidthRange( 1, maxSize )
                        .setHeightRange( 1, maxSize )
                        .setFrameRateRange( 1, 120 )
                        .build();

        OutputPad outputPad = new OutputPad( videoCapabilities );

        return Collections.singletonList(outputPad);
    }

    @Override
    public List createInputPads() {

        throw new UnsupportedOperationException("A MultiClipEffectFilter's input pads are not supposed to be created here");
    }

    @Override
    public List createOutputPads() {

        throw new UnsupportedOperationException("A MultiClipEffectFilter's output pads are not supposed to be created here");
    }

    /**
     * Only clears lastTimestamp, so the next rendered frame is treated as the first and gets a
     * delta time of 0.
     */
    @Override
    public boolean process() {

        lastTimestamp = -1;
        return true;
    }

    /**
     * Allocates all GL state used by rendering. The transition filter is built from the master and
     * slave output holders, so those chains and their targets exist first. Each effect is inserted
     * at its EffectType slot value, the same number findFilter later uses to look up its control.
     */
    @Override
    public boolean isEndOfStream() {

        fullFrameRect = new FullFrameRect(Texture.Type.TEXTURE_2D);
        frameBuffer = FrameBuffer.create( TAG + ".FrameBuffer", width, height);
        masterGraph = new FrameBufferGraph(frameBuffer);
        slaveGraph = new FrameBufferGraph(frameBuffer);
        transitionGraph = new FrameBufferGraph(frameBuffer);

        masterGraph.createTargets(width, height);
        slaveGraph.createTargets(width, height);

        transitionGraph.addFilter(new TransitionFilter(masterGraph.getOutputHolder(), slaveGraph.getOutputHolder()));
        masterGraph.insertFilter(EffectType.FLIP_AND_ROTATE.getValue(), new OrientedLayerFilter("Master.Encoder"));
        masterGraph.insertFilter(EffectType.ADJUST.getValue(), new GroupFilter("Master.Encoder"));
        masterGraph.insertFilter(EffectType.COLOR.getValue(), new ColorFilterLayer("Master.Encoder"));
        masterGraph.insertFilter(EffectType.CROP.getValue(), new ResizeBgFilter("Master.Encoder", 5, 0.5f));

        slaveGraph.insertFilter(EffectType.FLIP_AND_ROTATE.getValue(), new OrientedLayerFilter("Slave.Encoder"));
        slaveGraph.insertFilter(EffectType.ADJUST.getValue(), new GroupFilter("Slave.Encoder"));
        slaveGraph.insertFilter(EffectType.COLOR.getValue(), new ColorFilterLayer("Slave.Encoder"));
        slaveGraph.insertFilter(EffectType.CROP.getValue(), new ResizeBgFilter("Slave.Encoder", 5, 0.5f));

        return true;
    }

    /**
     * Renders at most one frame per call. Returns false when no output target is free or no input
     * is waiting; a non-texture frame is closed and skipped but still reports true.
     */
    @Override
    public boolean hasPendingWork() {

        // Checked before polling so an input frame is never consumed without a target to render it
        // into.
        if (!renderTargetPool.hasAvailable()) {
            return false;
        }

        MediaFrame mediaFrame = FilterUtils.pollInput( this, getInputPad( 0 ) );
        if ( mediaFrame == null ) {
            return false;
        }

        if (!(mediaFrame instanceof TextureMediaFrame)) {

            closeFrame(mediaFrame);
            return true;
        }

        TextureMediaFrame frame = (TextureMediaFrame) mediaFrame;

        long timestamp = frame.getTimestamp();
        // Example: timestamps 1000 then 1033 give delta times 0 and then 33; after this line
        // lastTimestamp equals the current frame's timestamp.
        if (lastTimestamp < 0) {

            lastTimestamp = timestamp;
        }

        long deltaTime = timestamp - lastTimestamp;
        lastTimestamp = timestamp;

        // Every render step below draws through this frame buffer, so it stays bound until the
        // target is produced.
        frameBuffer.bindWithAttach();
        RenderTarget target = null;
        // A combined frame carries a second texture and clip, which go through the slave chain.
        if (frame instanceof VideoJoinFilter.CombinedFrame) {

            target = renderDualFrame((VideoJoinFilter.CombinedFrame) frame, deltaTime, lastTimestamp);
        } else {

            target = renderSingleFrame(frame, deltaTime, lastTimestamp);
        }

        frameBuffer.unbindWithDetach();

        // The output frame keeps the input's timestamp.
        TextureMediaFrame targetFrame = wrapTargetFrame(target, timestamp);

        // Submits the queued GL commands before the texture is handed to another filter.
        GLES20.glFlush();

        final TextureMediaFrame outputFrame = targetFrame;

        OutputPad outputPad = getOutputPad( 0 );
        FilterUtils.offerOutput( this, outputPad, outputFrame );

        return true;
    }

    /**
     * Clearing both clip ids makes the next frames reapply their clip settings. The null checks
     * let reset run before isEndOfStream or twice; isEndOfStream must run again before more frames
     * are rendered.
     */
    @Override
    public void reset() {

        renderTargetPool.dispose();
        masterClipId = null;
        slaveClipId = null;

        if(masterGraph != null) {
            masterGraph.release();
            masterGraph = null;
        }
        if(slaveGraph != null) {
            slaveGraph.release();
            slaveGraph = null;
        }
        if(transitionGraph != null) {
            transitionGraph.release();
            transitionGraph = null;
        }
        if ( frameBuffer != null ) {

            frameBuffer.release();
            frameBuffer = null;
        }
        if( fullFrameRect != null ) {

            fullFrameRect.release();
            fullFrameRect = null;
        }
    }

    /**
     * The input frame is closed once its texture has been copied into the master chain and its
     * clip data read. The slave output is cleared so the transition stage reads transparent black
     * instead of an image left from an earlier combined frame.
     */
    private RenderTarget renderSingleFrame(TextureMediaFrame frame, long deltaTime, long timestamp) {

        loadGraphTexture(masterGraph, frame.getTexture(), frame.getSize());
        updateClip((MovieClip) frame.getData(), true);
        updateTransition((MovieClip) frame.getData(), frame.getTimestamp());
        closeFrame(frame);
        applyGraph(masterGraph, deltaTime, timestamp);
        applyTransition(deltaTime, timestamp);
        renderGraph(masterGraph, deltaTime, timestamp);
        clearGraph(slaveGraph);
        renderTransitionOutput(deltaTime, timestamp);

        return renderToTarget();
    }

    /**
     * Both inputs are loaded and configured before either chain renders. Transition state comes
     * only from the master clip, and the second clip is read from getSecondMediaId.
     */
    private RenderTarget renderDualFrame(VideoJoinFilter.CombinedFrame frame, long deltaTime, long timestamp) {

        loadGraphTexture(masterGraph, frame.getTexture(), frame.getSize());
        loadGraphTexture(slaveGraph, frame.getSecondTexture(), frame.getSecondSize());
        updateClip((MovieClip) frame.getData(), true);
        updateClip((MovieClip) frame.getSecondMediaId(), false);
        updateTransition((MovieClip) frame.getData(), frame.getTimestamp());
        closeFrame(frame);

        applyGraph(masterGraph, deltaTime, timestamp);
        applyGraph(slaveGraph, deltaTime, timestamp);
        applyTransition(deltaTime, timestamp);
        renderGraph(masterGraph, deltaTime, timestamp);
        renderGraph(slaveGraph, deltaTime, timestamp);
        renderTransitionOutput(deltaTime, timestamp);

        return renderToTarget();
    }

    /**
     * Resizes the chain's targets to the raw input size, then clears the chain's master target and
     * draws the input texture into it. The frame buffer's previous target is restored afterwards.
     */
    private void loadGraphTexture(EffectChain graph, Texture inputTexture, Size rawInputSize) {

        graph.resizeTargets(rawInputSize);

        RenderTarget savedRenderTarget = frameBuffer.getRenderTarget();
        frameBuffer.setRenderTarget(graph.getMasterTarget(), false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        fullFrameRect.drawFrame( inputTexture, mvpMatrix);
        frameBuffer.setRenderTarget(savedRenderTarget, false);

        GLES20.glFlush();
    }

    /**
     * Pushes all four effect settings only when the clip label differs from the cached id for that
     * chain. Example: many master frames from clip "A" apply its settings once; the first frame
     * from "B" applies them again. The id is stored only after every setting has been applied.
     */
    private void updateClip(MovieClip movieClip, boolean master) {

        if (isClipChanged(master ? masterClipId : slaveClipId, movieClip.getLabel())) {

            applyOrientation(movieClip, getFlipFilter(master));
            applyAdjust(movieClip, getAdjustFilter(master));
            applyCrop(movieClip, getResizeFilter(master));
            applyColor(movieClip, getColorFilter(master));

            if(master) {
                masterClipId = movieClip.getLabel();
            }else{
                slaveClipId = movieClip.getLabel();
            }
        }
    }

    /**
     * A null id, as after reset, always counts as a change.
     */
    private boolean isClipChanged(String clipId, String label) {

        return clipId == null || !clipId.contentEquals(label);
    }

    /**
     * Copies the clip's flip and rotation to the orientation control and enables it.
     */
    private void applyOrientation(MovieClip movieClip, OrientedLayerFilter.OrientedLayerControl control) {

        control.setFlip(movieClip.getFlip());
        control.setRotation(movieClip.getRotation());
        control.setEnabled2(true);
    }

    /**
     * Copies the clip's values to the adjust control and enables it.
     */
    private void applyAdjust(MovieClip movieClip, GroupFilter.GroupFilterControl control) {

        control.setBrightness(movieClip.getBrightness());
        control.setExposure(movieClip.getOverlayScale());
        control.setContrast(movieClip.getContrast());
        control.setSaturation(movieClip.getSaturation());
        control.setSharpness(movieClip.getSharpness());
        control.setTemperature(movieClip.getColorTemperature());
        control.setEnabled2(true);
    }

    /**
     * The resize settings and enabling are applied for every background mode.
     */
    private void applyCrop(MovieClip movieClip, ResizeBgFilter.BackgroundControl control) {

        int backgroundMode = movieClip.getBackgroundMode();
        control.setBackgroundMode(backgroundMode);
        // The colour applies only in mode 2, and the blur radius and scale only in mode 0. Other
        // modes keep whatever values were set before.
        if (backgroundMode == 2) {

            control.setBackgroundColor(movieClip.getBackgroundColor());
        }
        if (backgroundMode == 0) {

            control.setBlurRadius(movieClip.getBlurRadius());
            control.setBlurScale(movieClip.getBlurScale());
        }
        control.setResizeType(movieClip.getScaleLimitType());
        control.setResizeScale(movieClip.getScale());
        control.setResizeRotation(movieClip.getRotationAngle());
        control.setResizeAnchor(movieClip.getTranslateLimit());
        control.setResizeOffset(new Vector3(movieClip.getTranslateX(), movieClip.getTranslateY(), 0.0f));
        control.setEnabled2(true);
    }

    /**
     * Type 0 disables the colour filter. Types 1 to 3 load a LUT bitmap and map the type through
     * toColorFilterType. A failed open or load, or an unmapped type that makes toColorFilterType
     * throw, is logged and disables the filter. The loader is closed after setLut by
     * try-with-resources.
     */
    private void applyColor(MovieClip movieClip, ColorFilterLayer.ColorFilterControl control) {

        int type = movieClip.getColorFilterType();
        if (type != 0) {

            control.setMixRate(movieClip.getColorFilterOpacity());
            try (BitmapLoader lutAsset = BitmapLoader.open(movieClip.getColorFilterUri())) {

                control.setLut(toColorFilterType(type), lutAsset.load());
                control.setEnabled2(true);
            } catch (Exception e) {

                Log.e(TAG, e.getMessage(), e);
                control.setEnabled2(false);
            }
            return;
        }

        control.setEnabled2(false);
    }

    /**
     * An in-transition is active before the clip's start plus its start offset; an out-transition
     * is active after the clip's end minus its start offset. When both match, the out-transition's
     * settings overwrite the in-transition's. Progress is the elapsed time since the transition
     * start divided by its duration.
     */
    private void updateTransition(MovieClip movieClip, long presentationTimeUs) {

        boolean isTransitionActive = false;

        Timeline.ClipEntry nextClipEntry = clipProvider.findByUuid(movieClip.getLabel());
        Transition inTransition = nextClipEntry.getPreviousTransition();
        Transition outTransition = nextClipEntry.getTransition();

        long duration = 0;
        long transitionStartTime = 0;

        TransitionFilter.TransitionController transitionController = getTransitionFilter();

        if (inTransition != null) {

            long transitionTime = nextClipEntry.getStartTime() + inTransition.getStartUs();
            if (presentationTimeUs < transitionTime) {

                // The duration comes from the transition stored on the previous clip. Example:
                // clip starts at 5,000,000, in-offset 1,000,000, previous clip's offset 1,000,000;
                // the transition starts at 5,000,000, and time 5,250,000 gives progress 0.25.
                Timeline.ClipEntry clipEntry = nextClipEntry.previous();
                duration = clipEntry.getClip().getTransition().getStartUs();
                transitionStartTime = transitionTime - duration;
                isTransitionActive = true;

                transitionController.switchTo(inTransition.getType());
                transitionController.setInterpolator(inTransition.getInterpolator());

                if(inTransition.isReversed()) {

                    transitionController.setDirection(inTransition.getDirection());
                }
            }
        }

        if (outTransition != null) {

            // Example: clip starts at 0, lasts 5,000,000, out-offset 1,000,000; the transition
            // time is 4,000,000, and with a duration of 1,000,000, time 4,500,000 gives progress
            // 0.5.
            long transitionTime = nextClipEntry.getStartTime() + nextClipEntry.getDuration() - outTransition.getStartUs();
            if (presentationTimeUs > transitionTime) {

                duration = nextClipEntry.getClip().getTransition().getStartUs();
                transitionStartTime = transitionTime;
                isTransitionActive = true;

                transitionController.switchTo(outTransition.getType());
                transitionController.setInterpolator(outTransition.getInterpolator());

                if(outTransition.isReversed()) {

                    transitionController.setDirection(outTransition.getDirection());
                }
            }
        }

        // Progress is set only while a transition is active; otherwise the filter is just
        // disabled.
        transitionController.setEnabled2(isTransitionActive);

        if (isTransitionActive) {

            transitionController.setProgress((float)(presentationTimeUs - transitionStartTime) / duration);
        }
    }

    /**
     * Runs the chain's renderFrame pass against the shared frame buffer; renderGraph later submits
     * the drawing.
     */
    private void applyGraph(EffectChain graph, long deltaTime, long timestamp) {

        graph.renderFrame(frameBuffer, deltaTime, timestamp);
    }

    private void applyTransition(long deltaTime, long timestamp) {

        transitionGraph.renderFrame(frameBuffer, deltaTime, timestamp);
    }

    /**
     * The chain's filters may leave a different target bound, so whatever target the frame buffer
     * holds after submitFrame is the rendered result. That result is copied into the chain's
     * output target, and the caller's target is restored.
     */
    private void renderGraph(EffectChain graph, long deltaTime, long timestamp) {

        final RenderTarget sourceTarget = frameBuffer.getRenderTarget();

        frameBuffer.setRenderTarget(graph.getMasterTarget(), false);
        graph.submitFrame(frameBuffer, deltaTime, timestamp);

        final RenderTarget renderedTarget = frameBuffer.getRenderTarget();

        frameBuffer.setRenderTarget(graph.getOutput(), false);
        {
            GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            fullFrameRect.drawFrame( renderedTarget.getTexture(), mvpMatrix);
        }
        frameBuffer.setRenderTarget(sourceTarget, false);

        GLES20.glFlush();
    }

    /**
     * Clears the chain's output target to transparent black and restores the previous target.
     */
    private void clearGraph(EffectChain graph) {

        RenderTarget sourceTarget = frameBuffer.getRenderTarget();
        {
            frameBuffer.setRenderTarget(graph.getOutput(), false);
            GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        frameBuffer.setRenderTarget(sourceTarget, false);
    }

    /**
     * Draws into whatever target is currently bound: first the master output, then the transition
     * chain's submitted drawing over it.
     */
    private void renderTransitionOutput(long deltaTime, long timestamp) {

        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        fullFrameRect.drawFrame( masterGraph.getOutput().getTexture(), mvpMatrix);
        transitionGraph.submitFrame(frameBuffer, deltaTime, timestamp);
    }

    /**
     * Copies the currently bound target into a pooled target of the output size. Ownership of the
     * returned target passes to the output frame, whose release callback returns it to the pool.
     */
    private RenderTarget renderToTarget() {

        final RenderTarget sourceTarget = frameBuffer.getRenderTarget();
        final RenderTarget renderTarget = renderTargetPool.acquire(width, height);
        frameBuffer.setRenderTarget(renderTarget, false);

        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        fullFrameRect.drawFrame( sourceTarget.getTexture(), mvpMatrix);
        frameBuffer.setRenderTarget(sourceTarget, false);

        return renderTarget;
    }

    /**
     * Errors from close are printed and swallowed so rendering continues.
     */
    private void closeFrame(MediaFrame frame2) {

        try {
            final MediaFrame frame = frame2;
            frame.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Maps 1 to Lookup, 2 to Remap and 3 to Table; any other value throws
     * IllegalArgumentException.
     */
    private ColorFilterLayer.ColorFilterType2 toColorFilterType(int mode) {

        switch (mode) {
            case 1:
                return ColorFilterLayer.ColorFilterType2.Lookup;
            case 2:
                return ColorFilterLayer.ColorFilterType2.Remap;
            case 3:
                return ColorFilterLayer.ColorFilterType2.Table;
        }

        throw new IllegalArgumentException(TAG + ": Not supported ColorFilter type. " + mode);
    }

    /**
     * Each of these getters picks the master or slave chain by the flag and casts the looked-up
     * control to that effect's control type.
     */
    private OrientedLayerFilter.OrientedLayerControl getFlipFilter(boolean master) {

        if(master) {

            return (OrientedLayerFilter.OrientedLayerControl) findFilter(masterGraph, EffectType.FLIP_AND_ROTATE);
        }else{

            return (OrientedLayerFilter.OrientedLayerControl) findFilter(slaveGraph, EffectType.FLIP_AND_ROTATE);
        }
    }

    private GroupFilter.GroupFilterControl getAdjustFilter(boolean master) {

        if(master) {

            return (GroupFilter.GroupFilterControl) findFilter(masterGraph, EffectType.ADJUST);
        }else{

            return (GroupFilter.GroupFilterControl) findFilter(slaveGraph, EffectType.ADJUST);
        }
    }

    private ResizeBgFilter.BackgroundControl getResizeFilter(boolean master) {

        if(master) {

            return (ResizeBgFilter.BackgroundControl) findFilter(masterGraph, EffectType.CROP);
        }else{

            return (ResizeBgFilter.BackgroundControl) findFilter(slaveGraph, EffectType.CROP);
        }
    }

    private ColorFilterLayer.ColorFilterControl getColorFilter(boolean master) {

        if(master) {

            return (ColorFilterLayer.ColorFilterControl) findFilter(masterGraph, EffectType.COLOR);
        }else{

            return (ColorFilterLayer.ColorFilterControl) findFilter(slaveGraph, EffectType.COLOR);
        }
    }

    /**
     * The transition control is the only one looked up in the transition chain.
     */
    private TransitionFilter.TransitionController getTransitionFilter() {

        return (TransitionFilter.TransitionController) findFilter(transitionGraph, EffectType.TRANSITION);
    }

    /**
     * Returns the control stored at the type's slot value. Example of the check below: master
     * chain with TRANSITION gives false XOR true, which throws; transition chain with TRANSITION
     * gives true XOR true, which passes.
     */
    private IFilterControl findFilter(EffectChain graph, EffectType type) {

        // The transition filter lives only in the transition graph, and that graph holds nothing else.
        if(graph == transitionGraph ^ type == EffectType.TRANSITION) {

            throw new IllegalArgumentException(TAG + " : Can not found " + type + ". (graph : " + graph + ")");
        }
        return graph.getFilterControl(type.getValue());
    }

    /**
     * Rejects formats the output pad does not accept, or that are not video. The output keeps the
     * input's name and frame rate but uses the filter's size. Example: a 0x0 builder and 1920x1080
     * input output 1920x1080, while a 1280x720 builder outputs 1280x720 for any input.
     */
    @Override
    public boolean onFormat(FilterCapabilitySet filterCapabilitySet, FilterFormat filterFormat) throws ShakePreviewFilter {

        OutputPad outputPad = getOutputPad(0);
        if (!outputPad.acceptsFormat(this, filterFormat)) {
            throw new ShakePreviewFilter(TAG+" Runtime Cap Negotiation Failed");
        }

        if(!(filterFormat instanceof VideoFormat)) {

            throw new ShakePreviewFilter(TAG+" format is not VideoFormat");
        }

        VideoFormat oldFormat = (VideoFormat)filterFormat;

        if(this.width == 0 || this.height == 0) {

            this.width = oldFormat.getWidth();
            this.height = oldFormat.getHeight();
        }

        VideoFormat videoFormat =
                new VideoFormat(
                        oldFormat.getName(),
                        this.width,
                        this.height,
                        oldFormat.getFrameRate());

        outputPad.setFormat(this, videoFormat);
        return true;
    }

    /**
     * Forwards every event unchanged to the output pad.
     */
    @Override
    public boolean onEvent(FilterCapabilitySet filterCapabilitySet, MediaEvent mediaEvent) {

        OutputPad outputPad = getOutputPad( 0 );
        FilterUtils.offerOutput( this, outputPad, mediaEvent );

        return false;
    }

    /**
     * Rendering happens on demand: each downstream request tries to produce one frame.
     */
    @Override
    public boolean onOutputRequested(OutputPad outputPad) {

        return hasPendingWork();
    }

    /**
     * The frame carries no data object. Its release callback returns the target to the pool, so
     * the target stays in use until downstream releases the frame.
     */
    private TextureMediaFrame wrapTargetFrame(final RenderTarget target, long timestamp) {

        return new TextureEvent(
                target.getTexture(),
                timestamp,
                null,
                () -> releaseTarget(target));
    }

    private void releaseTarget(RenderTarget target) {

        renderTargetPool.release(target);
    }

    /**
     * An EffectChain that initialises each added filter against the shared frame buffer through
     * FilterQueue, and releases it through FilterQueue when removed.
     */
    public static class FrameBufferGraph extends EffectChain {

        private final FrameBuffer frameBuffer;

        public FrameBufferGraph(FrameBuffer frameBuffer) {

            this.frameBuffer = frameBuffer;
        }

        @Override
        public void addFilter(Filter filter) {

            insertFilterWithListener( -1, filter, null );
        }

        @Override
        public void removeFilter( Filter filter ) {

            super.removeFilter( filter );

            FilterQueue.release( filter );
        }

        @Override
        public void insertFilter( int blendingMode, Filter filter)
        {
            insertFilterWithListener( blendingMode, filter, null );
        }

        /**
         * A negative mode appends the filter; otherwise it is inserted at that slot.
         * Initialisation follows insertion, and both callers here pass a null listener.
         */
        private void insertFilterWithListener( int blendingMode, Filter filter, Filter.OnFilterAddedListener listener ) {

            if (blendingMode < 0) {
                super.addFilter(filter);
            } else {
                super.insertFilter(blendingMode, filter);
            }

            FilterQueue.initialize( frameBuffer, filter );

            if ( listener != null ) {

                listener.onFilterAdded( FilterQueue.getFilterControl( filter ) );
            }
        }
    }
}
