/*
 * A video render view that stores the current scale type and blur factor and forwards changes to
 * an optional LogStream renderer and a BlurController. Each setter pushes a value only when it
 * differs from the stored one. With a null renderer, clearView and scale changes do nothing to a
 * renderer, but the stored values still update.
 */
package com.linecorp.planetkit.ui;

import androidx.annotation.Keep;

import com.linecorp.andromeda.render.LogStream;
import com.linecorp.planetkit.video.view.VideoRenderViewBase;
import com.linecorp.planetkit.video.internal.BlurController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AndromedaRenderView extends VideoRenderViewBase implements ViewApis {

    /**
     * This starts at blur factor 0, the same as the blurFactor field, so the inequality check in
     * setBlurFactor keeps the two in step.
     */
    private final BlurController blurController = new BlurController(0);
    private final LogStream renderer;
    @Keep
    public interface Holder {
        AndromedaRenderView getRenderView();
    }

    private PlanetKitViewScaleType scaleType = PlanetKitViewScaleType.CenterCrop;
    private int blurFactor = 0;

    /**
     * The constructor pushes the default CenterCrop to the renderer at once, because setScaleType
     * would skip a call that repeats the stored value.
     */
    public AndromedaRenderView(@Nullable LogStream renderer) {
        this.renderer = renderer;
        if (renderer != null) {
            renderer.setScaleType(scaleType.scaleType);
        }
    }

    @Override
    public void clearView(int streamId) {
        if (renderer != null) {
           renderer.clearView(streamId);
        }
    }

    @Override
    public int getBlurFactor() {
        return blurFactor;
    }

    @Override
    public PlanetKitViewScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setBlurFactor(int blurFactor) {
        if (this.blurFactor != blurFactor) {
            this.blurFactor = blurFactor;
            this.blurController.setBlurFactor(blurFactor);
        }
    }

    @Override
    public void setScaleType(@NonNull PlanetKitViewScaleType scaleType) {
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            if (renderer != null) {
                renderer.setScaleType(scaleType.scaleType);
            }
        }
    }

    @Override
    public BlurController getBlurController() {
        return blurController;
    }

    @Override
    public LogStream getRenderer() {
        return renderer;
    }
}
