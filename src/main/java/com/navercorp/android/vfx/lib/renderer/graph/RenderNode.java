/*
 * Compositing node: on each process pass it sizes and clears its output target on the first input
 * port, draws every port's input buffers into it with a temporary filter, optionally with
 * source-over blending, then hands the result to the effect registered under outputKey.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import android.opengl.GLES20;
import android.util.Log;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;
import effect.Effect2;
import filters.BaseFilter2;

import java.util.Iterator;
import java.util.Map;

public class RenderNode extends VfxNode {

	public String outputKey;
	public boolean blendEnabled;
	public int[] bufferSize;

	public RenderNode(final String name, final String outputKey, boolean blendEnabled) {
		// With -1000, resolveBufferSize takes each side from the source at input port 0, output
		// port 0.
		this(name, outputKey, blendEnabled, -1000, -1000);
	}

	public RenderNode(final String name, final String outputKey, boolean blendEnabled, final int width, final int height) {
		super(name);
		this.outputKey = outputKey;
		this.blendEnabled = blendEnabled;
		this.bufferSize = new int[] { width, height };
	}

	@Override
	public void onAttach() {
		// not used
	}

	@Override
	public void onFinish() {
		// not used
	}

	@Override
	public void onInitialize() {
		// not used
	}

	@Override
	public void onProcess() {
		Iterator<Integer> keys = getInputConnections().keySet().iterator();
		// ************************************************************************************************************************
		// set render buffer
		// ************************************************************************************************************************
		RenderTarget2 blender = getOutputBuffer();
		BaseFilter2 injector = new BaseFilter2();
		injector.attachContext(context);

		if (blendEnabled) {
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
		}
		// the output buffer is allocated on the first input port only
		boolean first = true;
		while (keys.hasNext()) {
			int key = keys.next();
			Map<Integer, RenderTarget2> inputBuffers = getInputBuffers(key);

			if (first) {

				// For example, -1000x-1000 with a ready 640x480 source there yields 640x480; a
				// missing or unready source leaves -1000, and the pass aborts.
				int[] bufferSize = resolveBufferSize(inputBuffers, this.bufferSize[0], this.bufferSize[1]);
				if (bufferSize[0] <= 0 || bufferSize[1] <= 0) {
					if (RenderEngine2.DEBUG) {
						Log.e("Vfx", "Invalid node buffer size (" + bufferSize[0] + "x" + bufferSize[1] + ").");
					}
					// Blend state and the filter are undone on this early exit just as on the
					// normal one, so neither leaks past the pass.
					if (blendEnabled) {
						GLES20.glDisable(GLES20.GL_BLEND);
					}
					injector.pause();
					injector.release();
					return;
				}

				// A target from an earlier pass is freed before being reinitialised at the
				// possibly new size.
				if (bufferAllocated) {
					blender.release();
				}
				blender.initBlank(context, bufferSize[0], bufferSize[1]);

				bufferAllocated = true;
				RenderTarget2 buffer = getOutputBuffer();
				buffer.clear(0,0,0,0);
				first = false;

			}

			// All ports share one target, so later ports are drawn over earlier ones.
			injector.drawFrameSimple(blender, inputBuffers, blender.getBounds());
		}
		if (blendEnabled) {
			GLES20.glDisable(GLES20.GL_BLEND);
		}

		injector.pause();
		injector.release();

		Effect2 output = context.getFilterMap().getFilter(outputKey);
		// Without an effect under outputKey, the composite still stays as this node's output
		// buffer.
		if (output != null) {
			output.prepareSource(blender);
		}
	}

	@Override
	public void onRelease() {
		if (bufferAllocated) {
			getOutputBuffer().release();
			bufferAllocated = false;
		}
	}
}
