/*
 * Builds a per-channel histogram on the GPU from a frame read back to the CPU. drawFrame2 copies
 * the input texture's RGBA bytes into pixelBuffer. It then draws every sampleStep-th pixel as a
 * one-pixel point whose x position is the chosen channel's value. Additive ONE/ONE blending sums
 * those points, so each column's brightness grows with the number of pixels sharing that value.
 * attachContext must run before drawing, since it creates the program and finds aVertexPosition
 * and uTypes. release hands the program and shaders back to the context's cache registry.
 */
package com.navercorp.android.vfx.lib.filter;

import app.gl.Shader2;
import app.gl.ShaderProgram;
import app.gl.VertexBuffer;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.vfx.render.RenderTarget2;
import filters.BaseFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

public class VfxHistogramGenerateFilter extends BaseFilter {
    public enum HIST_TYPE {RED, GREEN, RGB, BLUE}

    /**
     * Used only as the upper bound in setSampleStep.
     */
    public static final int BIN_COUNT = 64;
    public static final int DEFAULT_STEP = 1;
    public static final String[] VERTEX_SHADER_SOURCE;
    public static final String[] FRAGMENT_SHADER_SOURCE;

    static {
        // The vertex shader maps the selected byte v (0..255) to x = -1 + v * 2/256, so 0 lands at
        // -1 and 128 at 0, on the row y = 0. uTypes 1, 2 and 3 read red, green and blue and tint
        // the point to match; any other value reads red and draws white. The fragment shader
        // writes 1/256 of that tint per point.
        VERTEX_SHADER_SOURCE = new String[]{"HIST_VERTEX_SHADER",
                "attribute vec4 aVertexPosition;\n" +
                        "varying vec3 colorFactor;" +
                        "uniform int uTypes;" +
                        "void main()\n" +
                        "{\n" +
                        "     float luminance = aVertexPosition.x; " +
                        "    colorFactor = vec3(1., 1., 1.); " +
                        "    if( uTypes == 1) {luminance = aVertexPosition.x; colorFactor = vec3(1., 0., 0.);} " +
                        "    if( uTypes == 2) {luminance = aVertexPosition.y; colorFactor = vec3(0., 1., 0.);} " +
                        "    if( uTypes == 3) {luminance = aVertexPosition.z; colorFactor = vec3(0., 0., 1.);} " +
                        "    gl_Position = vec4( -1.0 + (luminance * 2./256.), 0.0, 0.0, 1.0);  " +
                        " gl_PointSize = 1.0;\n" +
                        "}"
        };

        FRAGMENT_SHADER_SOURCE = new String[]{"HIST_FRAGMENT_SHADER",
                "precision highp float;\n " +
                        " const highp float scalingFactor = 1.0/256.0;   " +
                        "varying vec3 colorFactor;" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_FragColor = vec4(colorFactor * scalingFactor, 1.0);\n" +
                        "}"};
    }

    public ByteBuffer pixelBuffer;
    public ShaderProgram program;
    public Shader2 vertexShader;
    public Shader2 fragmentShader;
    public int textureWidth;
    public int textureHeight;
    public int sampleStep;
    public int channel;

    public int positionLocation;
    /**
     * -1 until createProgram looks up uTypes.
     */
    public int typesLocation = -1;

    public VfxHistogramGenerateFilter() {
        this.tag = "HistogramGenerateFilter";
        // By default one pixel in sixteen is sampled, and channel 1 selects red.
        this.sampleStep = 16;
        this.program = null;
        this.vertexShader = null;
        this.fragmentShader = null;
        this.vfxContext = null;
        this.channel = 1;
    }

    public void initProgram(RenderEngine2 context, String[] vsSource, String[] fsSource) {
        this.createProgram(context, vsSource, fsSource, true, true, true, true);
    }

    public void createProgram(RenderEngine2 context, String[] vsSource, String[] fsSource, boolean isVsInputBufferedType, boolean isFsInputBufferedType, boolean checkCompile, boolean checkLink) {
        // super.attachContext runs first, before vfxContext is used to reach the cache registry.
        super.attachContext(context);
        this.vertexShader = vfxContext.getCacheRegistry().getShaders().createShader(GLES20.GL_VERTEX_SHADER, vsSource, checkCompile, isVsInputBufferedType);
        this.fragmentShader = vfxContext.getCacheRegistry().getShaders().createShader(GLES20.GL_FRAGMENT_SHADER, fsSource, checkCompile, isFsInputBufferedType);
        this.program = vfxContext.getCacheRegistry().getPrograms().createProgram(vertexShader, fragmentShader, checkCompile, checkLink);

        // The program stays in use while locations are looked up and onProgramCreated runs, and is
        // then unbound.
        this.program.use();
        this.positionLocation = this.program.getAttributeLocation("aVertexPosition");
        this.typesLocation = this.program.getUniformLocation("uTypes");

        this.onProgramCreated();
        this.program.unuse();
    }

