/*
 * Pixelates chosen regions of a frame in place. drawFrame2 copies the input to the target through
 * a pass-through filter. For each Mosaic it crops the region from the source into a region-sized
 * target and runs it through the rectangular tile filter or the circular mosaic filter, sized from
 * the entry's radius. The result is composited over the target at that region. All helper filters
 * are attached in attachContext and paused and released together with this filter; the two
 * per-region targets are re-initialized and released on each loop pass.
 */
package com.navercorp.android.vfx.lib.filter;

import app.gl.VertexBuffer;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.vfx.render.RenderTarget2;
import filters.AttachEffect;
import filters.BaseFilter;
import filters.BaseFilter2;
import filters.CircularMosaicFilter;
import filters.CropFilter2;
import filters.MosaicFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VfxPartialMosaicFilter extends BaseFilter {
    /**
     * Their ratio, 2 / 11 ≈ 0.18 by default, is the least scaling drawFrame2 applies to a radius.
     */
    public float mosaicRadius = 11.0f;
    public float mosaicScale = 2.0f;

    public AttachEffect compositor;
    public CropFilter2 copyFilter;
    public MosaicFilter rectMosaicFilter;
    public CircularMosaicFilter circleMosaicFilter;
    public BaseFilter2 passthroughFilter;
    /**
     * Held by reference: setMosaics swaps the list and clearMosaics empties the one held.
     */
    public List<Mosaic> mosaics;

    public VfxPartialMosaicFilter() {
        this(new ArrayList<Mosaic>());
    }

    public VfxPartialMosaicFilter(List<Mosaic> mosaics) {
        super();
        this.tag = "PartialMosaic";
        this.compositor = new AttachEffect();
        this.copyFilter = new CropFilter2();
        this.rectMosaicFilter = new MosaicFilter();
        this.circleMosaicFilter = new CircularMosaicFilter();
        this.passthroughFilter = new BaseFilter2();
        this.mosaics = mosaics;
    }

    public void clearMosaics() {
        this.mosaics.clear();
    }

    public float getMosaicRadius() {
        return mosaicRadius;
    }

    public float getMosaicScale() {
        return mosaicScale;
    }

    public Mosaic removeMosaicAt(int i) {
        return mosaics.remove(i);
    }

    public boolean removeMosaic(Mosaic curMosaic) {
        return mosaics.remove(curMosaic);
    }

    public void setMosaicRadius(float mosaicRadius) {
        this.mosaicRadius = mosaicRadius;
    }

    public void setMosaicScale(float mosaicScale) {
        this.mosaicScale = mosaicScale;
    }

    public void setMosaics(List<Mosaic> mosaics) {
        this.mosaics = mosaics;
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        super.attachContext(context);
        compositor.attachContext(context);
        copyFilter.attachContext(context);
        rectMosaicFilter.attachContext(context);
        circleMosaicFilter.attachContext(context);
        passthroughFilter.attachContext(context);

    }

    @Override
    public void drawFrame2(@Nullable RenderTarget2 nextRT, @NonNull Map<Integer, RenderTarget2> textureMap, @NonNull VertexBuffer vertexBuffer, @NonNull Rect viewport) {
        super.drawFrame2(nextRT, textureMap, vertexBuffer, viewport);
        // The full source is copied first, so only the listed regions end up pixelated.
        passthroughFilter.drawFrame2(nextRT, textureMap, vertexBuffer, viewport);

        RenderTarget2 src = textureMap.get(0);
        // Allocated once per frame and re-initialized to each region's size inside the loop.
        RenderTarget2 originSubTexture = new RenderTarget2();
        RenderTarget2 mosaicSubTexture = new RenderTarget2();

        float minStrength = mosaicScale / mosaicRadius;

        for (int i = 0; i < mosaics.size(); i++) {
            Mosaic mosaicRegion = mosaics.get(i);
            Rect region = mosaicRegion.getRegion();

            originSubTexture.initBlank(vfxContext, region.width(), region.height());
            mosaicSubTexture.initBlank(vfxContext, region.width(), region.height());

            // Cleared to transparent so no earlier contents show through.
            originSubTexture.clear(0f,0f,0f,0f);
            mosaicSubTexture.clear(0f,0f,0f,0f);

            copyFilter.setCropRect(region);
            // The entry's cellSize is passed as the crop's pre-rotation here and as the
            // compositor's rotation below.
            copyFilter.setPreRotation(mosaicRegion.getCellSize());
            copyFilter.drawSingleSimple(originSubTexture, src, originSubTexture.getBounds());

            // With scaling on, the radius grows with the source's longer side over referenceSize:
            // a 2560x1440 source and 1280 give 2, so radius 20 becomes 40. A 200x100 source gives
            // 0.156, which is raised to 2/11, so radius 20 becomes about 3.64.
            float radiusFactor = mosaicRegion.getRadius();
            if (mosaicRegion.isScaled()) {
                int maxLength = src.getWidth() > src.getHeight() ? src.getWidth() : src.getHeight();
                float scaleAmount = (float) maxLength / (float) mosaicRegion.getReferenceSize();
                if (scaleAmount < minStrength) {
                    scaleAmount = minStrength;
                }
                radiusFactor = radiusFactor * scaleAmount;
            }

            // RECTANGLE uses the value as tile size and CIRCLE as radius. A null shape runs
            // neither, leaving mosaicSubTexture as the cleared blank.
            if (mosaicRegion.getShape() == Mosaic.MOSAIC_SHAPE.RECTANGLE) {
                rectMosaicFilter.setTileSize(radiusFactor);
                rectMosaicFilter.drawSingleSimple(mosaicSubTexture, originSubTexture, mosaicSubTexture.getBounds());
            } else if (mosaicRegion.getShape() == Mosaic.MOSAIC_SHAPE.CIRCLE) {
                circleMosaicFilter.setRadius(radiusFactor);
                circleMosaicFilter.drawSingleSimple(mosaicSubTexture, originSubTexture, mosaicSubTexture.getBounds());
            }

            compositor.setBounds(region);
            compositor.setRotation(mosaicRegion.getCellSize());
            // nextRT is dereferenced here, so a non-null target is required whenever mosaics is
            // non-empty.
            compositor.drawSingleSimple(nextRT, mosaicSubTexture, nextRT.getBounds());

            // Released each pass; the same two objects are re-initialized for the next region.
            originSubTexture.release();
            mosaicSubTexture.release();
        }
    }

    @Override
    public void pause() {
        super.pause();
        compositor.pause();
        copyFilter.pause();
        rectMosaicFilter.pause();
        circleMosaicFilter.pause();
        passthroughFilter.pause();
    }

    @Override
    public void release() {
        super.release();
        compositor.release();
        copyFilter.release();
        rectMosaicFilter.release();
        circleMosaicFilter.release();
        passthroughFilter.release();
    }

    /**
     * Describes one region to pixelate. scaled starts true and referenceSize at 1280, the size the
     * source's longer side is compared against.
     */
    public static class Mosaic {
        public enum MOSAIC_SHAPE {
            RECTANGLE,
            CIRCLE
        }

        public Rect region;
        public int radius;
        public float cellSize;
        public int referenceSize = 1280;
        public MOSAIC_SHAPE shape;
        public boolean scaled;

        public Mosaic(Rect region, int radius, float cellSize, MOSAIC_SHAPE shape) {
            super();
            this.region = region;
            this.radius = radius;
            this.cellSize = cellSize;
            this.shape = shape;
            this.scaled = true;
        }

        public int getRadius() {
            return radius;
        }

        public MOSAIC_SHAPE getShape() {
            return shape;
        }

        public int getReferenceSize() {
            return referenceSize;
        }

        /**
         * Returned as stored; unlike BlurPatch, no size factor is applied.
         */
        public Rect getRegion() {
            return region;
        }

        public float getCellSize() {
            return cellSize;
        }

        public boolean isScaled() {
            return scaled;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setScaled(boolean scaled) {
            this.scaled = scaled;
        }

        public void setShape(MOSAIC_SHAPE shape) {
            this.shape = shape;
        }

        public void setReferenceSize(int referenceSize) {
            this.referenceSize = referenceSize;
        }

        public void setRegion(Rect region) {
            this.region = region;
        }

        public void setCellSize(float cellSize) {
            this.cellSize = cellSize;
        }
    }
}
