/*
 * Composite effect that first remaps the source frame through a lookup-table pass into an owned
 * offscreen target, then runs a two-scale soft-light pass over that result into the output.
 * attachContext must run before drawing so both child filters get the render engine. drawFrame2
 * reads the source from key 0 of the map, resizes the single offscreen target to match it, and
 * pushes the stored intensity to the scale pass on every frame. pause and release forward to both
 * children, and release also frees the offscreen target.
 */
package filters;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.navercorp.android.vfx.lib.RenderEngine2;
import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import java.util.Map;

public class ScaleEffectFilter extends BaseFilter {

    public LookupFilter sourceFilter;
    public ScaleFilter scaleFilter;
    public RenderTarget2[] renderTargets;
    /**
     * Intensity already mapped into the MIN_INTENSITY..MAX_INTENSITY range by setIntensity; handed
     * to the scale pass as its value at each draw.
     */
    public float intensity = 0;

    public final static float MIN_INTENSITY = 0.1f;
    public final static float MAX_INTENSITY = 1.0f;

    /**
     * Static defaults read only in the constructor, so changing them later affects only filters
     * built afterwards.
     */
    public static float SCALE_X = 1.2f;
    public static float SCALE_Y = 1.5f;
    public static float SOFT_EDGE = 0.3f;
    public static float EDGE_SPREAD = 0.15f;

    public ScaleEffectFilter(){
        this(1);
    }
    public ScaleEffectFilter(int nofResolutions) {
        super();
        tag = "ScaleEffectFilter";

        sourceFilter = new LookupFilter();
        scaleFilter = new ScaleFilter(SCALE_X,SCALE_Y);
        // Weights sum to 1: with the defaults the base gets 1-(0.3+0.15)=0.55, and the two scaled
        // layers get 0.3 and 0.15.
        scaleFilter.setWeights(1-(SOFT_EDGE+EDGE_SPREAD),SOFT_EDGE,EDGE_SPREAD);

        // Exactly one offscreen target is allocated here; its GPU storage is created lazily in
        // drawFrame2.
        renderTargets = new RenderTarget2[1];

        for(int i = 0; i < renderTargets.length; i++) {
            renderTargets[i] = new RenderTarget2();
        }
    }

    @Override
    public void setIntensity(float intensity) {
        // Maps a normalized input linearly from 0..1 into 0.1..1.0, e.g. 0.5 becomes
        // 0.5*0.9+0.1=0.55; inputs outside 0..1 are not clamped.
        intensity = (intensity * (MAX_INTENSITY - MIN_INTENSITY)) + MIN_INTENSITY;
        setIntensity4(intensity);
    }

    public void setSourcePath(String path){
        sourceFilter.setLutAssetPath(path);
    }

    /**
     * Stores the value as given, without the range mapping that setIntensity applies.
     */
    public void setIntensity4(float intensity){
        this.intensity = intensity;
    }

    @Override
    public void attachContext(RenderEngine2 c) {
        super.attachContext(c);
        sourceFilter.attachContext(c);
        scaleFilter.attachContext(c);
    }

    @Override
    public void drawFrame2(@Nullable RenderTarget2 input, @NonNull Map<Integer, RenderTarget2> other, @NonNull VertexBuffer vertexes, @NonNull Rect viewport) {
        super.drawFrame2(input, other, vertexes, viewport);

        // The source frame comes from key 0 of the map, while input is the draw destination.
        RenderTarget2 src = other.get(0);

        for(int i = 0; i < renderTargets.length; i++) {
            // Reallocates only when the target is not ready or its size differs from the source,
            // so same-sized frames reuse it.
            if(!renderTargets[i].isReady() || renderTargets[i].getWidth() != src.getWidth() || renderTargets[i].getHeight() != src.getHeight()) {
                renderTargets[i].release();
                renderTargets[i].initBlank(vfxContext, src.getWidth(), src.getHeight());
            }
        }

        // Lookup pass writes the source into the offscreen target over its full bounds.
        sourceFilter.drawSingleSimple(renderTargets[0], src, renderTargets[0].getBounds());

        scaleFilter.setValue(intensity);
        // Scale pass reads the lookup result and writes into input over the caller's viewport.
        scaleFilter.drawSingleSimple(input, renderTargets[0], viewport);
    }

    @Override
    public void pause() {
        super.pause();
        sourceFilter.pause();
        scaleFilter.pause();
    }

    @Override
    public void release() {
        super.release();
        for(int i = 0; i < renderTargets.length; i++) {
            renderTargets[i].release();
        }
        sourceFilter.release();
        scaleFilter.release();
    }
}
