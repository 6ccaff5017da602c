/*
 * Wraps ColorFilterLayer without changing its behaviour. The constructor forwards the filter type
 * and bitmap, and each lifecycle and control method passes its arguments straight to the
 * superclass and returns its result.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.graphics.Bitmap;

import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;

class BitmapOverlayFilter extends ColorFilterLayer {

    public BitmapOverlayFilter(ColorFilterLayer.ColorFilterType2 colorFilterType, Bitmap bitmap) {
        // The name given to the superclass is ColorFilterLayer's simple class name rather than
        // this subclass's.
        super(ColorFilterLayer.class.getSimpleName(), colorFilterType, bitmap);
    }

    @Override
    public void update(FrameBuffer src, long presentationTimeUs, long durationUs) {
        super.update(src, presentationTimeUs, durationUs);
    }

    @Override
    public void render(FrameBuffer frameBuffer, long presentationTimeUs, long durationUs) {
        super.render(frameBuffer, presentationTimeUs, durationUs);
    }

    @Override
    public void initialize(FrameBuffer target) {
        super.initialize(target);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public IFilterControl getFilterControl() {
        return super.getFilterControl();
    }
}
