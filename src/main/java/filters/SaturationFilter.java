/*
 * Runs one shader pass that uploads a single saturation value to the fragment shader before each
 * draw. The default value is 1.0, and the uniform is skipped if the shader does not expose it.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import app.vfx.render.RenderTarget2;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

public class SaturationFilter extends BaseFilter2 {
	// Shader parameters
	public float saturation;
	/**
	 * Stays -1 until findUniformLocations finds the uniform, and upload is skipped while it is -1.
	 */
	public int saturationLocation = -1;

	public float getSaturation() {
		return saturation;
	}

	public void setSaturation(float value) {
		saturation = value;
	}

	public SaturationFilter() {
		this(1.f);
	}

	public SaturationFilter(float saturation) {
		tag = "Saturation";
		setSaturation(saturation);
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.initWithSources(context, "glsl/default_vs.glsl", "glsl/saturation_fs.glsl");
	}

	@Override
	public void findUniformLocations() {
		super.findUniformLocations();
		// The saturation shader reads this value from the uniform named uValue0.
		saturationLocation = getProgram().getUniformLocation("uValue0");
	}

	@Override
	public void beforeDraw(RenderTarget2 source, Map<Integer, RenderTarget2> inputBuffers, Rect viewBounds) {
		super.beforeDraw(source, inputBuffers, viewBounds);
		if (saturationLocation >= 0) {
			GLES20.glUniform1f(saturationLocation, saturation);
		}
	}
}
