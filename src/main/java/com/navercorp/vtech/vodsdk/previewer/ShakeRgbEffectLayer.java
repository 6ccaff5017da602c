/*
 * Holder that appends an RGB shake filter to the inherited pipeline. applyShake renders the
 * pipeline, resets the filter and adds it, and release frees the filter.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.filter.VfxShakeRGBEffectFilter;

public class ShakeRgbEffectLayer extends FilterHolder {
    private VfxShakeRGBEffectFilter shakeFilter = new VfxShakeRGBEffectFilter();

    public ShakeRgbEffectLayer(EffectPipeline effectPipeline) {
        super(effectPipeline);
    }

    @Override // com.navercorp.vtech.vodsdk.previewer.FilterHolder
    public void release() {
        VfxShakeRGBEffectFilter vfxShakeRGBEffectFilter = this.shakeFilter;
        if (vfxShakeRGBEffectFilter != null) {
            vfxShakeRGBEffectFilter.release();
        }
    }

    public void applyShake() {
        // Without a filter or a pipeline, the call does nothing.
        if (this.shakeFilter == null || this.filterChain == null) {
            return;
        }
        this.filterChain.render();
        // The filter is reset on every applyShake call, before it is added.
        this.shakeFilter.reset();
        this.filterChain.addFilter(this.shakeFilter);
    }
}
