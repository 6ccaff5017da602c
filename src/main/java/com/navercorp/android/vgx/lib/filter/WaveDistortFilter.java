/*
 * Animates a wave distortion with a program built from default_vs.glsl and wave_distort_fs.glsl,
 * sending a running time plus five tuning values. create builds the program, onProgramReady
 * resolves the six uniforms and restarts time at 0, and each onPreDraw uploads the values and
 * advances time. Setters only store values, which take effect at the next draw.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class WaveDistortFilter extends VgxFilter {

	public WaveDistortFilter() {
		filterName = "WaveDistort";
	}

	/**
	 * Steps by 0.1 per draw rather than by elapsed time, so the animation speed follows the frame
	 * rate.
	 */
	private int timeLocation = -1;
	private float time = 0.0f;
	private int distortionIntensity1Location = -1;
	private float distortionIntensity1 = 3.0f;
	private int distortionIntensity2Location = -1;
	private float distortionIntensity2 = 1.0f;
	private int distortionSpeedLocation = -1;
	private float distortionSpeed = 0.2f;
	private int scrollSpeedLocation = -1;
	private float scrollSpeed = 0.1f;
	private int waveIntensityLocation = -1;
	private float waveIntensity = 0.1f;

	@Override
	public void onProgramReady() {
		super.onProgramReady();
		timeLocation = getProgram().getUniformLocation("uTime");
		distortionIntensity1Location = getProgram().getUniformLocation("uDistortionIntensity1");
		distortionIntensity2Location = getProgram().getUniformLocation("uDistortionIntensity2");
		distortionSpeedLocation = getProgram().getUniformLocation("uDistortionSpeed");
		scrollSpeedLocation = getProgram().getUniformLocation("uScrollSpeed");
		waveIntensityLocation = getProgram().getUniformLocation("uWaveIntensity");

		// A rebuilt program starts its animation from the beginning.
		time = 0.0f;
	}

	public void setDistortionIntensity1(float distortionIntensity1) {
		this.distortionIntensity1 = distortionIntensity1;
	}

	public void setDistortionIntensity2(float distortionIntensity2) {
		this.distortionIntensity2 = distortionIntensity2;
	}

	public void setDistortionSpeed(float distortionSpeed) {
		this.distortionSpeed = distortionSpeed;
	}

	public void setScrollSpeed(float scrollSpeed) {
		this.scrollSpeed = scrollSpeed;
	}

	public void setWaveIntensity(float waveIntensity) {
		this.waveIntensity = waveIntensity;
	}

	@Override
	public void create(EffectPipeline context) {
		super.createProgramFromUris(
				context,
				Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl"),
				Uri.parse(EffectPipeline.getShaderUri().toString() + "wave_distort_fs.glsl"));
	}

	@Override
	public void onPreDraw(Sprite2 context, Map<Integer, Sprite2> textureSource, Rect boundRect) {
		super.onPreDraw(context, textureSource, boundRect);
		if (timeLocation >= 0) {
			// The value is sent before the step, so the first frame after onProgramReady gets 0.
			GLES20.glUniform1f(timeLocation, time);
			time += 0.1f;

			Sprite2 textureContext = textureSource.get(0);
			// Wraps time once it passes texture height × scrollSpeed: a texture height of 1080
			// with scrollSpeed 0.1 gives a limit of 108, reached after about 1080 draws. This
			// check reads the sprite at key 0 and runs only when uTime was found.
			if (time > textureContext.getTextureHeight() * scrollSpeed) {
				time = 0.0f;
			}
		}
		if (distortionIntensity1Location >= 0) {
			GLES20.glUniform1f(distortionIntensity1Location, distortionIntensity1);
		}
		if (distortionIntensity2Location >= 0) {
			GLES20.glUniform1f(distortionIntensity2Location, distortionIntensity2);
		}
		if (distortionSpeedLocation >= 0) {
			GLES20.glUniform1f(distortionSpeedLocation, distortionSpeed);
		}
		if (scrollSpeedLocation >= 0) {
			GLES20.glUniform1f(scrollSpeedLocation, scrollSpeed);
		}
		if (waveIntensityLocation >= 0) {
			GLES20.glUniform1f(waveIntensityLocation, waveIntensity);
		}
	}
}
