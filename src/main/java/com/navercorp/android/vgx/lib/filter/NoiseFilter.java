/*
 * Adds noise to the frame using a program built from default_vs.glsl and random_noise_fs.glsl
 * under EffectPipeline's shader URI. create builds the program, onProgramReady looks up the uSize,
 * uAmount and uSeed uniforms, and onPreDraw uploads current values after the base class's setup.
 * Size and amount keep what the setters last stored (2.0 and 0.05 by default) and are read only at
 * draw time, so changes need no rebuild.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.FrameClock;
import app.gl2.Sprite2;

import java.util.Map;

public class NoiseFilter extends VgxFilter {
	/**
	 * -1 until onProgramReady runs; onPreDraw uploads a uniform only when its location is zero or
	 * more.
	 */
	private int sizeLocation = -1;
	private float size = 2.0f;
	private int amountLocation = -1;
	private float amount = 0.05f;
	private int seedLocation = -1;

	public NoiseFilter() {
		filterName = "Noise";
	}

	@Override
	public void onProgramReady() {
		super.onProgramReady();
		sizeLocation = getProgram().getUniformLocation("uSize");
		amountLocation = getProgram().getUniformLocation("uAmount");
		seedLocation = getProgram().getUniformLocation("uSeed");
	}

	public void setSize(float size) {
		this.size = size;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	public void create(EffectPipeline context) {
		super.createProgramFromUris(
				context,
				Uri.parse(EffectPipeline.getShaderUri().toString() +
						"default_vs.glsl"),
				Uri.parse(EffectPipeline.getShaderUri().toString() +
						"random_noise_fs.glsl"));
	}

	@Override
	public void onPreDraw(Sprite2 context, Map<Integer, Sprite2> textureSource, Rect boundRect) {
		super.onPreDraw(context, textureSource, boundRect);
		if (sizeLocation >= 0) {
			GLES20.glUniform1f(sizeLocation, size);
		}
		if (amountLocation >= 0) {
			GLES20.glUniform1f(amountLocation, amount);
		}
		if (seedLocation >= 0) {
			// The seed is not cached; FrameClock.getSeed() is read again on every draw.
			GLES20.glUniform1f(seedLocation, FrameClock.getSeed());
		}
	}
}
