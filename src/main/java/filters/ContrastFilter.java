/*
 * Draws through the contrast asset shader and uploads contrast as uValue0 on each frame. Both
 * constructors go through initialize, and the no-argument constructor passes 1.0f.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.Map;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

public class ContrastFilter extends BaseFilter2 {
	public float contrast;
	public int contrastHandle = -1;

	private void initialize(float contrast) {
		tag = "Contrast";
		setContrast(contrast);
	}

	public ContrastFilter(float contrast) {
		initialize(contrast);
	}

	public ContrastFilter() {
		this(1.0f);
	}

	@Override
	public void findUniformLocations() {
		super.findUniformLocations();
		contrastHandle = getProgram().getUniformLocation("uValue0");
	}

	@Override
	public void beforeDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
		super.beforeDraw(output, inputs, drawRect);
		// Skipped when the shader has no uValue0, which leaves the handle negative.
		if (contrastHandle >= 0) {
			GLES20.glUniform1f(contrastHandle, contrast);
		}
	}

	public float getContrast() {
		return contrast;
	}

	public void setContrast(float contrast) {
		// Read again by every beforeDraw, so a change applies to the next frame.
		this.contrast = contrast;
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.initWithSources(context, "glsl/default_vs.glsl", "glsl/contrast_fs.glsl");
	}

}