    public void onProgramCreated() {
    }

    public void onReleaseResources() {
    }

    /**
     * RGB and null match no branch and leave channel unchanged.
     */
    public void setChannel(HIST_TYPE channel) {
        if (channel == HIST_TYPE.RED) {
            this.channel = 1;
        } else if (channel == HIST_TYPE.GREEN) {
            this.channel = 2;
        } else if (channel == HIST_TYPE.BLUE) {
            this.channel = 3;
        }
    }

    /**
     * Clamps to 1..BIN_COUNT: 100 becomes 64, while 0 or -5 become DEFAULT_STEP, which is 1.
     */
    public void setSampleStep(int step) {
        if (step > BIN_COUNT) step = BIN_COUNT;
        if (step < 1) step = DEFAULT_STEP;

        this.sampleStep = step;
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        this.initProgram(context, VERTEX_SHADER_SOURCE, FRAGMENT_SHADER_SOURCE);
    }

    @Override
    public void drawFrame2(@Nullable RenderTarget2 rt, @NonNull Map<Integer, RenderTarget2> textureMap, @NonNull VertexBuffer vertexBuffer, @NonNull Rect viewport) {
        super.drawFrame2(rt, textureMap, vertexBuffer, viewport);

        // The input must be in textureMap under key 0.
        RenderTarget2 ftex = textureMap.get(0);
        textureWidth = ftex.getWidth();
        textureHeight = ftex.getHeight();

        // The buffer is sized as width*height*4 bytes of RGBA, and later frames reuse it unless
        // they need more room.
        if (pixelBuffer == null || pixelBuffer.capacity() < textureWidth * textureHeight * 4) {
            pixelBuffer = ByteBuffer.allocateDirect(textureWidth * textureHeight * 4).order(ByteOrder.nativeOrder());
        }
        ftex.readPixels(pixelBuffer);

        // The program must be in use before glUniform1i below, which writes to the current
        // program.
        program.use();

        // Clearing to opaque black each frame starts every count at zero. Without a valid target,
        // the default framebuffer is cleared and drawn to instead.
        if(rt != null && rt.isFramebufferValid()) {
            rt.bindFramebuffer();
            rt.clear(0.0f,0.0f, 0.0f,1f);
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        // Each sampled pixel is drawn as a point placed by its channel value; additive blending accumulates the counts.
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());

        GLES20.glEnableVertexAttribArray(positionLocation);

        GLES20.glUniform1i(typesLocation, channel);
        // A stride of sampleStep * 4 bytes reads one RGBA pixel out of every sampleStep.
        // Normalized false keeps values in 0..255, as the shader's 2/256 scaling expects.
        GLES20.glVertexAttribPointer(positionLocation, 4, GLES20.GL_UNSIGNED_BYTE, false, sampleStep * 4, pixelBuffer);
        // Integer division drops the remainder: 1920x1080 with step 16 draws 2073600 / 16 = 129600
        // points, the last of which still lies inside the buffer.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, (textureWidth * textureHeight) / sampleStep);
        GLES20.glDisableVertexAttribArray(positionLocation);
        // Blending is turned off again so it does not carry into later draws.
        GLES20.glDisable(GLES20.GL_BLEND);

        if (rt != null && rt.isFramebufferValid()) rt.unbindFramebuffer();

        program.unuse();
    }

    @Override
    public void release() {
        // The program is removed before its shaders, and each field is nulled so a second release
        // skips it.
        if (this.program != null) {
            vfxContext.getCacheRegistry().getPrograms().removeProgram(this.program);
            this.program = null;
        }

        if (this.fragmentShader != null) {
            vfxContext.getCacheRegistry().getShaders().removeShader(this.fragmentShader);
            this.fragmentShader = null;
        }

        if (this.vertexShader != null) {
            vfxContext.getCacheRegistry().getShaders().removeShader(this.vertexShader);
            this.vertexShader = null;
        }

        this.onReleaseResources();
        super.release();
    }
}
