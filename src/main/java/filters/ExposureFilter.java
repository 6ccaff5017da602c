/*
 * Draws through the exposure asset shader and uploads exposure as uValue0 on each frame. Both
 * constructors go through initialize, and the no-argument constructor passes 1.0f.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.Map;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

public class ExposureFilter extends BaseFilter2 {
	public float exposure;
	public int exposureHandle = -1;

	private void initialize(float exposure) {
		tag = "Exposure";
		setExposure(exposure);
	}

	public ExposureFilter(float exposure) {
		initialize(exposure);
	}

	public ExposureFilter() {
		this(1.0f);
	}

	@Override
	public void findUniformLocations() {
		super.findUniformLocations();
		exposureHandle = getProgram().getUniformLocation("uValue0");
	}

	@Override
	public void beforeDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
		super.beforeDraw(output, inputs, drawRect);
		// Skipped when the shader has no uValue0, which leaves the handle negative.
		if (exposureHandle >= 0) {
			GLES20.glUniform1f(exposureHandle, exposure);
		}
	}


	public float getExposure() {
		return exposure;
	}

	public void setExposure(float exposure) {
		// Read again by every beforeDraw, so a change applies to the next frame.
		this.exposure = exposure;
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.initWithSources(context, "glsl/default_vs.glsl", "glsl/exposure_fs.glsl");
	}

}
