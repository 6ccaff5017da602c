/*
 * Holds one VHS-style filter, whose parameters configure() sets before adding it to the holder's
 * filter chain; release() frees the filter.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.filter.VgxVhsFilter;

public class VhsEffect extends FilterHolder {

    private VgxVhsFilter vhsFilter;

    public VhsEffect(EffectPipeline pipeline) {
        super(pipeline);
        vhsFilter = new VgxVhsFilter();
    }

    @Override
    public void release() {
        if (vhsFilter != null) {
            vhsFilter.release();
        }
    }

    public void configure() {
        // Returns without changes if the filter or the chain is missing. Otherwise it calls
        // render() on the chain and sets an OSD blend image (asset 10003) at full intensity and a
        // LUT (asset 10012) at 0.7. It then sets fixed noise, scan-line, distortion and delay
        // values, with wave intensity and scroll speed at zero.
        if(vhsFilter == null || filterChain == null) {
            return;
        }

        filterChain.render();
        vhsFilter.setOsdBlendUri(app.effects.EffectPipeline.getLutAssets().getUri(10003));
        vhsFilter.setOsdBlendIntensity(1.0f);
        vhsFilter.setLutUri(app.effects.EffectPipeline.getLutAssets().getUri(10012));
        vhsFilter.setDelayChannelType(1);
        vhsFilter.setNoiseSize(3.00f);
        vhsFilter.setScanLineCount(800);
        vhsFilter.setScanLineNoiseIntensity(0.45f);
        vhsFilter.setDistortionIntensity2(0.10f);
        vhsFilter.setWaveIntensity(0.00f);
        vhsFilter.setScrollSpeed(0.00f);
        vhsFilter.setDistortionSpeed(0.50f);
        vhsFilter.setDistortionIntensity1(0.80f);
        vhsFilter.setScanLineIntensity(0.30f);
        vhsFilter.setNoiseAmount(0.05f);
        vhsFilter.setDelayFrameCount(0);
        vhsFilter.setLutIntensity(0.7f);
        filterChain.addFilter(vhsFilter);
    }

}
