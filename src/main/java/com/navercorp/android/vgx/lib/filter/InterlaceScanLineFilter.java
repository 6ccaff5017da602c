/*
 * Overlays scan lines and noise on the image using interlace_scan_line_fs.glsl. onProgramReady
 * looks up five uniforms. Each onPreDraw uploads the elapsed time as the noise seed, along with
 * the line count, the line and noise intensities and a grayscale flag. A uniform missing from the
 * program keeps a negative handle and is skipped.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.FrameClock;
import app.gl2.Sprite2;

import java.util.Map;

public class InterlaceScanLineFilter extends VgxFilter {

    private int seedHandle = -1;
    private int lineCountHandle = -1;
    /**
     * Defaults are 800 lines, line intensity 0.2, noise intensity 0.45, and grayscale 0, which is
     * uploaded as an int.
     */
    private float lineCount = 800f;

    private int lineIntensityHandle = -1;
    private float lineIntensity = 0.2f;

    private int noiseIntensityHandle = -1;
    private float noiseIntensity = 0.45f;

    private int grayScaleHandle = -1;
    private int grayScale = 0;

    @Override
    public void onProgramReady() {
        super.onProgramReady();
        seedHandle = getProgram().getUniformLocation("uSeed");
        lineCountHandle = getProgram().getUniformLocation("uLineCount");
        lineIntensityHandle = getProgram().getUniformLocation("uLineIntensity");
        noiseIntensityHandle = getProgram().getUniformLocation("uNoiseIntensity");
        grayScaleHandle = getProgram().getUniformLocation("uGrayScale");
    }

    @Override
    public void create(EffectPipeline context) {
        super.createProgramFromUris(context,
                Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl"),
                Uri.parse(EffectPipeline.getShaderUri().toString() + "interlace_scan_line_fs.glsl"));
    }

    @Override
    public void onPreDraw(Sprite2 renderTo, Map textures, Rect clipRect) {
        super.onPreDraw(renderTo, textures, clipRect);

        if (seedHandle >= 0) {
            // Using the elapsed time as the seed makes the noise change from frame to frame.
            GLES20.glUniform1f(seedHandle, FrameClock.getElapsedTime());
        }
        if (lineCountHandle >= 0) {
            GLES20.glUniform1f(lineCountHandle, lineCount);
        }
        if (lineIntensityHandle >= 0) {
            GLES20.glUniform1f(lineIntensityHandle, lineIntensity);
        }
        if (noiseIntensityHandle >= 0) {
            GLES20.glUniform1f(noiseIntensityHandle, noiseIntensity);
        }
        if (grayScaleHandle >= 0) {
            GLES20.glUniform1i(grayScaleHandle, grayScale);
        }
    }


    public InterlaceScanLineFilter() {
        this.filterName = "InterlaceScanLine";
    }

    /**
     * The int count is stored as a float, so 480 reaches the shader as 480.0.
     */
    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setLineIntensity(float lineIntensity) {
        this.lineIntensity = lineIntensity;
    }

    public void setNoiseIntensity(float noiseIntensity) {
        this.noiseIntensity = noiseIntensity;
    }
}
