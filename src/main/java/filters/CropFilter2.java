/*
 * Crops and transforms the first input by building a 4x4 matrix from the crop rect, translation,
 * two rotations and scale. beforeDraw saves the input's current transform, installs the new matrix
 * on the input, and uploads both the input's texture-coordinate matrix and the new matrix.
 * afterDraw puts the saved transform back, so the two calls must pair within a draw. drawFrame2
 * runs afterDraw even when the filter is inactive, so the restore still happens.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Pair;

import java.util.Map;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

public class CropFilter2 extends BaseFilter2 {
	/**
	 * The default rect (-1, -1, -1, -1) has zero width and height.
	 */
	public Rect cropRect;
	public float preRotation;

	public Pair<Float, Float> scale;

	public Pair<Float, Float> translation;
	public float postRotation;

	public int textureMatrixHandle = -1;
	public int vertexMatrixHandle = -1;

	/**
	 * The input's own transform, saved in beforeDraw and restored in afterDraw.
	 */
	public float[] previousMatrix;

	{
		tag = "Crop";
	}

	public CropFilter2() {
		// Defaults: the placeholder crop rect, no rotation, unit scale and zero translation.
		this(new Rect(-1, -1, -1, -1), 0.0f, new Pair<>(1.0f, 1.0f),
				new Pair<>(0.0f, 0.0f), 0.0f);
	}

	public CropFilter2(Rect cropRect, float preRotation, Pair<Float, Float> scale, Pair<Float, Float> translation,
					   float postRotation) {
		setCropRect(cropRect);
		setPreRotation(preRotation);
		setScale(scale);
		setTranslation(translation);
		setPostRotation(postRotation);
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

		Matrix4f matrix = computeTransformMatrix(output, input);
		float[] matrixArray = matrix.getArray();

		// The old transform is saved before it is overwritten; afterDraw depends on this order.
		previousMatrix = input.getTransform();
		input.setTransform(matrixArray);

		// The texture-coordinate matrix is read after the new transform has been installed on the
		// input.
		if (textureMatrixHandle >= 0)
			GLES20.glUniformMatrix4fv(textureMatrixHandle, 1, false, input.getTexCoordMatrix(), 0);
		if (vertexMatrixHandle >= 0)
			GLES20.glUniformMatrix4fv(vertexMatrixHandle, 1, false, matrix.getArray(), 0);
	}

	@Override
	public void afterDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
		super.afterDraw(output, inputs, drawRect);
		RenderTarget2 input = inputs.get(0);
		input.setTransform(previousMatrix);
	}

	public Rect getCropRect() {
		return cropRect;
	}

	public float getPostRotation() {
		return postRotation;
	}

	public Pair<Float, Float> getScale() {
		return scale;
	}

	public Pair<Float, Float> getTranslation() {
		return translation;
	}

	/**
	 * tx and ty give the offset from the crop centre to the input centre, in units where the full
	 * width or height spans 2. For example, width 1000, left 100, crop width 400 and no
	 * translation give tx = (1000 - 200 - 400) / 1000 = 0.4. Height 800, top 200 and crop height
	 * 200 give ty = -(800 - 400 - 200) / 800 = -0.25; ty is negated because the y axis is flipped.
	 */
	public final Matrix4f computeTransformMatrix(RenderTarget2 output, RenderTarget2 input) {
		float tx = (input.getWidth() - 2 * (cropRect.left - translation.first) - cropRect.width())
				/ ((float) input.getWidth());
		float ty = -((input.getHeight() - 2 * (cropRect.top - translation.second) - cropRect.height()))
				/ ((float) input.getHeight());
		Matrix4f matrix = new Matrix4f();
		// Matrix4f operations post-multiply, so a vertex passes through these steps from the
		// bottom up: scale, then post-rotation, translation, and pre-rotation. Each rotation, in
		// degrees, sits between a scale by a size and a scale by its inverse, so it happens in
		// pixel-proportioned space and does not shear non-square targets.
		matrix.scale(1.0f / output.getWidth(), 1.0f / output.getHeight(), 1.0f);
		matrix.rotate(-preRotation, 0.0f, 0.0f, 1.0f);
		matrix.scale(output.getWidth(), output.getHeight(), 1.0f);
		matrix.scale(input.getWidth() / (float) output.getWidth(), input.getHeight() / (float) output.getHeight(), 1.0f);
		matrix.translate(tx, ty, 0.0f);
		matrix.scale(1.0f / input.getWidth(), 1.0f / input.getHeight(), 1.0f);
		matrix.rotate(postRotation, 0.0f, 0.0f, 1.0f);
		matrix.scale(input.getWidth(), input.getHeight(), 1.0f);
		matrix.scale(scale.first, scale.second, 1.0f);
		return matrix;
	}

	public float getPreRotation() {
		return preRotation;
	}

	public void setCropRect(Rect cropRect) {
		this.cropRect = cropRect;
	}

	public void setPostRotation(float postRotation) {
		this.postRotation = postRotation;
	}

	/**
	 * Wraps the two floats in a new Pair; setTranslationXY does the same for translation.
	 */
	public void setScaleXY(float x, float y) {
		setScale(new Pair<>(x, y));
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		// Uses the transform vertex shader, which takes uTextureMatrix and uVertexMatrix, with the
		// pass-through fragment shader.
		super.initWithSourceArrays(context, TransformEffect.defaultShader, BaseFilter2.defaultFragmentShader);
	}

	public void setScale(Pair<Float, Float> scale) {
		this.scale = scale;
	}

	public void setTranslationXY(float x, float y) {
		setTranslation(new Pair<>(x, y));
	}

	public void setTranslation(Pair<Float, Float> translation) {
		this.translation = translation;
	}

	public void setPreRotation(float preRotation) {
		this.preRotation = preRotation;
	}

	@Override
	public void release() {
		super.release();
	}
}
