/*
 * Video view that hands all of its scale-type and blur-factor calls to its own VideoRenderView,
 * which is built around the view's output.
 */
package com.linecorp.planetkit.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.linecorp.planetkit.BaseVideoView;

import androidx.annotation.NonNull;

public class VideoView2 extends BaseVideoView implements VideoRenderView.RenderViewProvider, VideoViewScaling {
    /**
     * This field initializer runs after the BaseVideoView constructor returns, so getOutput() is
     * read at that point. A null output leaves scale changes and applyBlurFactor with no effect.
     */
    public final VideoRenderView renderView = new VideoRenderView(this.getOutput());

    public VideoView2(Context context) {
        super(context);
    }

    public VideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView2(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    public final VideoRenderView getRenderView() {
        return renderView;
    }

    @Override
    public final PlanetKitViewScaleType getScaleType() {
        return renderView.getScaleType();
    }

    @Override
    public final void setScaleType(@NonNull PlanetKitViewScaleType type) {
        renderView.setScaleType(type);
    }

    @Override
    public int getBlurFactor() {
        return renderView.getBlurFactor();
    }

    @Override
    public void setBlurFactor(int blurFactor) {
        renderView.setBlurFactor(blurFactor);
    }

    /**
     * Although the parameter is named count, it reaches VideoRenderView.applyBlurFactor and
     * becomes the texture consumer's clearColor.
     */
    @Override
    public final void applyBlurFactor(int count) {
        renderView.applyBlurFactor(count);
    }
}
