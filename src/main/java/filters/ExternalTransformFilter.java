/*
 * Draws an external OES texture through the transform vertex shader. In beforeDraw it uploads the
 * first input's texture-coordinate matrix and transform as uTextureMatrix and uVertexMatrix.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.Map;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

public class ExternalTransformFilter extends BaseFilter2 {
	public int textureMatrixHandle = -1;
	public int vertexMatrixHandle = -1;

	{
		tag = "ExternalTransform";
	}

	@Override
	public void findUniformLocations() {
		super.findUniformLocations();
		textureMatrixHandle = getProgram().getUniformLocation("uTextureMatrix");
		vertexMatrixHandle = getProgram().getUniformLocation("uVertexMatrix");
	}

	@Override
	public void beforeDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
		super.beforeDraw(output, inputs, drawRect);
		RenderTarget2 input = inputs.get(0);
		// Unlike the other filters, the handles are not checked here; OpenGL ignores a glUniform
		// call at location -1.
		if (inputs.size() > 0) {
			GLES20.glUniformMatrix4fv(textureMatrixHandle, 1, false, input.getTexCoordMatrix(), 0);
			GLES20.glUniformMatrix4fv(vertexMatrixHandle, 1, false, input.getTransform(), 0);
		}
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		initWithSourceArrays(context, TransformEffect.defaultShader, ExternalFilter.externalFragmentShader);
	}
}
