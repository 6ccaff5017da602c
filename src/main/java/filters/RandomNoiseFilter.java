/*
 * Runs one shader pass that adds noise. The default vertex shader is paired with a random noise
 * fragment shader, and the size, amount and seed uniforms are looked up after the program is
 * built. Before each draw, every uniform that was found is uploaded, and the seed is read from
 * ShaderSeed at that moment.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import app.vfx.render.RenderTarget2;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

import app.vfx.util.ShaderSeed;

public class RandomNoiseFilter extends BaseFilter2 {
	// Shader parameters
	public float amount;
	public float size;
	/**
	 * -1 marks a uniform that was not found, and beforeDraw skips uploading it.
	 */
	public int amountLocation = -1;
	public int sizeLocation = -1;

	public int seedLocation = -1;

	public void setAmount(float value) {
		// The setter divides by ten, so 5 becomes 0.5, but the constructor stores its value raw.
		amount = value / 10.f;
	}

	public void setSize(float value) {
		// The setter doubles the value, so 3 becomes 6, while the constructor keeps it as given.
		size = value * 2.f;
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		// Attaching means building the program from these two shader sources.
		super.initWithSources(context, "glsl/default_vs.glsl", "glsl/random_noise_fs.glsl");
	}

	public RandomNoiseFilter(float size, float amount) {
		tag = "Random Noise";
		this.size = size;
		this.amount = amount;
	}

	@Override
	public void findUniformLocations() {
		super.findUniformLocations();
		sizeLocation = getProgram().getUniformLocation("uSize");
		amountLocation = getProgram().getUniformLocation("uAmount");
		seedLocation = getProgram().getUniformLocation("uSeed");
	}

	@Override
	public void beforeDraw(RenderTarget2 source, Map<Integer, RenderTarget2> inputBuffers, Rect viewBounds) {
		super.beforeDraw(source, inputBuffers, viewBounds);
		if (sizeLocation >= 0) {
			GLES20.glUniform1f(sizeLocation, size);
		}
		if (amountLocation >= 0) {
			GLES20.glUniform1f(amountLocation, amount);
		}
		if (seedLocation >= 0) {
			GLES20.glUniform1f(seedLocation, ShaderSeed.get());
		}
	}
}
