/*
 * Holds one delay color filter set to the cyan-red mode and adds it to the holder's filter chain
 * when configure() is called; release() frees the filter.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.filter.VfxDelayColorEffectSeperateFilter;
import com.navercorp.android.vgx.lib.filter.VfxDelayedSeperateFilter;

public class CyanRedDelayEffect extends FilterHolder {

    private VfxDelayColorEffectSeperateFilter delayFilter;
    /**
     * Static, so every instance uses the same delay of 10.
     */
    private static int delayTime = 10;

    public CyanRedDelayEffect(EffectPipeline pipeline) {
        super(pipeline);
        delayFilter = new VfxDelayColorEffectSeperateFilter();
    }

    @Override
    public void release() {
        if (delayFilter != null) {
            delayFilter.release();
        }
    }

    public void configure() {
        // Does nothing if there is no chain or no filter. Otherwise it calls render() on the
        // chain, sets up the filter with asset 10010 as its LUT, then adds it.
        if(filterChain == null || delayFilter == null) {
            return;
        }

        filterChain.render();
        delayFilter.setActiveDelay(VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE.CYAN_RED);
        delayFilter.setDelayTime(delayTime);
        delayFilter.setLutUri(app.effects.EffectPipeline.getLutAssets().getUri(10010));
        filterChain.addFilter(delayFilter);
    }
}
