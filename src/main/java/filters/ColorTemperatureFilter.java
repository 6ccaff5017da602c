/*
 * Draws through the color-temperature asset shader and uploads the temperature as uValue0 on each
 * frame. Both constructors go through initialize, and the no-argument constructor passes 0.0f.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.Map;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

public class ColorTemperatureFilter extends BaseFilter2 {
	public float temperature;
	public int temperatureHandle = -1;

	/**
	 * Sets the tag and stores the starting value through the setter.
	 */
	private void initialize(float temperature) {
		tag = "ColorTemperature";
		setTemperature(temperature);
	}

	public ColorTemperatureFilter(float temperature) {
		initialize(temperature);
	}

	public ColorTemperatureFilter() {
		this(0.0f);
	}

	@Override
	public void findUniformLocations() {
		super.findUniformLocations();
		temperatureHandle = getProgram().getUniformLocation("uValue0");
	}

	@Override
	public void beforeDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
		super.beforeDraw(output, inputs, drawRect);
		// Uploaded on every draw, so setTemperature takes effect on the next frame without
		// re-initializing.
		if (temperatureHandle >= 0) {
			GLES20.glUniform1f(temperatureHandle, temperature);
		}
	}


	public float getTemperature() {
		return temperature;
	}

	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.initWithSources(context, "glsl/default_vs.glsl", "glsl/color_temperature_fs.glsl");
	}

}
