/*
 * Blurs chosen regions of a frame in place. drawFrame2 first copies the input to the target
 * through a pass-through filter. For each BlurPatch it blurs the whole source into blurredTexture
 * with the patch's sigma and crops the patch region from it into a region-sized target. It may
 * then cut that to a circle before compositing it over the target at the region's bounds.
 * blurredTexture lives across frames, while the per-patch targets are made and released inside the
 * loop. The Gaussian filter is attached and released within the loop; the other helpers are
 * attached in attachContext and paused and released along with this filter.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;
import filters.AttachEffect;
import filters.BaseFilter;
import filters.BaseFilter2;
import filters.CircularCropFilter;
import filters.CropFilter2;
import filters.GaussianBlurFilter;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VfxPartialBlurFilter extends BaseFilter {
    /**
     * Together they set the floor for the size scaling in drawFrame2: blurScale / blurRadius = 2 /
     * 11 ≈ 0.18.
     */
    public float blurScale = 2.0f;
    public float blurRadius = 11.0f;

    public AttachEffect compositor;
    public CropFilter2 horizontalBlur;
    public GaussianBlurFilter maskBlur;
    public BaseFilter2 passthroughFilter;
    public CircularCropFilter circleMask;
    public List<BlurPatch> patches;
    /**
     * Full-frame blur of the source, kept across frames and reused by consecutive patches with the
     * same sigma.
     */
    public RenderTarget2 blurredTexture;

    public VfxPartialBlurFilter() {
        this(new LinkedList<BlurPatch>());
    }

    public VfxPartialBlurFilter(List<BlurPatch> patches) {
        super();
        this.tag = "PartialBlur";
        this.compositor = new AttachEffect();
        this.horizontalBlur = new CropFilter2();
        this.maskBlur = new GaussianBlurFilter();
        this.passthroughFilter = new BaseFilter2();
        this.circleMask = new CircularCropFilter();
        this.patches = patches;
        this.blurredTexture = new RenderTarget2();
        this.maskBlur.setAdaptiveScale(false);
    }

    public void clearPatches() {
        this.patches.clear();
    }

    public List<BlurPatch> getPatches() {
        return patches;
    }

    public float getBlurScale() {
        return blurScale;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public BlurPatch removePatchAt(int i) {
        return patches.remove(i);
    }

    public boolean removePatch(BlurPatch curPatch) {
        return patches.remove(curPatch);
    }

    public void setPatches(List<BlurPatch> patches) {
        this.patches = patches;
    }

    public void setBlurScale(float blurScale) {
        this.blurScale = blurScale;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        super.attachContext(context);
        compositor.attachContext(vfxContext);
        horizontalBlur.attachContext(vfxContext);
        passthroughFilter.attachContext(vfxContext);
        circleMask.attachContext(vfxContext);
        circleMask.setValue1(0.0f, 0.0f, 0.0f, 1.0f);
    }

    @Override
    public void drawFrame2(@Nullable RenderTarget2 nextRT, @NonNull Map<Integer, RenderTarget2> textureMap, @NonNull VertexBuffer vertexBuffer, @NonNull Rect viewport) {
        super.drawFrame2(nextRT, textureMap, vertexBuffer, viewport);

        // The source is first copied to nextRT whole, so areas outside every patch stay unblurred
        // and the patches are drawn over it.
        passthroughFilter.drawFrame2(nextRT, textureMap, vertexBuffer, viewport);

        RenderTarget2 srcTex = textureMap.get(0);
        // Reallocated when not ready or when the source size changes, so its size follows the
        // source.
        if (!blurredTexture.isReady() || blurredTexture.getWidth() != srcTex.getWidth() || blurredTexture.getHeight() != srcTex.getHeight()) {
            blurredTexture.release();
            blurredTexture.initBlank(vfxContext, srcTex.getWidth(), srcTex.getHeight());
        }

        RenderTarget2 rectangle = new RenderTarget2();
        RenderTarget2 circle = new RenderTarget2();
        // -1 makes the first patch run the blur unless its own sigma is also -1.
        float prevBlurSigma = -1f;

        float minStrength = blurScale / blurRadius;
        for (int i = 0; i < patches.size(); i++) {
            BlurPatch cur = patches.get(i);
            Rect region = cur.getRegion();

            // This local shadows the field. With scaling on, sigma grows with the source's longer
            // side over referenceSize: 1920x1080 and 1280 give 1.5, so sigma 8 becomes 12. A
            // 160x90 source gives 0.125, which is raised to 2/11, so sigma 8 becomes about 1.45.
            float blurRadius = cur.getSigma();
            if (cur.isScaled()) {
                int maxLength = srcTex.getWidth() > srcTex.getHeight() ? srcTex.getWidth() : srcTex.getHeight();
                float scaleAmount = (float) maxLength / (float) cur.getReferenceSize();
                if (scaleAmount < minStrength) {
                    scaleAmount = minStrength;
                }
                blurRadius *= scaleAmount;
            }
            // The whole source is re-blurred only when the sigma changes between patches.
            if (prevBlurSigma != blurRadius) {
                maskBlur.updateSigma(blurRadius);
                // The Gaussian filter is attached, drawn, paused and released inside this block,
                // so it is set up anew on every sigma change.
                maskBlur.attachContext(vfxContext);
                // Blurs the whole source, not just the region. Only adjacent patches share a
                // result, so ordering patches by sigma saves blurs.
                maskBlur.drawSingleSimple(blurredTexture, srcTex, blurredTexture.getBounds());
                maskBlur.pause();
                maskBlur.release();

                prevBlurSigma = blurRadius;
            }

            // Both targets match the scaled region's size and are cleared to transparent before
            // use.
            rectangle.initBlank(vfxContext, region.width(), region.height());
            circle.initBlank(vfxContext, region.width(), region.height());
            rectangle.clear(0f, 0f, 0f, 0f);
            circle.clear(0f, 0f, 0f, 0f);

            horizontalBlur.setCropRect(region);
            // The patch's strength is passed as the crop's pre-rotation here and as the
            // compositor's rotation below.
            horizontalBlur.setPreRotation(cur.getStrength());
            horizontalBlur.drawSingleSimple(rectangle, blurredTexture, rectangle.getBounds());

            RenderTarget2 finalMask;
            // Any shape other than CIRCLE, null included, uses the rectangle as the mask.
            if (cur.getShape() == BlurPatch.BLUR_SHAPE.CIRCLE) {
                circleMask.drawSingleSimple(circle, rectangle, circle.getBounds());
                finalMask = circle;
            } else {
                finalMask = rectangle;
            }

            compositor.setBounds(region);
            compositor.setRotation(cur.getStrength());
            // nextRT is dereferenced here, so a non-null target is required whenever patches is
            // non-empty.
            compositor.drawSingleSimple(nextRT, finalMask, nextRT.getBounds());

            rectangle.release();
            circle.release();
        }
    }

    @Override
    public void pause() {
        super.pause();
        compositor.pause();
        horizontalBlur.pause();
        passthroughFilter.pause();
        circleMask.pause();
    }

    @Override
    public void release() {
        super.release();
        compositor.release();
        horizontalBlur.release();
        passthroughFilter.release();
        circleMask.release();
        blurredTexture.release();
    }

    /**
     * Describes one region to blur. scaled starts true and referenceSize at 1280, the size the
     * source's longer side is compared against.
     */
    public static class BlurPatch {
        public Rect region;
        public float sigma;
        public int referenceSize = 1280;
        public float strength;
        public boolean scaled;
        public BLUR_SHAPE shape;
        public float sizeFactor;

        public enum BLUR_SHAPE {
            RECTANGLE,
            CIRCLE
        }

        /**
         * A size factor of 1 leaves the region at its given size.
         */
        public BlurPatch(Rect region, int sigma, float strength, BLUR_SHAPE shape) {
            this(region, sigma, strength, shape, 1);
        }

        public BlurPatch(Rect region, int sigma, float strength, BLUR_SHAPE shape, float sizeFactor) {
            super();
            this.region = region;
            this.sigma = sigma;
            this.strength = strength;
            this.shape = shape;
            this.scaled = true;
            this.sizeFactor = sizeFactor;
        }

        public BLUR_SHAPE getShape() {
            return shape;
        }

        public float getStrength() {
            return strength;
        }

        public float getSigma() {
            return sigma;
        }

        public int getReferenceSize() {
            return referenceSize;
        }

        // Returns the region scaled about its center by the size factor.
        public Rect getRegion() {
            int centerX = region.centerX();
            int centerY = region.centerY();

            // Example: region (100, 100, 300, 200) with factor 1.5 has center (200, 150) and radii
            // 150 and 75, and gives (50, 75, 350, 225). Truncation can lose a pixel, so a width of
            // 101 at factor 1 comes back as 100.
            int wRadius = (int)((region.width() * sizeFactor) / 2);
            int hRadius = (int)((region.height() * sizeFactor) / 2);

            return new Rect(centerX - wRadius, centerY - hRadius, centerX + wRadius, centerY + hRadius);
        }

        public float getSizeFactor() {
            return sizeFactor;
        }

        public boolean isScaled() {
            return scaled;
        }

        public void setShape(BLUR_SHAPE shape) {
            this.shape = shape;
        }

        public void setStrength(float strength) {
            this.strength = strength;
        }

        public void setSigma(float sigma) {
            this.sigma = sigma;
        }

        public void setScaled(boolean scaled) {
            this.scaled = scaled;
        }

        public void setReferenceSize(int referenceSize) {
            this.referenceSize = referenceSize;
        }

        public void setRegion(Rect region) {
            this.region = region;
        }

        public void setSizeFactor(float sizeFactor) {
            this.sizeFactor = sizeFactor;
        }
    }
}
