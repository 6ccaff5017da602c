package com.navercorp.android.vgx.lib.filter;

import app.effects.EffectPipeline;
import app.gl2.GlShader;
import app.gl2.ShaderProgram;
import app.gl2.Sprite2;
import app.gl2.VertexBuffer;

import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Base filter with one shader program. It draws src key 0 through uSampler0 into dst, or into the
 * default framebuffer. Subclasses look up extra uniforms in onProgramReady and bind extra textures
 * in onPreDraw.
 */
public class VgxFilter {

    /* 기본 쉐이더 소스 */
    public static final String[] DEFAULT_VERTEX_SHADER_SOURCE = new String[] {
            "DEFAULT_VERTEX_SHADER",
            "attribute vec4 aVertexPosition;\n" +
                  "attribute vec4 aTextureCoord;\n" +
                  "varying vec2 vTextureCoord;\n" +
                  "void main() {\n" +
                  "    gl_Position = aVertexPosition;\n" +
                  "    vTextureCoord = aTextureCoord.xy;\n" +
                  "}"
    };

    /**
     * Texture coordinates outside 0..1 paint opaque green instead of sampling.
     */
    public static final String[] DEFAULT_FRAGMENT_SHADER_SOURCE = new String[] {
            "DEFAULT_FRAGMENT_SHADER",
            "precision mediump float;\n" +
                  "varying vec2 vTextureCoord;\n" +
                  "uniform sampler2D uSampler0;\n" +
                  "void main() {\n" +
                  "    if(vTextureCoord.x < 0.0 ||\n" +
                  "        vTextureCoord.y < 0.0 ||\n" +
                  "        vTextureCoord.x > 1.0 ||\n" +
                  "        vTextureCoord.y > 1.0) {\n" +
                  "        gl_FragColor = vec4(0, 1, 0, 1);\n" +
                  "    } else {\n" +
                  "        gl_FragColor = texture2D(uSampler0, vTextureCoord);\n" +
                  "    }\n" +
                  "}"
    };
    
    /**
     * 필터이름
     */
    protected String filterName = "Filter";
    /**
     * 쉐이더 프로그램
     */
    private ShaderProgram program = null;
    /**
     * 쉐이더
     */
    private GlShader vertexShader = null;
    private GlShader fragmentShader = null;
    /**
     * 파라미터 핸들러들
     */
    private int textureSamplerLocation;
    private int vertexPositionLocation;
    private int textureCoordLocation;
    /**
     * 필터가 실행되는 컨텍스트
     */
    protected EffectPipeline context = null;
    /**
     * 내부에서 텍스쳐 핸들러 Id를 auto increase로 할당하기 위한 변수
     */
    private int nextTextureUnit;

    /**
     * 하위클래스에서 오버라이드하여 uniform 변수들의 handler를 얻어오도록 한다.
     * onProgramReady() 함수는 쉐이더 프로그램이 생성된 직후 호출되고, drawFrame() 함수가 반복 수행되는 경우 매번 수행되는 것이 아니라,
     * 프로그램이 생성된 시점에서 딱 1번만 수행된다.
     * 하위클래스에서는 uniform 변수의 handler를 저장하기 위한 변수를 만들고 uniform 변수의 핸들러를 얻어오는 것이 가능하다.
     */
    public void onProgramReady() {
        /* 오버라이드하여 사용한다 */
    }

    /**
     * create()
     * 파라미터: 실행할 EffectPipeline 인스턴스.
     */
    public void create(EffectPipeline context) {
        createProgramFromSources(context, DEFAULT_VERTEX_SHADER_SOURCE, DEFAULT_FRAGMENT_SHADER_SOURCE);
    }

    /**
     * Wraps the single sprite as key 0, the only key the base draw reads.
     */
    public void drawFrame(@Nullable Sprite2 dst, @NonNull Sprite2 src, @NonNull Rect viewport) {
        Map<Integer, Sprite2> sources = new HashMap<>();
        sources.put(0, src);
        drawFrame(dst, sources, viewport);
    }

    /**
     * onPreDraw() : 그리기 전에 실행
     * 파라미터: dst: framebuffer, src: 텍스쳐, viewport: 그리는 영역
     */
    public void onPreDraw(Sprite2 dst, Map<Integer, Sprite2> src, Rect viewport) {
        /* 오버라이드하여 사용한다 */
    }

