/*
 * Draws through a program built from scale_filter_vs.glsl and scale_filter_softlight_fs.glsl,
 * feeding it two zoom matrices, three weights, an opacity and a second texture held in its own
 * Sprite2. The constructor stores the scale and fixed defaults, create builds the program, and
 * onProgramReady points the texture at the URI EffectPipeline.getLutAssets() gives for 10001 and
 * resolves the uniforms. onPreDraw loads that texture lazily when marked dirty, binds it and
 * uploads the uniforms; onPostDraw unbinds it. After releaseResources, onPreDraw makes an empty
 * sprite and binds it, loading nothing until a URI is set again.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class ScaleFilter extends VgxFilter {

	/**
	 * scale[0] feeds only uScaleMatrix1 and scale[1] only uScaleMatrix2, each as an equal zoom on
	 * both axes.
	 */
	private float[] scale = new float[]{1, 1};
	private float[] weights = new float[]{0.0f, 0.f, 0.f};
	private int scaleMatrix1Location = -1;
	private int scaleMatrix2Location = -1;
	private int weightFactorLocation = -1;
	private int samplerLocation = -1;
	private int valueLocation = -1;
	private float opacity = -1.0f;
	private Uri textureUri;
	/**
	 * Lets setTextureUri just record the URI; the sprite is reloaded at the next onPreDraw.
	 */
	private boolean textureDirty = false;

	private Sprite2 renderContext;

	public ScaleFilter(float scaleX, float scaleY) {
		filterName = "ScaleFilter";
		setScale(scaleX, scaleY);
		setWeights(0.55f, 0.3f, 0.15f);
		setOpacity(0.3f);
		renderContext = new Sprite2();
	}

	public void setOpacity(float opacity) {this.opacity = opacity;}

	@Override
	public void onPostDraw(Sprite2 context, Map<Integer, Sprite2> textureSource, Rect boundRect) {
		super.onPostDraw(context, textureSource, boundRect);
		if (samplerLocation >= 0) {
			// Unbinds only when the sampler was resolved, matching the bind in onPreDraw.
			unbindTexture(renderContext);
		}
	}

	public void setScale(float x, float y) {
		scale[0] = x;
		scale[1] = y;
	}

	public void setWeights(float a, float b, float c) {
		weights[0] = a;
		weights[1] = b;
		weights[2] = c;
	}

	@Override
	public void onProgramReady() {
		super.onProgramReady();
		// Runs on every program build, so any URI set earlier is replaced and reloaded on the next
		// draw.
		setTextureUri(EffectPipeline.getLutAssets().getUri(10001));
		scaleMatrix1Location = getProgram().getUniformLocation("uScaleMatrix1");
		scaleMatrix2Location = getProgram().getUniformLocation("uScaleMatrix2");
		weightFactorLocation = getProgram().getUniformLocation("uWeightFactor");
		samplerLocation = getProgram().getUniformLocation("uSampler1");
		valueLocation = getProgram().getUniformLocation("uValue0");
	}

	@Override
	public void create(EffectPipeline context) {
		super.createProgramFromUris(
				context,
				Uri.parse(EffectPipeline.getShaderUri().toString() + "scale_filter_vs.glsl"),
				Uri.parse(EffectPipeline.getShaderUri().toString() + "scale_filter_softlight_fs.glsl"));
	}

	public void setTextureUri(Uri textureUri) {
		this.textureUri = textureUri;
		textureDirty = true;
	}

	@Override
	public void onPreDraw(Sprite2 context, Map<Integer, Sprite2> textureSource, Rect boundRect) {
		super.onPreDraw(context, textureSource, boundRect);
		// Recreates the sprite after releaseResources set it to null.
		if (renderContext == null) {
			renderContext = new Sprite2();
		}
		if (textureDirty) {
			// With a null URI the flag is still cleared and the previously loaded texture, if any,
			// stays in place.
			if (textureUri != null) {
				renderContext.release();
				// this.context is the filter's own field, not the Sprite2 parameter of this
				// method.
				renderContext.initFromUri(this.context, textureUri);
			}
			textureDirty = false;
		}

		if (samplerLocation >= 0) {
			useTexture(samplerLocation, renderContext);
		}

		// Translate, zoom, translate back zooms around the centre (0.5, 0.5): with scale[0] = 2
		// the factor is 0.5, so coordinate 0 maps to 0.5 + 0.5 × (0 − 0.5) = 0.25 and 1 maps to
		// 0.75, sampling the middle half.
		Matrix4f scaleMatrix1 = new Matrix4f();
		scaleMatrix1.translate(0.5f, 0.5f, 0.0f);
		float zoomX = 1.0f / scale[0];
		scaleMatrix1.scale(zoomX, zoomX, 1.0f);
		scaleMatrix1.translate(-0.5f, -0.5f, 0.0f);

		Matrix4f scaleMatrix2 = new Matrix4f();
		scaleMatrix2.translate(0.5f, 0.5f, 0.0f);
		float zoomY = 1.0f / scale[1];
		scaleMatrix2.scale(zoomY, zoomY, 1.0f);
		scaleMatrix2.translate(-0.5f, -0.5f, 0.0f);

		if (scaleMatrix1Location >= 0) {
			GLES20.glUniformMatrix4fv(scaleMatrix1Location, 1, false, scaleMatrix1.getArray(), 0);
		}
		if (scaleMatrix2Location >= 0) {
			GLES20.glUniformMatrix4fv(scaleMatrix2Location, 1, false, scaleMatrix2.getArray(), 0);
		}
		if (weightFactorLocation >= 0) {
			GLES20.glUniform3f(weightFactorLocation, weights[0], weights[1], weights[2]);
		}
		if (valueLocation >= 0) {
			GLES20.glUniform1f(valueLocation, opacity);
		}
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
		if (renderContext != null) {
			renderContext.release();
			renderContext = null;
		}
		textureUri = null;
	}
}
