/*
 * Draws a BaseFilter as a textured quad into this node's own target, once per input port. The
 * first port sizes, reallocates and clears the target, and each port's quad is reshaped by
 * transformCorners and blended as its connection options say. The filter is attached on attach
 * unless it is already ready, and it is released only if this node attached it.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Log;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;
import com.navercorp.android.vfx.lib.sprite.VfxSpriteBatcher;
import filters.BaseFilter;

import java.util.Iterator;
import java.util.Map;

public class TextureNode extends VfxNode {

	/**
	 * Four values handed to the output target's clear call at the start of each pass; all zero by
	 * default.
	 */
	public float[] corners;
	public BaseFilter texture;
	/**
	 * Set only when this node attached the texture to the context itself, and only then do
	 * setTexture and onRelease release it.
	 */
	public boolean inputAttached;
	public int[] bufferSize;

	public TextureNode(final String name, BaseFilter texture) {
		this(name, texture, -1000, -1000);
	}

	public TextureNode(final String name, BaseFilter texture, final int width, final int height) {
		super(name);
		this.corners = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };
		this.inputAttached = false;
		this.texture = texture;
		this.bufferSize = new int[] { width, height };
	}

	public float[] getCorners() {
		return corners;
	}

	public BaseFilter getTexture() {
		return texture;
	}

	/**
	 * Maps the clip-space quad onto a target of aoiWidth x aoiHeight holding a source of
	 * bufferWidth x bufferHeight, placed by scaleType. It returns the corners top-left,
	 * bottom-left, bottom-right, top-right, matching the UV order in onProcess.
	 */
	public PointF[]
	transformCorners(final VfxNode.ScaleType scaleType,
					 final float aoiWidth, final float aoiHeight, final float bufferWidth, final float bufferHeight,
					 final Matrix4f matrix) {
		final RectF dst = new RectF(-1.0f, 1.0f, 1.0f, -1.0f);
		final Matrix4f pos = new Matrix4f();

		float scale;
		// FIT_XY has no case, so its quad keeps the full ±1 extent and stretches over the whole
		// target.
		switch (scaleType) {
			case CENTER:
				scale = 1.0f;
				// Native size, centred: a 320x240 source in a 640x480 target gives corners at
				// ±0.5.
				pos.scale(bufferWidth / aoiWidth * scale, bufferHeight / aoiHeight * scale, 1.0f);
				break;

			case MATRIX:
				// Native size anchored top-left: the shift puts the scaled left and top edges at
				// -1 and 1, so 320x240 in 640x480 spans x -1..0 and y 1..0.
				float tx = (-aoiWidth + bufferWidth) * 2.0f / (2.0f * aoiWidth);
				float ty = (aoiHeight - bufferHeight) * 2.0f / (2.0f * aoiHeight);
				pos.translate(tx, ty, 0.0f);
				pos.scale(bufferWidth / aoiWidth, bufferHeight / aoiHeight, 1.0f);
				break;

			case CENTER_CROP:
				// Fills the target and overflows the other axis: 100x50 in 200x200 gives scale
				// max(2, 4) = 4, so x spans ±2 and y spans ±1.
				scale = Math.max(1.0f / (bufferWidth / aoiWidth), 1.0f / (bufferHeight / aoiHeight));
				pos.scale(bufferWidth / aoiWidth * scale, bufferHeight / aoiHeight * scale, 1.0f);
				break;

			case CENTER_INSIDE:
				scale = Math.min(1.0f / (bufferWidth / aoiWidth), 1.0f / (bufferHeight / aoiHeight));
				// The cap keeps a small source from being enlarged: 100x50 in 200x200 gives min(2,
				// 4) = 2, capped to 1, so x spans ±0.5 and y spans ±0.25.
				scale = Math.min(scale, 1.0f);
				pos.scale(bufferWidth / aoiWidth * scale, bufferHeight / aoiHeight * scale, 1.0f);
				break;

			case FIT_CENTER:
				// Like CENTER_INSIDE without the cap, so 100x50 in 200x200 is scaled by 2 and
				// spans x ±1, y ±0.5.
				scale = Math.min(1.0f / (bufferWidth / aoiWidth), 1.0f / (bufferHeight / aoiHeight));
				pos.scale(bufferWidth / aoiWidth * scale, bufferHeight / aoiHeight * scale, 1.0f);
				break;

			case FIT_START:
				scale = Math.min(1.0f / (bufferWidth / aoiWidth), 1.0f / (bufferHeight / aoiHeight));
				tx = (-aoiWidth + bufferWidth * scale) * 2.0f / (2.0f * aoiWidth);
				ty = (aoiHeight - bufferHeight * scale) * 2.0f / (2.0f * aoiHeight);
				pos.translate(tx, ty, 0.0f);
				pos.scale(bufferWidth / aoiWidth * scale, bufferHeight / aoiHeight * scale, 1.0f);
				break;

			case FIT_END:
				scale = Math.min(1.0f / (bufferWidth / aoiWidth), 1.0f / (bufferHeight / aoiHeight));
				tx = (aoiWidth - bufferWidth * scale) * 2.0f / (2.0f * aoiWidth);
				ty = (-aoiHeight + bufferHeight * scale) * 2.0f / (2.0f * aoiHeight);
				pos.translate(tx, ty, 0.0f);
				pos.scale(bufferWidth / aoiWidth * scale, bufferHeight / aoiHeight * scale, 1.0f);
				break;
		}
		pos.scale(2.0f / bufferWidth, 2.0f / bufferHeight, 1.0f); // transform to clip space
		// Matrix4f calls post-multiply, so on a point these steps run from the last call back:
		// into source pixels centred on the quad, through matrix, back to ±1 units, then the
		// placement above.
		if (matrix != null) {
			pos.multiply(matrix);
		}
		pos.scale(bufferWidth / 2.0f, bufferHeight / 2.0f, 1.0f); // transform to screen space (buffer)

		float[] x = new float[] {
			dst.left,
			dst.left,
			dst.right,
			dst.right
		};

		float[] y = new float[] {
			dst.top,
			dst.bottom,
			dst.bottom,
			dst.top
		};

		float x_, y_;
		float[] m = pos.getArray();
		for (int i = 0; i < 4; i++) {
			x_ = m[0] * x[i] + m[4] * y[i] + m[12];
			y_ = m[1] * x[i] + m[5] * y[i] + m[13];
			x[i] = x_;
			y[i] = y_;
		}

		PointF[] points = new PointF[4];
		for (int i = 0; i < 4; i++) {
			points[i] = new PointF(x[i], y[i]);
		}

		return points;
	}

	public void setCorners(float x1, float y1, float x2, float y2) {
		corners[0] = x1;
		corners[1] = y1;
		corners[2] = x2;
		corners[3] = y2;
	}

	/**
	 * The old filter is released only if this node attached it; a new filter that is not ready is
	 * attached now if a context is bound, otherwise it is left for onAttach.
	 */
	public void
	setTexture(BaseFilter buffer) {
		if (this.texture != null)
		{
			if (inputAttached) {
				this.texture.release();
				inputAttached = false;
			}
		}
		if (buffer != null && buffer.isReady() == false) {
			if (context != null) {
				buffer.attachContext(context);
				inputAttached = true;
			}
		}
		this.texture = buffer;
	}

	@Override
	public void onAttach() {
		// An already ready filter keeps inputAttached false, so this node never releases it.
		if (texture.isReady()) {
			inputAttached = false;
			return;
		}
		texture.attachContext(context);
		inputAttached = true;
	}

	@Override
	public void onFinish() {
		// finish runs only once every next node has finished, so the target is freed after its
		// readers are done; the next pass reallocates it.
		if (bufferAllocated) {
			getOutputBuffer().release();
			bufferAllocated = false;
		}
	}

	@Override
	public void onInitialize() {
		if (bufferAllocated) {
			getOutputBuffer().release();
			bufferAllocated = false;
		}
	}

	@Override
	public void onProcess() {
		Iterator<Integer> keys = getInputConnections().keySet().iterator();
		// ************************************************************************************************************************
		// set render buffer
		// ************************************************************************************************************************
		RenderTarget2 blender = getOutputBuffer();

		VfxSpriteBatcher injector = new VfxSpriteBatcher();

		// texture will be rendered normally.
		PointF[] corners = new PointF[4];
		PointF[] uvCoords = new PointF[] {new PointF(0.0f, 0.0f), new PointF(0.0f, 1.0f), new PointF(1.0f, 1.0f), new PointF(1.0f, 0.0f)};

		// the output buffer is allocated on the first input port only
		boolean first = true;
		while (keys.hasNext()) {
			Integer next = keys.next();
			// Ports come in ascending key order from the TreeMap, so the lowest port sets the
			// target size.
			Map<Integer, NodeConnection> sources = getInputConnections().get(next);
			Map<Integer, RenderTarget2> inputBuffers = toBuffers(sources);

			if (first) {
				int[] bufferSize = resolveBufferSize(inputBuffers, this.bufferSize[0], this.bufferSize[1]);
				if (bufferSize[0] <= 0 || bufferSize[1] <= 0) {
					if (RenderEngine2.DEBUG) {
						Log.e("Vfx", "Invalid node buffer size (" + bufferSize[0] + "x" + bufferSize[1] + ").");
					}
					return;
				}

				if (bufferAllocated) {
					blender.release();
				}
				blender.initBlank(context, bufferSize[0], bufferSize[1]);
				bufferAllocated = true;
				RenderTarget2 buffer = getOutputBuffer();
				buffer.clear(getCorners()[0], getCorners()[1], getCorners()[2], getCorners()[3]);
				first = false;
			}

			// Reset for each port because transformCorners below replaces the array, and a port
			// without options draws over the full target.
			corners[0] = new PointF(-1.0f, 1.0f);
			corners[1] = new PointF(-1.0f, -1.0f);
			corners[2] = new PointF(1.0f, -1.0f);
			corners[3] = new PointF(1.0f, 1.0f);

			RenderOptions options;
			if (sources != null && sources.size() > 0) {
				Iterator<Integer> keys2 = sources.keySet().iterator();
				if (keys2 == null || !keys2.hasNext()) {
					if (RenderEngine2.DEBUG) {
						Log.w("Vfx", "No input node connection key.");
					}
					continue;
				}
				// Only one connection's options are used per port; with several connections, the
				// HashMap gives no defined choice.
				options = sources.get(keys2.next()).getOptions();
				if (options != null) {
					RenderTarget2 buffer = blender;
					ScaleType scaleType = options.getScaleType();
					Matrix4f matrix = options.getMatrix();
					// The input with the lowest output-port key gives the source size that is
					// fitted into the target.
					int minKey = Integer.MAX_VALUE;
					for (Integer key : inputBuffers.keySet()) {
						if (key < minKey) {
							minKey = key;
						}
					}
					RenderTarget2 bufferTemp = inputBuffers.get(minKey);
					corners = transformCorners(scaleType, buffer.getWidth(), buffer.getHeight(), bufferTemp.getWidth(), bufferTemp.getHeight(), matrix);
				}
			} else {
				options = null;
			}

			// ********************************************************************************************************************
			// setup alpha blending
			// ********************************************************************************************************************
			boolean blendEnabled = false;
			if (options != null) {
				// RenderOptions starts disabled, so a connection blends only after enable() is
				// called on it.
				blendEnabled = options.isEnabled();
			}
			if (blendEnabled) {
				GLES20.glEnable(GLES20.GL_BLEND);
				int[] factors = options.getBlendFactors();
				int[] equations = options.getBlendEquations();
				GLES20.glBlendFuncSeparate(factors[0], factors[1], factors[2], factors[3]);
				GLES20.glBlendEquationSeparate(equations[0], equations[1]);
			}

			// ********************************************************************************************************************
			// FINAL OUTPUT BUFFER RENDERING
			// ********************************************************************************************************************

			injector.begin(blender, inputBuffers, blender.getBounds());
			injector.addPointsQuad(corners, true, uvCoords, true, VfxSpriteBatcher.TextureMatchingType.NORMAL);
			injector.drawBatch(context, texture);

			if (blendEnabled) {
				GLES20.glDisable(GLES20.GL_BLEND);
			}
		}

	}

	@Override
	public void onRelease() {
		if (inputAttached) {
			inputAttached = false;
			this.texture.release();
		}
	}

}
