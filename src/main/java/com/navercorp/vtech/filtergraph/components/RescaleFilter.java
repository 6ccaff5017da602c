/*
 * Rescales GL texture frames by a factor from a caller-supplied RescaleFunction, rendering each
 * input into a pooled RenderTarget of the scaled size. Pads are built from
 * RuntimeCapabilities.queryLevel() and passed to the constructor. onFormat negotiates the scaled
 * output size. isEndOfStream creates the FrameBuffer and FullFrameRect that hasPendingWork uses to
 * draw, and reset frees them and the pool. Output frames return their render target to the pool
 * when closed, so the pool size bounds how many frames can be in flight downstream.
 */
package com.navercorp.vtech.filtergraph.components;

import android.opengl.GLES20;
import android.util.Log;
import android.util.Size;

import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.OutputPad;
import com.navercorp.vtech.filtergraph.RuntimeCapabilities;
import com.navercorp.vtech.filtergraph.SurfaceFilterNode;
import com.navercorp.vtech.filtergraph.TextureMediaFrame;
import com.navercorp.vtech.filtergraph.VideoCapabilities;
import com.navercorp.vtech.filtergraph.VideoFormat;
import com.navercorp.vtech.filtergraph.ext.effect.program.FullFrameRect;
import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;
import com.navercorp.vtech.vodsdk.previewer.RenderTargetPool;
import com.navercorp.vtech.vodsdk.previewer.ShakePreviewFilter;
import com.navercorp.vtech.vodsdk.previewer.TextureEvent;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.util.Collections;
import java.util.List;

public class RescaleFilter extends SurfaceFilterNode {

    public static class Builder {
        private final String tag;
        private final RescaleFunction scaleFunction;
        private final RuntimeCapabilities capabilities;

        /**
         * Default number of render targets (16); a Builder has no setter, so this value is always
         * used.
         */
        private int poolSize = 0x10;

        public Builder(String tag, RescaleFunction scaleFunction, RuntimeCapabilities capabilities) {
            this.tag = tag;
            this.scaleFunction = scaleFunction;
            this.capabilities = capabilities;
        }

        public RescaleFilter build() {
            return new RescaleFilter(this);
        }
    }

    /**
     * Returns the factor applied to both dimensions, so the aspect ratio is kept. It is called
     * with the same input size in onFormat and for each frame.
     */
    public interface RescaleFunction {
        float computeScale(int width, int height);
    }

    private final String tag;
    private FullFrameRect frameRect;
    private FrameBuffer frameBuffer;
    private final RescaleFunction rescaleFunction;
    private final RenderTargetPool targetPool;
    private final Matrix transform = Matrix.identity();

    @Override
    public List<FilterCapabilitySet> createInputPads() {
        throw new UnsupportedOperationException("A RescaleFilter's input pads are not supposed to be created here");
    }

    /**
     * queryLevel() becomes the upper bound for both width and height, so frames larger than it in
     * either dimension are outside the pad's capabilities.
     */
    private static List<FilterCapabilitySet> buildInputPads(RuntimeCapabilities capabilities) {
        final int window = capabilities.queryLevel();

        VideoCapabilities video = new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setWidthRange(1,  window)
                .setHeightRange(1, window)
                .setFrameRateRange(1, 120).build();

        FilterCapabilitySet inputPad = new FilterCapabilitySet(video);

        return Collections.singletonList(inputPad);
    }

    @Override
    public List<OutputPad> createOutputPads() {
        throw new UnsupportedOperationException("A RescaleFilter's output pads are not supposed to be created here");
    }

    private static List<OutputPad> buildOutputPads(RuntimeCapabilities capabilities) {
        final int window = capabilities.queryLevel();

        VideoCapabilities video = new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setWidthRange(1,  window)
                .setHeightRange(1, window)
                .setFrameRateRange(1, 120).build();

        OutputPad outputPad = new OutputPad(video);

        return Collections.singletonList(outputPad);
    }

    @Override
    public boolean isEndOfStream() {

        // Allocates the GL objects used for drawing, with a 1x1 framebuffer whose render target is
        // swapped per frame; returns true.
        frameBuffer = FrameBuffer.create(tag + ".FrameBuffer", 0x01, 0x01);
        frameRect = new FullFrameRect(Texture.Type.TEXTURE_2D);
        return true;
    }

