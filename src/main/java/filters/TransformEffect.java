/*
 * Moves, scales and rotates the first input sprite on top of the sprite's own transform, then
 * clears the destination with the engine's background colour. Offsets are kept in pixels and
 * turned into viewport units in buildTransformMatrix. The set methods assign values, while scale,
 * translate, rotate and transform add to or multiply the current ones. Its vertex shader is public
 * so other effects, such as AttachEffect, draw with the same uniforms.
 */
package filters;

import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

public class TransformEffect extends BaseFilter2 {

    /**
     * A label followed by GLSL source, in which the vertex position goes through uVertexMatrix and
     * the texture coordinate through uTextureMatrix.
     */
    public static final String[] defaultShader = new String[] {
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

    public PointF scale;
    public PointF translation;
    public float rotation;

    public int textureMatrixHandle = -1;
    public int vertexMatrixHandle = -1;

    public TransformEffect() {
        tag = "Transform";
        scale = new PointF(1.0f, 1.0f);
        translation = new PointF(0.0f, 0.0f);
        // The PointF fields must exist first because the setters write into them rather than
        // replace them.
        resetTransform();
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();

        textureMatrixHandle = getProgram().getUniformLocation("uTextureMatrix");
        vertexMatrixHandle = getProgram().getUniformLocation("uVertexMatrix");
    }

    @Override
    public void beforeDraw(RenderTarget2 outputTarget, Map<Integer, RenderTarget2> inputTargets, Rect bounds) {
        super.beforeDraw(outputTarget, inputTargets, bounds);

        // 일반적으로 single sprite 이고 이전 이펙트 체인이 있는 경우, 1개의 sprite 가 들어온다.
        RenderTarget2 sprite = inputTargets.get(0);

        if ( inputTargets.size() > 0 ) {
            // set texture coord matrix
            if( textureMatrixHandle >= 0 ) {
                GLES20.glUniformMatrix4fv(textureMatrixHandle, 1, false, sprite.getTexCoordMatrix(), 0);
            }

            // set transform
            Matrix4f transform = new Matrix4f(sprite.getTransform());
            // fullscreen 인지 체크하고 아닌 경우 outputTarget 영역으로 한번더 전환해 줘야 함.
            if (outputTarget == null) {
                // With no output target the bounds stand in for the view size; otherwise the
                // target's size does, so pixel offsets are measured against the surface actually
                // drawn into.
                transform.multiply(buildTransformMatrix(bounds.width(), bounds.height(), sprite.getWidth(), sprite.getHeight()));
            } else {
                transform.multiply(buildTransformMatrix(outputTarget.getWidth(), outputTarget.getHeight(), sprite.getWidth(), sprite.getHeight()));
            }

            if (vertexMatrixHandle >= 0) {
                GLES20.glUniformMatrix4fv(vertexMatrixHandle, 1, false, transform.getArray(), 0);
            }
        }

        // The destination is cleared with the background colour on every beforeDraw.
        float[] clearColor = vfxContext.getBackgroundColor();
        if (outputTarget != null) {
            outputTarget.clear(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        } else {
            // full-screen에 그릴 때는 main frame buffer를 clear함.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    public float getRotation() {
        return rotation;
    }

    public PointF getScale() {
        return scale;
    }

    public PointF getTranslation() {
        return translation;
    }

    public Matrix4f buildTransformMatrix(float viewWidth, float viewHeight, float spriteWidth, float spriteHeight) {
        // build new transform matrix
        Matrix4f transform = new Matrix4f();

        // take translation values and convert to viewport coord system
        transform.translate(translation.x * 2 / viewWidth, -2 * translation.y / viewHeight, 0);
        // These steps post-multiply, so a vertex is scaled by scale first. The sprite-size
        // sandwich then rotates it without skewing a non-square sprite, and only then is it
        // shifted.
        transform.scale(1.0f / spriteWidth, 1.0f / spriteHeight, 1.0f);
        transform.rotate(rotation, 0.0f, 0.0f, 1.0f);
        transform.scale(spriteWidth, spriteHeight, 1.0f);
        transform.scale(scale.x, scale.y, 1.0f);

        return transform;
    }

    public void resetTransform() {
        setScale(1.0f, 1.0f);
        setTranslation(0.0f, 0.0f);
        setRotation(0.0f);
    }

    public void rotate(float degree) {
        rotation += degree;
    }

    /**
     * Multiplies the current scale, so scale(2,2) twice gives 4. Use setScale to assign instead.
     */
    public void scale(float x, float y) {
        scale.x *= x;
        scale.y *= y;
    }

    public void scale(PointF value) {
        scale(value.x, value.y);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void attachContext(RenderEngine2 vfxContext) {
        super.initWithSourceArrays(vfxContext, defaultShader, BaseFilter2.defaultFragmentShader);
    }

    public void setScale(float x, float y) {
        scale.x = x;
        scale.y = y;
    }

    public void setAll(PointF scale, PointF translation, float rotation) {
        setScale(scale.x, scale.y);
        setTranslation(translation.x, translation.y);
        setRotation(rotation);
    }

    public void setTranslation(float x, float y) {
        translation.x = x;
        translation.y = y;
    }

    /**
     * Relative update: scale is multiplied, while translation and rotation are added.
     */
    public void transform(PointF scale, PointF translation, float rotation) {
        scale(scale);
        translate(translation);
        rotate(rotation);
    }

    public void translate(float x, float y) {
        translation.x += x;
        translation.y += y;
    }

    public void translate(PointF value) {
        translate(value.x, value.y);
    }
}
