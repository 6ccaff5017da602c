/*
 * Splits the image into two tinted copies with separate offsets, using
 * color_channel_split_fs.glsl. onProgramReady caches five uniform handles. Each onPreDraw uploads
 * the two offsets, the two channel colours and the pixel size of the first input texture, so
 * setter changes take effect on the next draw.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class CyanMagentaSplitFilter extends VgxFilter {

    /**
     * RGB tints for the two copies, uploaded to uValue2 and uValue3; only the constructor assigns
     * them.
     */
    private float[] channelColor1;
    private float[] channelColor2;
    /**
     * Two-component offsets for uValue0 and uValue1, both starting at zero. The setters overwrite
     * the arrays in place.
     */
    private float[] offset;
    private float[] secondOffset;

    private int value0Handle;
    private int value1Handle;
    private int value2Handle;
    private int value3Handle;
    private int value4Handle;

    @Override
    public void onProgramReady() {
        super.onProgramReady();
        value0Handle = getProgram().getUniformLocation("uValue0");
        value1Handle = getProgram().getUniformLocation("uValue1");
        value2Handle = getProgram().getUniformLocation("uValue2");
        value3Handle = getProgram().getUniformLocation("uValue3");
        value4Handle = getProgram().getUniformLocation("uValue4");
    }

    @Override
    public void create(EffectPipeline context) {
        super.createProgramFromUris(context,
                Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl"),
                Uri.parse(EffectPipeline.getShaderUri().toString() + "color_channel_split_fs.glsl"));
    }

    @Override
    public void onPreDraw(Sprite2 renderTo, Map textures, Rect clipRect) {
        super.onPreDraw(renderTo, textures, clipRect);
        // The input map is keyed by texture slot. Slot 0 is the main texture, and its width and
        // height go to uValue4.
        Sprite2 mainTexture = (Sprite2) textures.get(0);
        if (value0Handle >= 0) {
            GLES20.glUniform2fv(value0Handle, 1, offset, 0);
        }
        if (value1Handle >= 0) {
            GLES20.glUniform2fv(value1Handle, 1, secondOffset, 0);
        }
        if (value2Handle >= 0) {
            GLES20.glUniform3fv(value2Handle, 1, channelColor1, 0);
        }
        if (value3Handle >= 0) {
            GLES20.glUniform3fv(value3Handle, 1, channelColor2, 0);
        }
        if (value4Handle >= 0) {
            GLES20.glUniform2f(value4Handle, mainTexture.getTextureWidth(), mainTexture.getTextureHeight());
        }
    }

    public CyanMagentaSplitFilter() {
        this.filterName = "CyanMagentaSplit";
        channelColor1 = new float[]{0f, 1f, 0.5f};
        channelColor2 = new float[]{1f, 0f, 0.5f};
        offset = new float[]{0f, 0f};
        secondOffset = new float[]{0f, 0f};
    }

    public void setOffset(float x, float y) {
        offset[0] = x;
        offset[1] = y;
    }
    public void setSecondOffset(float x, float y) {
        secondOffset[0] = x;
        secondOffset[1] = y;
    }
}
