/*
 * Draws through the circular-crop fragment shader and, on each frame, uploads two four-component
 * vectors as uValue0 and uValue1 in beforeDraw. The vectors start as all zeros and all ones, and
 * the setters overwrite them in place.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.Map;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

public class CircularCropFilter extends BaseFilter2 {

	public float[] value1;
	public float[] value0;

	/**
	 * Stays -1 until findUniformLocations runs. A negative handle makes beforeDraw skip the
	 * upload.
	 */
	public int value1Handle = -1;
	public int value0Handle = -1;

	public CircularCropFilter() {
		tag = "CircularCrop";
		value0 = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
		value1 = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
	}

	@Override
	public void findUniformLocations() {
		super.findUniformLocations();
		value0Handle = getProgram().getUniformLocation("uValue0");
		value1Handle = getProgram().getUniformLocation("uValue1");
	}

	@Override
	public void beforeDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
		super.beforeDraw(output, inputs, drawRect);
		if (value0Handle >= 0) GLES20.glUniform4fv(value0Handle, 1, value0, 0);
		if (value1Handle >= 0) GLES20.glUniform4fv(value1Handle, 1, value1, 0);
	}

	/**
	 * The getters return the live arrays, so any write through them reaches the next draw.
	 */
	public float[] getValue1() {
		return value1;
	}

	public float[] getValue0() {
		return value0;
	}

	public void setValue1(float x, float y, float z, float w) {
		value1[0] = x;
		value1[1] = y;
		value1[2] = z;
		value1[3] = w;
	}

	public void setValue0(float x, float y, float z, float w) {
		value0[0] = x;
		value0[1] = y;
		value0[2] = z;
		value0[3] = w;
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		// The vertex and fragment sources are loaded from assets.
		super.initWithSources(context, "glsl/default_vs.glsl", "glsl/circular_crop_fs.glsl");
	}
}
