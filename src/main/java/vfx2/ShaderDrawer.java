/*
 * Builds a GL program from a vertex and a fragment shader through the render engine's cache
 * registry, records where the position, color and size attributes live, and draws one interleaved
 * vertex buffer into a render target or the default framebuffer. One of the init methods must run
 * before drawWithBuffers, because the program field is null until initProgram sets it. The release
 * method hands the program and both shaders back to the registry and clears the engine reference.
 * The empty on* hooks are called at fixed points in init, draw and release, so subclasses can add
 * uniforms, state or cleanup without changing this flow.
 */
package vfx2;

import app.gl.Shader2;
import app.gl.ShaderProgram;
import app.gl.VertexBuffer;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.vfx.render.RenderTarget2;

import com.navercorp.android.vfx.lib.RenderEngine2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws vertex buffers with a simple position/color/size shader.
 */
public class ShaderDrawer

{
    /**
     * Each entry array pairs one of these names with its shader source, and createShader receives
     * the whole two-element array.
     */
    private static final String DRAWING_VERTEX_SHADER = "DRAWING_VERTEX_SHADER";
    private static final String DRAWING_FRAGMENT_SHADER = "DRAWING_FRAGMENT_SHADER";

    /**
     * These names appear both in the GLSL source and in the getAttributeLocation lookups, so
     * renaming only one side gives a negative location that enableAttribute logs and skips.
     */
    private static final String SHADER_ATTRIBUTE_POSITION = "aVertexPosition";
    private static final String SHADER_ATTRIBUTE_COLOR = "aVertexColor";
    private static final String SHADER_ATTRIBUTE_SIZE = "aVertexSize";

    /**
     * The position goes to gl_Position untransformed, so vertices must already be in clip space;
     * the point size comes from the x component of the size attribute and only matters when the
     * buffer draws points.
     */
    public static final String[] VERTEX_SHADER_ENTRY = new String[]{
            DRAWING_VERTEX_SHADER,
            ""
                    + "attribute vec4 " + SHADER_ATTRIBUTE_POSITION + ";\n"
                    + "attribute vec4 " + SHADER_ATTRIBUTE_COLOR + ";\n"
                    + "attribute vec4 " + SHADER_ATTRIBUTE_SIZE + ";\n"
                    + "varying vec4 vVertexColor;\n"
                    + "void main() {\n"
                    + "    gl_Position = " + SHADER_ATTRIBUTE_POSITION + ";\n"
                    + "    gl_PointSize = " + SHADER_ATTRIBUTE_SIZE + ".x;\n"
                    + "    vVertexColor = " + SHADER_ATTRIBUTE_COLOR + ";\n"
                    + "}"
    };

    /**
     * Each fragment takes the vertex color interpolated across the primitive.
     */
    public static final String[] FRAGMENT_SHADER_ENTRY = new String[]{
            DRAWING_FRAGMENT_SHADER,
            ""
                    + "precision mediump float;\n"
                    + "varying vec4 vVertexColor;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = vVertexColor;\n"
                    + "}"
    };

    /**
     * Stays null until initProgram runs and again after release; drawWithBuffers uses it without a
     * null check.
     */
    public ShaderProgram program = null;

    /**
     * Set in initProgram; a negative value means the program has no active attribute of that name.
     */
    public int positionLocation;
    public int colorLocation;
    public int sizeLocation;

    public Shader2 vertexShader = null;
    public Shader2 fragmentShader = null;

    public RenderEngine2 renderContext = null;

    public ShaderDrawer() {
    }

    public void initWithDefaultShaders(RenderEngine2 renderContext) {
        initWithShaders(renderContext, VERTEX_SHADER_ENTRY, FRAGMENT_SHADER_ENTRY);
    }

    /**
     * All four flags are fixed to true here; call initProgram directly to choose them.
     */
    public void initWithShaders(RenderEngine2 renderContext, String[] vertexShaderEntry, String[] fragmentShaderEntry) {
        boolean useCache = true;
        boolean unmodifiable = true;
        boolean release = true;
        boolean resource = true;
        initProgram(
                renderContext,
                vertexShaderEntry,
                fragmentShaderEntry,
                useCache,
                unmodifiable,
                release,
                resource);
    }

    public void initProgram(
            RenderEngine2 renderContext,
            String[] vertexShaderEntry,
            String[] fragmentShaderEntry,
            boolean useCache,
            boolean unmodifiable,
            boolean release,
            boolean resource) {
        // Stored first because every registry lookup below goes through it, and release needs it
        // later.
        this.renderContext = renderContext;
        this.vertexShader = this.renderContext.getCacheRegistry().getShaders().createShader(
                GLES20.GL_VERTEX_SHADER,
                vertexShaderEntry,
                release,
                useCache
        );
        this.fragmentShader = this.renderContext.getCacheRegistry().getShaders().createShader(
                GLES20.GL_FRAGMENT_SHADER,
                fragmentShaderEntry,
                release,
                unmodifiable
        );

        this.program = this.renderContext.getCacheRegistry().getPrograms().createProgram(
                vertexShader,
                fragmentShader,
                release,
                resource
        );
        // The program is in use while onProgramCreated runs, so a subclass can set uniforms there;
        // it is unused again right after.
        this.program.use();
        this.positionLocation = this.program.getAttributeLocation(SHADER_ATTRIBUTE_POSITION);
        this.colorLocation = this.program.getAttributeLocation(SHADER_ATTRIBUTE_COLOR);
        this.sizeLocation = this.program.getAttributeLocation(SHADER_ATTRIBUTE_SIZE);

        /*
          init program. bind attribute before here.
        */
        onProgramCreated();
        this.program.unuse();
    }

