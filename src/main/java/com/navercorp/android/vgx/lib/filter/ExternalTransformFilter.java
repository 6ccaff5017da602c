/*
 * Draws an external OES texture through TransformFilter's vertex shader combined with the shared
 * external fragment shader. onProgramReady caches the two matrix handles, and each onPreDraw
 * uploads matrices taken from the first input sprite.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class ExternalTransformFilter extends VgxFilter {
    private int textureMatrixHandle = -1;
    private int vertexMatrixHandle = -1;

    @Override
    public void onProgramReady() {
        super.onProgramReady();
        textureMatrixHandle = getProgram().getUniformLocation("uTextureMatrix");
        vertexMatrixHandle = getProgram().getUniformLocation("uVertexMatrix");
    }

    @Override
    public void create(EffectPipeline context) {
        createProgramFromSources(context, TransformFilter.shaderSources, ExternalTextureFilter.EXTERNAL_FRAGMENT_SHADER);
    }

    @Override
    public void onPreDraw(Sprite2 renderTo, Map textures, Rect clipRect) {
        super.onPreDraw(renderTo, textures, clipRect);
        Sprite2 mainTexture = (Sprite2) textures.get(0);

        // The matrices are uploaded only when at least one input texture is present.
        if(textures.size() > 0) {
            GLES20.glUniformMatrix4fv(textureMatrixHandle, 1, false, mainTexture.getModelMatrix(), 0);
            GLES20.glUniformMatrix4fv(vertexMatrixHandle, 1, false, mainTexture.getTextureMatrix(), 0);
        }
    }

    public ExternalTransformFilter() {
        this.filterName = "ExternalTransform";
    }
}