    /**
     * drawFrame()
     * 파라미터: dst: framebuffer, src: 텍스쳐, viewport: 그리는 영역
     */
    public void drawFrame(@Nullable Sprite2 dst, @NonNull Map<Integer, Sprite2> src, @NonNull Rect viewport) {
        // The order is: program, vertex attributes, texture unit reset, viewport, onPreDraw,
        // source texture, target framebuffer, draw. Teardown then runs roughly in reverse.
        program.use();

        // src must contain key 0. Its vertex buffer supplies positions from attribute slot 0 and
        // texture coordinates from slot 1.
        VertexBuffer vBuffer = src.get(0).getVertexBuffer();

        useVertices(vertexPositionLocation, vBuffer.getDimension(0), vBuffer.getStride(), vBuffer.getOffset(0), vBuffer);
        useVertices(textureCoordLocation, vBuffer.getDimension(1), vBuffer.getStride(), vBuffer.getOffset(1), vBuffer);

        // Units restart at 0 on every draw, so textures bound in onPreDraw take the low units and
        // the source takes the next one. With one extra sampler, uSampler1 gets unit 0 and
        // uSampler0 gets unit 1.
        resetTextureUnit();

        // The Rect is turned into origin plus size, so Rect(0,0,960,540) gives
        // glViewport(0,0,960,540).
        GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());

        onPreDraw(dst, src, viewport);

        // Texture
        useTexture(textureSamplerLocation, src.get(0));

        // Target FBO 변경
        if (dst != null && dst.isFramebufferCreated()) {
            // Only a sprite with a framebuffer is used as a render target. A null or texture-only
            // dst draws to framebuffer 0.
            dst.bindFramebuffer();
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        // Draw
        GLES20.glDrawArrays(vBuffer.getDrawMode(), 0, vBuffer.getVertexCount());

        if (dst != null && dst.isFramebufferCreated()) {
            dst.unbindFramebuffer();
        }

        unbindTexture(src.get(0));

        // This runs after the source texture is unbound, so subclasses unbind their own extra
        // textures here.
        onPostDraw(dst, src, viewport);

        disuseVertices(vertexPositionLocation, vBuffer);
        disuseVertices(textureCoordLocation, vBuffer);

        program.unuse();
    }

    /**
     * disuseVertices()
     * 파라미터: location, vbs.
     */
    public void disuseVertices(int location, VertexBuffer vbs) {
        // The attribute array is disabled even when the buffer is missing, matching useVertices,
        // which enables it before the same check.
        if (location < 0) {
            Log.e("VGX", filterName + " Filter.useVertices() >> Invalid location (" + location + ").");
            return;
        }

        GLES20.glDisableVertexAttribArray(location);

        if (vbs == null || !vbs.isCreated()) {
            Log.e("VGX", filterName + " Filter.disuseVertices() >> VBuffer is not created.");
            return;
        }
        vbs.unbind();
    }

    /**
     * onPostDraw() : 그리고나서 실행
     * 파라미터: dst: framebuffer, src: 텍스쳐, viewport: 그리는 영역
     */
    public void onPostDraw(Sprite2 dst, Map<Integer, Sprite2> src, Rect viewport) {
        /* 오버라이드하여 사용한다 */
    }

    /**
     * 커스텀쉐이더를 포함, Uri를 받아 Program을 생성하는 함수
     * 파라미터: 실행할 EffectPipeline 인스턴스, vertex shader assets uri, fragment shader assets uri
     */
    public void createProgramFromUris(EffectPipeline context, Uri vertFileUri, Uri fragFileUri) {
        createProgramFromUris(context, vertFileUri, fragFileUri, true, true, true, true);
    }

    /**
     * 커스텀쉐이더를 포함, 쉐이더 소스를 받아 Program을 생성하는 함수
     * 파라미터: 실행할 EffectPipeline 인스턴스, vertex shader, fragment shader
     */
    public void createProgramFromSources(EffectPipeline context, String[] vertShader, String[] fragShader) {
        createProgramFromSources(context, vertShader, fragShader, true, true, true, true);
    }

    /**
     * 커스텀쉐이더를 포함, 커스텀 createProgramFromSources 함수
     * 파라미터: 실행할 EffectPipeline 인스턴스, vertex shader, fragment shader, vertShaderUse, fragShaderUse, useDelete, programUse
     */
    public void createProgramFromSources(EffectPipeline context, String[] vertShader, String[] fragShader, boolean vertShaderUse, boolean fragShaderUse, boolean useDelete, boolean programUse) {
        // context must be set first, because the shader and program stages are reached through it
        // and release later uses it.
        this.context = context;
        vertexShader = this.context.getVignetteStage().loadShaderFromSources(GLES20.GL_VERTEX_SHADER, vertShader, useDelete, vertShaderUse);
        fragmentShader = this.context.getVignetteStage().loadShaderFromSources(GLES20.GL_FRAGMENT_SHADER, fragShader, useDelete, fragShaderUse);

        // Create program
        program = this.context.getGrainStage().getProgram(vertexShader, fragmentShader, useDelete, programUse);
        // The program stays in use while locations are queried and onProgramReady runs, so
        // subclasses can also set uniforms there. It is unused afterwards.
        program.use();

        // Link uniforms
        textureSamplerLocation = program.getUniformLocation("uSampler0");

        vertexPositionLocation = program.getAttribLocation("aVertexPosition");
        textureCoordLocation = program.getAttribLocation("aTextureCoord");

        // Notify shader ready
        onProgramReady();
        program.unuse();
    }

