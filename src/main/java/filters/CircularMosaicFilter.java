/*
 * Draws through the mosaic asset shaders and, on each frame, uploads the first input's size as
 * uValue0 and radius as uValue1.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.Map;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

public class CircularMosaicFilter extends BaseFilter2 {
	public int sizeHandle = -1;
	public int radiusHandle = -1;

	/**
	 * Sent as-is on every draw, so setRadius takes effect on the next frame.
	 */
	public float radius = 1.0f;

	public CircularMosaicFilter() {
		tag = "CircularMosaicFilter";
	}

	@Override
	public void findUniformLocations() {
		super.findUniformLocations();
		sizeHandle = getProgram().getUniformLocation("uValue0");
		radiusHandle = getProgram().getUniformLocation("uValue1");
	}

	@Override
	public void beforeDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
		super.beforeDraw(output, inputs, drawRect);
		// Reads key 0 of inputs on every draw, so the uploaded size follows the current input. For
		// example, a 1920x1080 input uploads (1920.0, 1080.0).
		RenderTarget2 input = inputs.get(0);
		if (sizeHandle >= 0) {
			GLES20.glUniform2f(sizeHandle, input.getWidth(), input.getHeight());
		}
		if (radiusHandle >= 0) {
			GLES20.glUniform1f(radiusHandle, radius);
		}
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.initWithSources(context, "glsl/mosaic_vs.glsl", "glsl/mosaic_circular_fs.glsl");
	}

}