    public void onProgramCreated() {
    }

    public void onSetup() {
    }

    public void onBindParams(String name, String[] value) {

    }

    public void onBeforeDraw(RenderTarget2 target, Map<Integer, VertexBuffer> vbuffer, Rect rect) {
    }

    public void onAfterDraw(RenderTarget2 target, Map<Integer, VertexBuffer> vbuffer, Rect rect) {
    }

    public void onTouch(View view, MotionEvent event, int width, int height, Matrix4f viewProjection) {

    }

    public void onReleaseResources() {
        // do nothing
    }

    /**
     * Removes the program before the shaders it was linked from, then runs the hook while
     * renderContext is still set. A second call skips the removals because the fields are null,
     * but it still calls onReleaseResources.
     */
    public void release() {
        if (this.program != null) {
            this.renderContext.getCacheRegistry().getPrograms().removeProgram(this.program);
            this.program = null;
        }

        if (this.fragmentShader != null) {
            this.renderContext.getCacheRegistry().getShaders().removeShader(this.fragmentShader);
            this.fragmentShader = null;
        }

        if (this.vertexShader != null) {
            this.renderContext.getCacheRegistry().getShaders().removeShader(this.vertexShader);
            this.vertexShader = null;
        }

        onReleaseResources();

        this.renderContext = null;
    }


    /**
     * With a negative location it logs and returns before enabling the array or binding the
     * buffer. Stride and offset are byte counts for non-normalized float components.
     */
    public void enableAttribute(int location, int componentCount, int stride, int offset, @NonNull VertexBuffer buffer) {
        if (location < 0) {
            Log.e("Vfx", "Invalid location (" + location + ").");
            return;
        }
        // enable vertex attribute
        GLES20.glEnableVertexAttribArray(location);

        if (buffer == null || !buffer.isCreated()) {
            Log.e("Vfx", "VBuffer is not created.");
        }
        buffer.bind();

        // setting vertex attribute pointer
        GLES20.glVertexAttribPointer(
                location,
                componentCount,
                GLES20.GL_FLOAT,
                false,
                stride,
                offset);
    }

    /**
     * An invalid location is only logged, and the buffer is still unbound.
     */
    public void disableAttribute(int location, @NonNull VertexBuffer buffer) {
        if (location < 0) {
            Log.e("Vfx", "Invalid location (" + location + ").");
        } else {
            GLES20.glDisableVertexAttribArray(location);
        }

        if (buffer == null || !buffer.isCreated()) {
            Log.e("Vfx", "VBuffer is not created.");
        }
        buffer.unbind();
    }

    /**
     * Wraps the single buffer under key 0, the only key drawWithBuffers reads.
     */
    public void draw(@Nullable RenderTarget2 target, @NonNull VertexBuffer buffer, @NonNull Rect rect) {
        Map<Integer, VertexBuffer> layoutBuffers = new HashMap<>();
        layoutBuffers.put(0, buffer);
        this.drawWithBuffers(target, layoutBuffers, rect);
    }

    public void drawWithBuffers(@Nullable RenderTarget2 target, @NonNull Map<Integer, VertexBuffer> layoutBuffers, @NonNull Rect rect) {
        this.program.use();

        // All three attributes come from this one buffer's layout slots 0, 1 and 2 (position,
        // color, size), each with its own size and offset but one shared stride.
        VertexBuffer pointBuffer = layoutBuffers.get(0);

        enableAttribute(this.positionLocation, pointBuffer.getSize(0), pointBuffer.getStride(), pointBuffer.getOffset(0), pointBuffer);
        enableAttribute(this.colorLocation, pointBuffer.getSize(1), pointBuffer.getStride(), pointBuffer.getOffset(1), pointBuffer);
        enableAttribute(this.sizeLocation, pointBuffer.getSize(2), pointBuffer.getStride(), pointBuffer.getOffset(2), pointBuffer);

        // setting for viewport
        GLES20.glViewport(rect.left, rect.top, rect.width(), rect.height());

        onBeforeDraw(target, layoutBuffers, rect);

        // The framebuffer is bound after onBeforeDraw, so that hook runs while the previous
        // framebuffer binding is still in place. Without a valid target, framebuffer 0, the
        // default one, is used.
        if (target != null && target.isFramebufferValid()) {
            target.bindFramebuffer();
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        // draw vbuffer
        GLES20.glDrawArrays(pointBuffer.getDrawMode(), 0, pointBuffer.getVertexCount());

        // Unbinds only in the case where the target's framebuffer was bound above.
        if (target != null && target.isFramebufferValid()) {
            target.unbindFramebuffer();
        }

        onAfterDraw(target, layoutBuffers, rect);

        // Attributes stay enabled through onAfterDraw and are turned off only afterwards.
        disableAttribute(this.positionLocation, pointBuffer);
        disableAttribute(this.colorLocation, pointBuffer);
        disableAttribute(this.sizeLocation, pointBuffer);

        this.program.unuse();

    }

    /**
     * Returns null before initialization and after release.
     */
    public ShaderProgram getProgram() {
        return this.program;
    }

}