    /**
     * 커스텀쉐이더를 포함, 커스텀 createProgramFromUris 함수
     * 파라미터: 실행할 EffectPipeline 인스턴스, vertFileUri, fragFileUri, vertShaderUse, fragShaderUse, useDelete, programUse
     */
    public void createProgramFromUris(EffectPipeline context, Uri vertFileUri, Uri fragFileUri, boolean vertShaderUse, boolean fragShaderUse, boolean useDelete, boolean programUse) {
        this.context = context;
        vertexShader = this.context.getVignetteStage().loadShaderFromUri(GLES20.GL_VERTEX_SHADER, vertFileUri, useDelete, vertShaderUse);
        fragmentShader = this.context.getVignetteStage().loadShaderFromUri(GLES20.GL_FRAGMENT_SHADER, fragFileUri, useDelete, fragShaderUse);

        // Create program
        program = this.context.getGrainStage().getProgram(vertexShader, fragmentShader, useDelete, programUse);
        program.use();

        // Link uniforms
        textureSamplerLocation = program.getUniformLocation("uSampler0");

        vertexPositionLocation = program.getAttribLocation("aVertexPosition");
        textureCoordLocation = program.getAttribLocation("aTextureCoord");

        // Notify shader ready
        onProgramReady();
        program.unuse();
    }

    /**
     * getProgram()
     * return: 쉐이더 프로그램
     */
    public ShaderProgram getProgram() {
        return program;
    }

    /**
     * useTexture()
     * 파라미터: location, sprite2
     */
    public void useTexture(int location, Sprite2 sprite2) {

        // A missing texture or location is logged and skipped without using up a texture unit.
        if (sprite2 == null || !sprite2.isTextureCreated()) {
            Log.e("VGX", filterName + " Filter.useTexture() >> Texture is not created.");
            return;
        }
        if (location < 0) {
            Log.e("VGX", filterName + " Filter.useTexture() >> Invalid location (" + location + ").");
            return;
        }

        // Bind texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nextTextureUnit);
        sprite2.bindTexture();
        // The current unit goes to the sampler and the counter advances. GL_TEXTURE0 is then made
        // active again.
        GLES20.glUniform1i(location, nextTextureUnit++);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

    }

    /**
     * sprite2 must not be null.
     */
    public void unbindTexture(Sprite2 sprite2) {
        sprite2.unbindTexture();
    }

    /**
     * resetTextureUnit()
     */
    private void resetTextureUnit() {
        nextTextureUnit = 0;
    }

    /**
     * useVertices()
     * 파라미터: location, dimension, stride, vertexPointer, vbs
     */
    public void useVertices(int location, int dimension, int stride, int vertexPointer, VertexBuffer vbs) {
        // A negative location means the shader lacks this attribute, so nothing is enabled.
        if (location < 0) {
            Log.e("VGX", filterName + " Filter.useVertices() >> Invalid location (" + location + ").");
            return;
        }
        // Enable position
        GLES20.glEnableVertexAttribArray(location);

        if (vbs == null || !vbs.isCreated()) {
            Log.e("VGX", filterName + " Filter.useVertices() >> VBuffer is not created.");
            return;
        }
        vbs.bind();

        GLES20.glVertexAttribPointer(location, dimension, GLES20.GL_FLOAT, false, stride, vertexPointer);
    }

    /**
     * setParam()
     * 파라미터: key, param.
     */
    public void setParam(final String key, final String[] param) {
        /* 오버라이드하여 사용한다 */
    }

    /**
     * Called from release while context is still set.
     */
    public void releaseResources() {
        /* 오버라이드하여 사용한다 */
    }
    public void destroy() {
        /* 오버라이드하여 사용한다 */
    }

    public String getFilterName() {
        return filterName;
    }

    public void onTouch(View view, MotionEvent event, int sw, int sh, Matrix4f baseMatrix) {
        /* 오버라이드하여 사용한다 */
    }


    /**
     * 초기화 할당받은 자원들을 다시 시스템으로 반환한다.
     */
    public void release() {
        // The program is released before its shaders. context is cleared last because every
        // release call goes through it.
        if(program != null) {
            context.getGrainStage().release(program);
            program = null;
        }
        if(fragmentShader != null) {
            context.getVignetteStage().remove(fragmentShader);
            fragmentShader = null;
        }
        if (vertexShader != null) {
            context.getVignetteStage().remove(vertexShader);
            vertexShader = null;
        }
        releaseResources();
        context = null;
    }
}
