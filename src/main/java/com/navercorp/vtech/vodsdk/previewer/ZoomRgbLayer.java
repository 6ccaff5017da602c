/*
 * Holds one RGB zoom filter, appends it to the inherited filter chain on request, and releases it
 * with the layer.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.filter.VfxZoomRGBFilter;

public class ZoomRgbLayer extends FilterHolder {
    private VfxZoomRGBFilter zoomRgbFilter = new VfxZoomRGBFilter();

    public ZoomRgbLayer(EffectPipeline effectPipeline) {
        super(effectPipeline);
    }

    @Override
    public void release() {
        if (this.zoomRgbFilter != null) {
            this.zoomRgbFilter.release();
        }
    }

    public void attachZoomRgb() {
        // Renders the chain's existing filters, resets the zoom filter, then appends it. This is
        // skipped while either the filter or the chain is absent.
        if (this.zoomRgbFilter != null && this.filterChain != null) {
            this.filterChain.render();
            this.zoomRgbFilter.reset();
            this.filterChain.addFilter(this.zoomRgbFilter);
        }
    }

}
