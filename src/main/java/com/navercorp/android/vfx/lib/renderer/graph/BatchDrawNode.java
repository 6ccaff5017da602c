package com.navercorp.android.vfx.lib.renderer.graph;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.Iterator;
import java.util.Map;

import filters.BaseFilter2;
import app.vfx.render.RenderTarget2;

/**
 * {@link BatchDrawNode} is a {@link VfxNode} that draws each of its input connections onto the
 * target buffer, or onto the whole context surface when no target is bound.
 */
public class BatchDrawNode extends VfxNode {

    public boolean blendEnabled = true;

    /**
     * C'tor.
     *
     * @param name  Node name.
     */
    public BatchDrawNode(final String name, final boolean blendEnabled) {
        this(name, null, blendEnabled);
    }

    /**
     * C'tor.
     *
     * @param name      Node name.
     * @param target Target buffer.
     */
    public BatchDrawNode(final String name, final RenderTarget2 target, final boolean blendEnabled) {
        super(name);
        swapOutputBuffer(target);

        this.blendEnabled = blendEnabled;
    }

    // Lifecycle callbacks.
    @Override
    public void onAttach() {
        // nop.
    }

    @Override
    public void onInitialize() {
        // nop.
    }

    /**
     * Bind input buffer.
     *
     * @param target Input buffer.
     * @return Old target buffer.
     */
    public RenderTarget2 bindInput(final RenderTarget2 target) {
        return swapOutputBuffer(target);
    }

    @Override
    public void onProcess() {
        final Iterator<Integer> it = getInputConnections().keySet().iterator();
        final RenderTarget2 target = getOutputBuffer();
        // A new filter is attached and released on every call, so no filter state carries over
        // between frames.
        final BaseFilter2 filter = new BaseFilter2();
        filter.attachContext(context);

        // Blend state is set once for all inputs and switched off afterwards. This leaves GL_BLEND
        // disabled even if it was enabled before this node ran.
        if(blendEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        }
        // Each input connection is a separate draw over the same target, so with blending on,
        // later inputs are composited over earlier ones.
        while(it.hasNext()) {
            final int index = it.next();
            final Map<Integer, RenderTarget2> inputs = getInputBuffers(index);

            if(target != null) {
                filter.drawFrameSimple(target, inputs, target.getBounds());

            } else {
                // With no target bound, the draw covers the context surface, sized from the
                // context at draw time.
                filter.drawFrameSimple(null, inputs,
                        new Rect(0, 0, context.getWidth(), context.getHeight()));
            }
        }
        if(blendEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        filter.pause();
        filter.release();
    }

    @Override
    public void onRelease() {
        // nop.
    }

    @Override
    public void onFinish() {
        // nop.
    }
}
