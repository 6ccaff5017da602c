/*
 * Holder that appends a LUT-based scale effect filter to the inherited effect pipeline.
 * applyScaleLut renders the pipeline first. It then sets the filter's opacity to 0.3 and its LUT
 * uri from the asset table, and adds it.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.filter.VgxScaleEffectFilter;

public class ScaleEffectLayer extends FilterHolder {
    private VgxScaleEffectFilter scaleFilter = new VgxScaleEffectFilter();

    public ScaleEffectLayer(EffectPipeline effectPipeline) {
        super(effectPipeline);
    }

    @Override // com.navercorp.vtech.vodsdk.previewer.FilterHolder
    public void release() {
        VgxScaleEffectFilter vgxScaleEffectFilter = this.scaleFilter;
        if (vgxScaleEffectFilter != null) {
            vgxScaleEffectFilter.release();
        }
    }

    public void applyScaleLut() {
        EffectPipeline effectPipeline = this.filterChain;
        // Does nothing when there is no pipeline or no filter.
        if (effectPipeline == null || this.scaleFilter == null) {
            return;
        }
        effectPipeline.render();
        this.scaleFilter.setOpacity(0.3f);
        this.scaleFilter.setLutUri(app.effects.EffectPipeline.getLutAssets().getUri(10011));
        this.filterChain.addFilter(this.scaleFilter);
    }
}
