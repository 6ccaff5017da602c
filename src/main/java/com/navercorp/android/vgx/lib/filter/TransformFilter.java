/*
 * Draws through a vertex shader that multiplies position and texture coordinate by two uniform
 * matrices, paired with the base class's default fragment shader. create compiles from
 * shaderSources, onProgramReady resolves the two uniforms, and onPreDraw copies matrices from the
 * sprite at key 0 of the texture map into them.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class TransformFilter extends VgxFilter {

	/**
	 * Holds a name string followed by the GLSL vertex source; only the xy of the transformed
	 * texture coordinate reaches the fragment stage as vTextureCoord.
	 */
	public static final String shaderSources[] = new String[]{
			"DEFAULT_TRANSFORM_VERTEX_SHADER",
			"" +
					"attribute vec4 aVertexPosition;\n" +
					"attribute vec4 aTextureCoord;\n" +
					"uniform mat4 uTextureMatrix;\n" +
					"uniform mat4 uVertexMatrix;\n" +
					"varying vec2 vTextureCoord;\n" +
					"void main() {\n" +
					"    gl_Position = (uVertexMatrix * aVertexPosition);\n" +
					"    vTextureCoord = (uTextureMatrix * aTextureCoord).xy;\n" +
					"}"
	};

	public TransformFilter() {
		filterName = "Transform";
	}

	private int textureMatrixLocation = -1;
	private int vertexMatrixLocation = -1;

	@Override
	public void onProgramReady() {
		super.onProgramReady();
		textureMatrixLocation = getProgram().getUniformLocation("uTextureMatrix");
		vertexMatrixLocation = getProgram().getUniformLocation("uVertexMatrix");
	}

	@Override
	public void create(EffectPipeline context) {
		createProgramFromSources(
				context,
				shaderSources,
				DEFAULT_FRAGMENT_SHADER_SOURCE);
	}

	@Override
	public void onPreDraw(Sprite2 context, Map<Integer, Sprite2> textureSource, Rect boundRect) {
		super.onPreDraw(context, textureSource, boundRect);
		Sprite2 textureContext = textureSource.get(0);
		// Nothing is uploaded for an empty source map, so the uniforms keep whatever values the
		// program last held.
		if (textureSource.size() > 0) {
			if (textureMatrixLocation >= 0) {
				GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, textureContext.getModelMatrix(), 0);
			}
			if (vertexMatrixLocation >= 0) {
				GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, textureContext.getTextureMatrix(), 0);
			}
		}
	}
}
