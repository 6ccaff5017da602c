/*
 * Holds one RGB bounce filter for an effect pipeline: applyBounce renders the pipeline, resets the
 * filter and appends it, and release frees the filter.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.filter.VfxBounceRGBFilter;

public class BounceRgbFilterHolder extends FilterHolder{

    private VfxBounceRGBFilter bounceFilter;

    public BounceRgbFilterHolder(EffectPipeline filterChain) {
        super(filterChain);
        this.bounceFilter = new VfxBounceRGBFilter();
    }

    @Override
    public void release() {
        if (bounceFilter != null) {
            bounceFilter.release();
        }
    }

    public void applyBounce() {
        if (bounceFilter == null || filterChain == null) {
            return;
        }

        filterChain.render();
        // The filter is reset before each append, so it starts over every time it is applied.
        bounceFilter.reset();
        filterChain.addFilter(bounceFilter);
    }
}