    @Override
    public boolean hasPendingWork() {

        // When no render target is free it does nothing and returns false, so input frames stay
        // queued until downstream closes some output.
        if(!targetPool.hasAvailable()) {
            return false;
        }

        MediaFrame next = FilterUtils.pollInput(this, getInputPad(0x00));

        if(next == null) {
            return false;
        }

        // A frame that is not a texture is closed and dropped, and true is returned so the caller
        // keeps processing.
        if(!(next instanceof TextureMediaFrame)) {

            closeFrame(next);
            return true;
        }

        TextureMediaFrame frame = (TextureMediaFrame) next;
        Size size = frame.getSize();

        Texture input = frame.getTexture();

        final float scale = rescaleFunction.computeScale(size.getWidth(), size.getHeight());

        frameBuffer.bindWithAttach();

        // Scaled sizes are truncated by the int cast. For example, 1920x1080 at 0.5 gives 960x540,
        // and 1080 at 0.333 gives 359.
        RenderTarget output = targetPool.acquire((int)(size.getWidth() * scale), (int)(size.getHeight() * scale));

        // The previous target is restored after drawing, so the framebuffer's own state is
        // unchanged between frames.
        RenderTarget previous = frameBuffer.getRenderTarget();

        frameBuffer.setRenderTarget(output, false);

        GLES20.glViewport(0x00, 0x00, output.getWidth(), output.getHeight());
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The draw uses the identity transform, so the whole input is stretched over the whole
        // target.
        frameRect.drawFrame(input, transform);

        frameBuffer.setRenderTarget(previous, false);
        frameBuffer.unbindWithDetach();

        TextureMediaFrame output_frame = wrapOutput(output, frame.getTimestamp(), frame.getData());

        // The draw is flushed before the input frame is closed, so the queued commands are
        // submitted before the input's texture is released.
        GLES20.glFlush();

        try
        {
            frame.close();
        }
        catch (Exception e) {

            Log.e(tag, e.getMessage(), e);
        }

        FilterUtils.offerOutput(this, getOutputPad(0x00), output_frame);

        return true;
    }

    @Override
    public boolean onOutputRequested(OutputPad outputPad) {

        // A downstream pull runs the same one-frame step as hasPendingWork.
        return hasPendingWork();
    }

    @Override
    public void reset() {

        targetPool.dispose();

        if(frameRect != null) {
            frameRect.release();
            frameRect = null;
        }

        if(frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
    }

    /**
     * The pads are fixed at construction from the builder's capabilities; the tag becomes
     * "RescaleFilter$" plus the builder tag and prefixes log and error messages.
     */
    private RescaleFilter(Builder builder) {

        super(false, buildInputPads(builder.capabilities), buildOutputPads(builder.capabilities));

        this.tag = RescaleFilter.class.getSimpleName() + "$" + builder.tag;
        this.rescaleFunction = builder.scaleFunction;
        this.targetPool = new RenderTargetPool(builder.poolSize);
    }

    @Override
    public boolean process() {
        return true;
    }

    private void closeFrame(MediaFrame input) {
        try {
            input.close();
        }
        catch (Exception e)
        {
            //ignore
        }
    }

    @Override
    public boolean onEvent(FilterCapabilitySet source, MediaEvent event) {

        // Every event is forwarded unchanged on output pad 0.
        FilterUtils.offerOutput(this, getOutputPad(0x00), event);

        return false;
    }

    @Override
    public boolean onFormat(FilterCapabilitySet source, FilterFormat _format) throws ShakePreviewFilter {

        if(_format == null) {

            throw new ShakePreviewFilter(tag + " : Runtime Cap Negotiation Failed");
        }

        VideoFormat input = (VideoFormat) _format;

        // Uses the same scale and truncation as hasPendingWork, so the negotiated size matches the
        // render targets it later acquires for that input size.
        final float scale = rescaleFunction.computeScale(input.getWidth(), input.getHeight());

        final int outputWidth = (int)(input.getWidth() * scale);
        final int outputHeight = (int)(input.getHeight() * scale);

        VideoFormat output = new VideoFormat("video/x-raw(Memory:GLMemory)", outputWidth, outputHeight, input.getFrameRate());

        if(!getOutputPad(0x00).acceptsFormat(this, output)) {

            throw new ShakePreviewFilter(tag + " : Runtime Cap Negotiation Failed. (width : " + outputWidth + ", height : " + outputHeight + ")");
        }

        getOutputPad(0x00).setFormat(this, output);

        return true;
    }

    private TextureMediaFrame wrapOutput(RenderTarget output, long timestamp, Object userdata) {

        // The frame's close callback returns the target to targetPool, and the input frame's data
        // is carried through as userdata.
        return new TextureEvent(output.getTexture(), timestamp, userdata, () -> releaseTarget(output));
    }

    private void releaseTarget(RenderTarget target) {

        targetPool.release(target);
    }
}
