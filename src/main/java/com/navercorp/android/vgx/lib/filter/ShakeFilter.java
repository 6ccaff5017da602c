/*
 * Shifts and zooms the image by transforming texture coordinates in its own vertex shader, leaving
 * colours unchanged. The uniform handle is fetched in create right after the program is built.
 * Each onPreDraw rebuilds the matrix from the current shift and scale.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class ShakeFilter extends VgxFilter {
    public static final String[] SHAKE_VERTEX_SHADER = {
            "SHAKE_FRAGMENT_SHADER",
            "attribute vec4 aVertexPosition;" +
                    "attribute vec4 aTextureCoord;" +
                    "varying vec2 vTextureCoord;" +
                    "uniform mat4 uTransMatrix;" +
                    "void main() {" +
                    "gl_Position = aVertexPosition;" +
                    "vTextureCoord = (uTransMatrix * aTextureCoord).xy;" +
                    "}"
    };
    public static final String[] SHAKE_FRAGMENT_SHADER = {
            "SHAKE_FRAGMENT_SHADER",
            "precision mediump float;" +
                    "varying vec2 vTextureCoord;" +
                    "uniform sampler2D uSampler0;" +
                    "void main() {" +
                    "    vec4 originImg = texture2D(uSampler0, vTextureCoord);" +
                    "    gl_FragColor = vec4(originImg);" +
                    "}"
    };

    private int uTransMatrixHandle = -1;
    private float shiftX;
    private float shiftY;
    private float scale;

    @Override
    public void create(EffectPipeline context) {
        super.createProgramFromSources(context, SHAKE_VERTEX_SHADER, SHAKE_FRAGMENT_SHADER);
        uTransMatrixHandle = getProgram().getUniformLocation("uTransMatrix");
    }

    @Override
    public void onPreDraw(Sprite2 renderTo, Map textures, Rect clipRect) {
        super.onPreDraw(renderTo, textures, clipRect);

        // Matrix4f operations post-multiply, so a coordinate v maps to 0.5 + (v + shift - 0.5) /
        // scale. With scale 2 and no shift, v = 0 gives 0.25 and v = 1 gives 0.75, showing the
        // middle half enlarged two times. The shift is added before the division, so its visible
        // effect shrinks as scale grows.
        Matrix4f matrix = new Matrix4f();

        matrix.translate(0.5f, 0.5f, 0f);

        matrix.scale(1.0f / scale, 1.0f / scale, 0f);
        matrix.translate(-0.5f, -0.5f, 0f);

        matrix.translate(shiftX, shiftY, 0f);

        if (uTransMatrixHandle >= 0) {
            GLES20.glUniformMatrix4fv(uTransMatrixHandle, 1, false, matrix.getArray(), 0);
        }
    }

    public void setShift(float shiftX, float shiftY) {
        this.shiftX = shiftX;
        this.shiftY = shiftY;
    }

    public void setScale(float scale) {
        // Clamps the scale to [0.1, 2]: 3 becomes 2 and 0.05 becomes 0.1. The lower bound also
        // keeps 1 / scale from dividing by zero.
        if(scale > 2f) {
            scale = 2f;
        } else if(scale < 0.1f) {
            scale = 0.1f;
        }

        this.scale = scale;
    }

    public ShakeFilter() {
        this.filterName = "ShakeFilter";
        shiftX = 0;
        shiftY = 0;
        scale = 1;
    }
}
