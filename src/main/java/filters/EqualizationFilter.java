/*
 * Remaps each color channel of the input through a lookup texture held in sprite slot 0. The
 * lookup texture is bound as uSampleLUT in beforeDraw and released in afterDraw. Its location is
 * looked up in attachContext after the program is built, rather than in findUniformLocations.
 */
package filters;

import android.graphics.Rect;

import java.util.Map;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

public class EqualizationFilter extends BaseFilter2 {
	/**
	 * An index into the base class's sprite slots, separate from key 0 of the inputs map.
	 */
	public int samplerIndex = 0;
	public int lutHandle = -1;

	{
		tag = "EqualizationFilter";
	}

	@Override
	public void afterDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
		super.afterDraw(output, inputs, drawRect);
		if (lutHandle >= 0) {
			releaseInput(getSprite(samplerIndex));
		}
	}

	@Override
	public void beforeDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
		super.beforeDraw(output, inputs, drawRect);
		// Bound before input 0, so the lookup texture takes unit 0 and the image takes unit 1.
		if (lutHandle >= 0) bindTexture(lutHandle, getSprite(samplerIndex));
	}

	public void setLutTexture(RenderTarget2 lutTexture) {
		// Stores the lookup texture in slot samplerIndex through the base applySprite.
		applySprite(samplerIndex, lutTexture);
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.initWithSourceArrays(context, BaseFilter2.defaultVertexShader, histEqFragmentShader);
		// Stays -1 if the shader has no uSampleLUT, and then both the bind and the release are
		// skipped.
		lutHandle = getProgram().getUniformLocation("uSampleLUT");
	}

	/**
	 * Each channel value is used as x at row y = 0 of the lookup texture, and the same channel is
	 * read back. For example, red 0.5 becomes the red component of the lookup texel at (0.5, 0.0).
	 * Alpha is kept unchanged.
	 */
	public static final String[] histEqFragmentShader =
			new String[]{
					"HIST_EQ_FRAGMENT_SHADER",
					"precision mediump float;\n"
							+ "varying vec2 vTextureCoord;\n"
							+ "uniform sampler2D uSampler0;\n"
							+ "uniform sampler2D uSampleLUT;\n"
							+ "void main() {\n"
							+ "        vec4 color = texture2D(uSampler0, vTextureCoord);\n"
							+ "        float redCurveValue = texture2D(uSampleLUT, vec2(color.r, 0.0)).r;\n"
							+ "        float greenCurveValue = texture2D(uSampleLUT, vec2(color.g, 0.0)).g;\n"
							+ "        float blueCurveValue = texture2D(uSampleLUT, vec2(color.b, 0.0)).b;\n"
							+ "        gl_FragColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, color.a);\n"
							+ "}"};
}
