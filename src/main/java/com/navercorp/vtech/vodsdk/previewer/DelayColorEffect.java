/*
 * Wraps one delay color filter; the caller of applyEffect chooses its movie effect type, and the
 * filter is added to the holder's chain there and freed by release(). EffectPipeline uses it for
 * the red-blue and yellow-blue effects.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.filter.VgxDelayColorEffectFilter;
import com.navercorp.android.vgx.lib.filter.VgxDelayedFilter;

public class DelayColorEffect extends FilterHolder {

    private VgxDelayColorEffectFilter delayFilter;
    /**
     * Static, so all instances share one delay of 10.
     */
    private static int delayTime = 10;

    public DelayColorEffect(EffectPipeline pipeline) {
        super(pipeline);
        delayFilter = new VgxDelayColorEffectFilter();
    }

    public void applyEffect(VgxDelayedFilter.MOVIE_EFFECT_TYPE effectType) {
        if(filterChain == null || delayFilter == null) {
            return;
        }

        filterChain.render();
        delayFilter.setActiveDelay(effectType);
        delayFilter.setDelayTime(delayTime);
        // YELLOW_BLUE uses LUT asset 10010 and every other type uses 10009, so RED_BLUE gets
        // 10009.
        if (effectType == VgxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE) {
            delayFilter.setLutUri(app.effects.EffectPipeline.getLutAssets().getUri(10010));
        } else {
            delayFilter.setLutUri(app.effects.EffectPipeline.getLutAssets().getUri(10009));
        }
        filterChain.addFilter(delayFilter);
    }

    @Override
    public void release() {
        if (delayFilter != null) {
            delayFilter.release();
        }
    }
}
