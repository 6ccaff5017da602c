package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

/**
 * Filter which simulates a set of blinds.
 *
 */
public class BlindsFilter extends BaseFilter2 {

    /**
     * Every input of this filter goes into slot 0. It is bound as the shader's uSampler1.
     */
    private final int slot = 0;
    private int blindCount;
    private int sampler1Location = -1;
    private int valueLocation = -1;


    public static final int MAX_BLIND_COUNT = 20;
    public static final int MIN_BLIND_COUNT = 6;

    @Override
    public void setIntensity(float intensity) {
        // Maps intensity 0..1 linearly onto 6..20 blinds, truncated toward zero. For example, 0.5
        // gives 0.5*14+6 = 13. Intensity outside 0..1 is not clamped.
        setBlindCount((int) (intensity * (MAX_BLIND_COUNT - MIN_BLIND_COUNT) + MIN_BLIND_COUNT));
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        sampler1Location = getProgram().getUniformLocation("uSampler1");
        valueLocation = getProgram().getUniformLocation("uValue0");
    }

    @Override
    public void afterDraw(RenderTarget2 image, Map<Integer, RenderTarget2> outputImages, Rect renderArea) {
        super.afterDraw(image, outputImages, renderArea);
        // Releases the second input only when the shader has uSampler1, matching the bind in
        // beforeDraw.
        if(sampler1Location >= 0) {
            this.releaseInput(getSprite(slot));
        }
    }

    @Override
    public void beforeDraw(RenderTarget2 image, Map<Integer, RenderTarget2> outputImages, Rect renderArea) {
        super.beforeDraw(image, outputImages, renderArea);

        if(sampler1Location >= 0) {
            this.bindTexture(sampler1Location, getSprite(slot));
        }
        if(valueLocation >= 0) {
            // The count is uploaded as the float uniform uValue0 before every draw.
            GLES20.glUniform1f(valueLocation, blindCount);
        }
    }

    /**
     * Defaults to 18 blinds.
     */
    public BlindsFilter() {this(18);};
    public BlindsFilter(int count) {
        super();
        this.tag = "Blinds";
        this.setBlindCount(count);
    }

    /**
     * Get the blind count.
     * <p>
     * @return Blind count.
     */
    public int getBlindCount() {
        return blindCount;
    }

    /**
     * Set the second input for this blinds filter.
     * <p>
     * @param target is the asset name
     */
    public void setAsset(String target){
        scheduleAssetName(slot, target);
    }

    /**
     * Set the second input for this blinds filter.
     * <p>
     * @param target is the Bitmap source
     * @param recycle Recycle the bitmap when discarding.
     */
    public void setBitmapEntry(Bitmap target, boolean recycle){
        scheduleBitmapFlag(slot, target, recycle);
    }

    /**
     * Set the second input for this blinds filter.
     * <p>
     * @param target is the filepath of the asset
     */
    public void setAssetPathEntry(String target){
        scheduleAssetPath(slot, target);
    }

    /**
     * Set the blind count.
     * <p>
     * @param count Blind count.
     */
    public void setBlindCount(int count) {
        this.blindCount = count;
    }

    /**
     * @hide
     */
    @Override
    public void attachContext(RenderEngine2 ctx) {
        // Builds the program from the default vertex shader and the blinds fragment shader instead
        // of running BaseFilter's attachContext.
        super.initWithSources(ctx, "glsl/default_vs.glsl", "glsl/blinds_fs.glsl");
    }
}
