/*
 * Per-connection draw settings: TextureNode passes the scale type and matrix to transformCorners
 * and applies the blend factors and equations only while enabled is set. Blend defaults are
 * source-over for colour, ONE/ONE for alpha and FUNC_ADD for both equations. The blend getters
 * build new arrays on each call, while the coordinate getters hand out the stored arrays that
 * their setters change in place.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import android.opengl.GLES20;
import android.renderscript.Matrix4f;

public class RenderOptions {

	public VfxNode.ScaleType scaleType;
	public Matrix4f matrix;
	public float[] srcCoords;
	public float[] dstCoords;
	public float alpha;
	public int srcRgb;
	public int dstRgb;
	public int srcAlpha;
	public int dstAlpha;
	public int rgbEquation;
	public int alphaEquation;
	public boolean enabled;

	public RenderOptions(VfxNode.ScaleType scaleType, Matrix4f matrix){
		// Defaults: source coords (0,0), destination coords (1,1) and alpha 0.
		this(scaleType, matrix, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f);
	}

	public RenderOptions(VfxNode.ScaleType scaleType, Matrix4f matrix, float sx, float sy, float dx, float dy, float alpha) {
		// Blending stays off until enable() is called; TextureNode ignores all these factors while
		// it is off.
		this.enabled = false;
		this.srcRgb = GLES20.GL_SRC_ALPHA;
		this.dstRgb = GLES20.GL_ONE_MINUS_SRC_ALPHA;
		this.srcAlpha = GLES20.GL_ONE;
		this.dstAlpha = GLES20.GL_ONE;
		this.rgbEquation = GLES20.GL_FUNC_ADD;
		this.alphaEquation = GLES20.GL_FUNC_ADD;
		this.scaleType = scaleType;
		this.matrix = matrix;
		this.srcCoords = new float[] { sx, sy };
		this.dstCoords = new float[] { dx, dy };
		this.alpha = alpha;
	}

	public void disable() {
		this.enabled = false;
	}

	public void enable() {
		this.enabled = true;
	}

	public int[] getBlendEquations() {
		return new int[] { rgbEquation, alphaEquation };
	}

	public int[] getBlendFactors() {
		// Order matches glBlendFuncSeparate: srcRGB, dstRGB, srcAlpha, dstAlpha.
		return new int[] { srcRgb, dstRgb, srcAlpha, dstAlpha };
	}

	public Matrix4f getMatrix() {
		return matrix;
	}

	public float getAlpha() {
		return alpha;
	}

	public float[] getDstCoords() {
		return dstCoords;
	}

	public VfxNode.ScaleType getScaleType() {
		return scaleType;
	}

	public float[] getSrcCoords() {
		return srcCoords;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setBlendEquations(int rgbEquation, int alphaEquation) {
		this.rgbEquation = rgbEquation;
		this.alphaEquation = alphaEquation;
	}

	public void setBlendFactors(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
		this.srcRgb = srcRgb;
		this.dstRgb = dstRgb;
		this.srcAlpha = srcAlpha;
		this.dstAlpha = dstAlpha;
	}

	public void setMatrix(Matrix4f matrix) {
		this.matrix = matrix;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setDstCoords(float x, float y) {
		dstCoords[0] = x;
		dstCoords[1] = y;
	}

	public void setScaleType(VfxNode.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	public void setSrcCoords(float x, float y) {
		srcCoords[0] = x;
		srcCoords[1] = y;
	}

}
