/*
 * Holds one multi-LUT filter, appends it to the inherited filter chain on request, and releases it
 * with the layer.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.filter.VfxMultiLutFilter;

public class LutLayer extends FilterHolder {
    private VfxMultiLutFilter lutFilter = new VfxMultiLutFilter(7, 4);

    public LutLayer(EffectPipeline effectPipeline) {
        super(effectPipeline);
    }

    @Override
    public void release() {
        if (this.lutFilter != null) {
            this.lutFilter.release();
        }
    }

    public void attachLut() {
        // Renders the chain's current filters before appending the LUT filter. Nothing happens
        // while the chain or the filter is absent.
        if (this.filterChain != null && this.lutFilter != null) {
            this.filterChain.render();
            this.filterChain.addFilter(this.lutFilter);
        }
    }
}
