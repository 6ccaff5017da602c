/*
 * Shader pass that samples its input at two zoom levels around the texture centre and blends them
 * with a bundled image using three weights. attachContext compiles the scale vertex and soft-light
 * fragment programs; findUniformLocations then queues the image into sprite slot 0 and caches the
 * uniform handles. Each beforeDraw binds that image, builds both texture-space scale matrices from
 * the current factors and uploads them with the weights and value, and afterDraw releases the
 * image binding. Setters only store values, so changes take effect on the next draw.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import com.navercorp.android.vfx.lib.RenderEngine2;
import app.vfx.render.RenderTarget2;

import java.util.Map;

public class ScaleFilter extends BaseFilter2 {
    public final String IMAGE_PATH = "prism/blend/Scale_source_image.png";
    /**
     * Sprite slot that holds the bundled image sampled through uSampler1.
     */
    public final int samplerIndex = 0;

    public float[] scaleFactors = new float[] {1.0f,1.0f};
    public float[] weights = new float[] {0.0f,0.0f,0.0f};
    /**
     * Handles stay -1 until findUniformLocations runs, and any uniform the program lacks stays
     * negative so its upload is skipped.
     */
    public int     scaleMatrix1Loc = -1;
    public int     scaleMatrix2Loc = -1;
    public int     weightFactorLoc = -1;
    public int     sampler1Loc = -1;
    public int     value0Loc = -1;

    public float   value = -1.0f;

    public boolean ready2 = false;

    public ScaleFilter() {
        this(1.2f,1.5f);
    }

    public ScaleFilter(float scaleFactor1,float scaleFactor2){
        super();
        tag = "ScaleFilter";
        setScaleFactors(scaleFactor1,scaleFactor2);
        setWeights(0.55f,0.3f,0.15f);
        // Constructor defaults; ScaleEffectFilter replaces the weights after construction and the
        // value before every draw.
        setValue(0.3f);
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        // The image is queued into slot 0 as part of program setup, before the uniform handles are
        // looked up.
        loadImage(IMAGE_PATH);
        scaleMatrix1Loc = getProgram().getUniformLocation("uScaleMatrix1");
        scaleMatrix2Loc = getProgram().getUniformLocation("uScaleMatrix2");
        weightFactorLoc = getProgram().getUniformLocation("uWeightFactor");
        sampler1Loc = getProgram().getUniformLocation("uSampler1");
        value0Loc = getProgram().getUniformLocation("uValue0");
    }

    @Override
    public void afterDraw(RenderTarget2 input, Map<Integer, RenderTarget2> other, Rect viewport) {
        super.afterDraw(input, other, viewport);
        if (sampler1Loc >= 0) {
            releaseInput(getSprite(samplerIndex));
        }
    }

    @Override
    public void beforeDraw(RenderTarget2 input, Map<Integer, RenderTarget2> others, Rect v) {
        super.beforeDraw(input,others,v);

        if (sampler1Loc >= 0) {
            bindTexture(sampler1Loc,getSprite(samplerIndex));
        }

        // Builds translate(0.5)·scale(1/s)·translate(-0.5), which scales texture coordinates about
        // the centre (0.5,0.5); with s=1.2, coordinate 1.0 maps to 0.5+0.5/1.2≈0.917, so the
        // sampled image appears enlarged by 1.2.
        Matrix4f N1 = new Matrix4f();
        N1.translate(0.5f,0.5f,0.0f);
        // Both axes use scaleFactors[0] here and N2 uses scaleFactors[1] for both axes, so each
        // matrix scales uniformly.
        N1.scale(1.0f/scaleFactors[0],1.0f/scaleFactors[0],1.0f);
        N1.translate(-0.5f,-0.5f,0.0f);

        Matrix4f N2 = new Matrix4f();
        N2.translate(0.5f,0.5f,0.0f);
        N2.scale(1.0f/scaleFactors[1],1.0f/scaleFactors[1],1.0f);
        N2.translate(-0.5f,-0.5f,0.0f);

        if (scaleMatrix1Loc >= 0) {
            // OpenGL ES 2.0 requires transpose to be false for glUniformMatrix4fv.
            GLES20.glUniformMatrix4fv(scaleMatrix1Loc, 1, false, N1.getArray(), 0);
        }

        if (scaleMatrix2Loc >= 0) {
            GLES20.glUniformMatrix4fv(scaleMatrix2Loc, 1, false, N2.getArray(), 0);
        }
        if(weightFactorLoc >= 0) {
            GLES20.glUniform3f(weightFactorLoc,weights[0],weights[1],weights[2]);
        }
        if(value0Loc >= 0) {
            GLES20.glUniform1f(value0Loc,value);
        }
    }

    @Override
    public void onRelease(){
        super.onRelease();
    }

    public void setInputTexture(RenderTarget2 input) {
        applySprite(samplerIndex,input);
    }

    public void loadImage(String path) {
        applyAssetMode(samplerIndex,path,false,1);
    }

    public void setValue(float value){
        this.value = value;
    }
    /**
     * Both values become divisors in beforeDraw, so a factor of 0 yields infinite matrix entries.
     */
    public void setScaleFactors(float scale1,float scale2){
        scaleFactors[0] = scale1;
        scaleFactors[1] = scale2;
    }
    public void setWeights(float weight1,float weight2,float weight3){
        weights[0] = weight1;
        weights[1] = weight2;
        weights[2] = weight3;
    }

    @Override
    public void attachContext(RenderEngine2 c) {
        // Attaching compiles this filter's own scale vertex shader and soft-light fragment shader
        // pair.
        super.initWithSources(c, "glsl/scale_filter_vs.glsl", "glsl/scale_filter_softlight_fs.glsl");
    }
}
