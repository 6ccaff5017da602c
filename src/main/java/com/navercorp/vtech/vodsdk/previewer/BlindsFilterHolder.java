/*
 * Holds one blinds filter tied to an effect pipeline: applyBlinds renders the pipeline, then sets
 * the filter's lookup texture and slice count and appends it to the pipeline, and release frees
 * the filter.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.net.Uri;

import com.navercorp.android.vgx.lib.filter.VgxBlindsFilter;

public class BlindsFilterHolder extends FilterHolder {
    private VgxBlindsFilter blindsFilter;

    public BlindsFilterHolder(EffectPipeline filterChain) {
        super(filterChain);
        blindsFilter = new VgxBlindsFilter();
    }

    @Override
    public void release() {
        if (blindsFilter != null) {
            blindsFilter.release();
        }
    }

    public void applyBlinds() {
        // Does nothing when either the pipeline or the filter is missing.
        if (filterChain == null || blindsFilter == null) {
            return;
        }

        filterChain.render();

        // The lookup texture is fetched by a fixed asset id.
        Uri blindsPath = app.effects.EffectPipeline.getLutAssets().getUri(10007);

        blindsFilter.setLutUri(blindsPath);
        blindsFilter.setSliceCount(18);
        filterChain.addFilter(blindsFilter);
    }

}
