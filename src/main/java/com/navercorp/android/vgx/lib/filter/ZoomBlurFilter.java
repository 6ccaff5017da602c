/*
 * Blurs the image radially toward a centre point, using a nine-tap fragment shader over the
 * default vertex shader. create builds the program and caches the blurCenter and blurSize handles.
 * Each onPreDraw uploads the current values. Texture coordinates outside [0, 1] come out
 * transparent.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class ZoomBlurFilter extends VgxFilter {
    /**
     * The centre tap has weight 0.18, and each side has 0.15, 0.12, 0.09 and 0.05, for a total of
     * 0.18 + 2 × 0.41 = 1.0, so brightness is kept. The step is (blurCenter - coord) × blurSize /
     * 100. At coord 0.3 with centre 0.5 and size 1, the step is 0.002 and the taps span ±0.008.
     * Pixels at the centre get no blur.
     */
    public static final String[] ZOOM_BLUR_FRAGMENT_SHADER = {
            "ZOOM_BLUR_FRAGMENT_SHADER",
            "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform sampler2D uSampler0;\n" +
                    "uniform vec2 blurCenter;\n" +
                    " uniform float blurSize;\n" +
                    " \n" +
                    " void main() {\n" +
                    "    if(vTextureCoord.x < 0.0 ||\n" +
                    "        vTextureCoord.y < 0.0 ||\n" +
                    "        vTextureCoord.x > 1.0 ||\n" +
                    "        vTextureCoord.y > 1.0) {\n" +
                    "        gl_FragColor = vec4(0, 0, 0, 0);\n" +
                    "    } else {\n" +
                    "vec2 samplingOffset = 1.0/100.0 * (blurCenter - vTextureCoord) * blurSize;\n" +
                    "vec4 fragmentColor = texture2D(uSampler0, vTextureCoord) * 0.18;\n" +
                    " fragmentColor += texture2D(uSampler0, vTextureCoord + samplingOffset) * 0.15;\n" +
                    " fragmentColor += texture2D(uSampler0, vTextureCoord + (2.0 * samplingOffset)) *  0.12;\n" +
                    " fragmentColor += texture2D(uSampler0, vTextureCoord + (3.0 * samplingOffset)) * 0.09;\n" +
                    " fragmentColor += texture2D(uSampler0, vTextureCoord + (4.0 * samplingOffset)) * 0.05;\n" +
                    " fragmentColor += texture2D(uSampler0, vTextureCoord - samplingOffset) * 0.15;\n" +
                    " fragmentColor += texture2D(uSampler0, vTextureCoord - (2.0 * samplingOffset)) *  0.12;\n" +
                    " fragmentColor += texture2D(uSampler0, vTextureCoord - (3.0 * samplingOffset)) * 0.09;\n" +
                    " fragmentColor += texture2D(uSampler0, vTextureCoord - (4.0 * samplingOffset)) * 0.05;\n" +
                    "gl_FragColor = fragmentColor;\n" +
                    "    }\n" +
                    "}"
    };

    /**
     * The centre is in texture coordinates and defaults to the middle, (0.5, 0.5); only blurSize
     * has a setter.
     */
    private float[] blurCenter;
    private float blurSize;

    private int blurCenterHandle = -1;
    private int blurSizeHandle = -1;

    public ZoomBlurFilter() {
        this.filterName = "ZoomBlurFilter";
        blurCenter = new float[2];
        blurCenter[0] = 0.5f;
        blurCenter[1] = 0.5f;

        // A size of 1 makes each step 1% of the distance to the centre. A size of 0 collapses all
        // taps onto one point, so the original image is returned.
        blurSize = 1.0f;
    }

    @Override
    public void onPreDraw(Sprite2 renderTo, Map textures, Rect clipRect) {
        super.onPreDraw(renderTo, textures, clipRect);

        if (blurCenterHandle >= 0) {
            GLES20.glUniform2f(blurCenterHandle, blurCenter[0], blurCenter[1]);
        }

        if (blurSizeHandle >= 0) {
            GLES20.glUniform1f(blurSizeHandle, blurSize);
        }
    }

    @Override
    public void create(EffectPipeline context) {
        super.createProgramFromSources(context,
                VgxFilter.DEFAULT_VERTEX_SHADER_SOURCE,
                ZOOM_BLUR_FRAGMENT_SHADER);
        blurCenterHandle = getProgram().getUniformLocation("blurCenter");
        blurSizeHandle = getProgram().getUniformLocation("blurSize");
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}
