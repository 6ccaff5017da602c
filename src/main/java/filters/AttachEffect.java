/*
 * Draws the first input sprite into a rectangle of the output with rotation, scale and
 * translation, alpha-blended over what is already there. beforeDraw builds a matrix from the
 * bounds, offsets and rotations and swaps it into the sprite's transform, keeping the old one in
 * savedMatrix. It then enables blending and uploads the matrices. afterDraw disables blending and
 * puts the saved transform back, so the two calls must pair up for each draw.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Pair;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

public class AttachEffect extends BaseFilter2 {

    /**
     * Sprite transform held between beforeDraw and afterDraw so the sprite is left as it was
     * found.
     */
    public float[] savedMatrix;

    public Rect bounds;
    public float rotation;
    public Pair<Float, Float> scalePair;
    public Pair<Float, Float> translationPair;
    public float baseRotation;

    public int textureMatrixLocation = -1;
    public int vertexMatrixLocation = -1;

    public AttachEffect() {
        // Default bounds are (-1,-1,-1,-1), which have zero width and height. buildMatrix divides
        // by those sizes, so bounds must be set before drawing.
        this(new Rect(-1, -1, -1, -1), 0f, new Pair<>( 1f, 1f ), new Pair<>( 0f, 0f ), 0f );
    }

    public AttachEffect(Rect bounds, float rotation, Pair<Float, Float> scalePair, Pair<Float, Float> translationPair, float baseRatio) {
        tag = "Attach";

        setBounds(bounds);
        setRotation(rotation);
        setScalePair(scalePair);
        setTranslationPair(translationPair);
        setBaseRotation( baseRatio );
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();

        textureMatrixLocation = getProgram().getUniformLocation("uTextureMatrix");
        vertexMatrixLocation = getProgram().getUniformLocation("uVertexMatrix");
    }

    @Override
    public void afterDraw(RenderTarget2 outputTarget, Map<Integer, RenderTarget2> inputTargets, Rect bounds) {
        super.afterDraw(outputTarget, inputTargets, bounds);

        // disable blending
        GLES20.glDisable(GLES20.GL_BLEND);

        // set sprite back to what it was originally
        inputTargets.get(0).setTransform(savedMatrix);
    }

    @Override
    public void beforeDraw(RenderTarget2 outputTarget, Map<Integer, RenderTarget2> inputTargets, Rect bounds) {
        super.beforeDraw( outputTarget, inputTargets, bounds);

        // 일반적으로 single sprite 이고 이전 이펙트 체인이 있는 경우, 1개의 sprite 가 들어온다.
        RenderTarget2 sprite = inputTargets.get(0);

        // set new transform matrix
        Matrix4f transform = buildMatrix(outputTarget, sprite);
        float[] transformArray = transform.getArray();
        // Taken before setTransform so afterDraw can restore it.
        savedMatrix = sprite.getTransform();
        sprite.setTransform(transformArray);

        // enable blending
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        if (textureMatrixLocation >= 0) {
            GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, sprite.getTexCoordMatrix(), 0);
        }

        if (vertexMatrixLocation >= 0) {
            GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, transform.getArray(), 0);
        }
    }

    public Rect getBounds() {
        return bounds;
    }

    public float getBaseRotation() {
        return baseRotation;
    }

    public Pair<Float, Float> getScalePair() {
        return scalePair;
    }

    public Pair<Float, Float> getTranslationPair() {
        return translationPair;
    }

    public final Matrix4f buildMatrix(RenderTarget2 outputTarget, RenderTarget2 sprite) {
        // Maps the offset top-left corner into normalized units centred on the output. For
        // example, output 1000x800, bounds (250,200)-(750,600) and zero translation give transX =
        // (500-1000)/500+1 = 0 and transY = (800-400)/400-1 = 0, so a centred rectangle needs no
        // shift. Y is flipped because pixel rows grow downward.
        float transX = ((bounds.left - translationPair.first) * 2f - outputTarget.getWidth()) / bounds.width() + 1f;
        float transY = (outputTarget.getHeight() - (bounds.top - translationPair.second) * 2f) / bounds.height() - 1f;

        // build new transform matrix
        Matrix4f transform = new Matrix4f();
        // Matrix4f post-multiplies, so these steps act on a vertex in reverse order. The last
        // scale/rotate/scale trio turns it by rotation in pixel-proportioned space. It is then
        // shifted, turned back by baseRotation the same way, divided by scalePair and finally
        // shrunk to the bounds' share of the output.
        transform.scale(bounds.width() / (float) outputTarget.getWidth(), bounds.height() / (float) outputTarget.getHeight(), 1.0f);
        transform.scale(1.0f / scalePair.first, 1.0f / scalePair.second, 1.0f);
        transform.scale(1.0f / bounds.width(), 1.0f / bounds.height(), 1.0f);
        transform.rotate(-baseRotation, 0.0f, 0.0f, 1.0f);
        transform.scale(bounds.width(), bounds.height(), 1.0f);
        transform.translate(transX, transY, 0);
        transform.scale(1.0f / bounds.width(), 1.0f / bounds.height(), 1.0f);
        transform.rotate(rotation, 0.0f, 0.0f, 1.0f);
        transform.scale(bounds.width(), bounds.height(), 1.0f);

        return transform;
    }

    public float getRotation() {
        return rotation;
    }

    public void setBounds(Rect value) {
        bounds = value;
    }

    public void setBaseRotation(float baseRatio) {
        this.baseRotation = baseRatio;
    }

    public void setScale(float x, float y) {
        setScalePair(new Pair<>(x, y));
    }

    @Override
    public void attachContext(RenderEngine2 vfxContext) {
        // Reuses the transform vertex shader so uVertexMatrix and uTextureMatrix exist for
        // findUniformLocations.
        super.initWithSourceArrays(vfxContext, TransformEffect.defaultShader, BaseFilter2.defaultFragmentShader );
    }

    public void setScalePair(Pair<Float, Float> scale) {
        this.scalePair = scale;
    }

    public void setTranslation(float x, float y) {
        setTranslationPair(new Pair<>(x, y));
    }

    public void setTranslationPair(Pair<Float, Float> value) {
        translationPair = value;
    }

    public void setRotation(float value) {
        rotation = value;
    }
}
