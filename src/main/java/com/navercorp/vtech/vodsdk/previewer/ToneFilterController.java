/*
 * Configures a VgxLutToneFilter with a fixed dot size, a dot color picked from DotColor and a LUT
 * asset, then adds it to the shared EffectPipeline; release frees the filter.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.filter.VgxLutToneFilter;

public class ToneFilterController extends FilterHolder {

    public enum DotColor {
        BLACK,
        RED,
        GREEN,
        BLUE
    }

    private VgxLutToneFilter toneFilter;
    private int dotSize = 10;

    public ToneFilterController(EffectPipeline filterChain) {
        super(filterChain);
        toneFilter = new VgxLutToneFilter();
    }

    public void applyColor(DotColor dotConfig) {
        // Does nothing if the chain or the filter is missing; otherwise it calls render() on the
        // chain before configuring and adding the filter.
        if (filterChain == null) return;
        if (toneFilter == null) return;

        filterChain.render();
        toneFilter.setDotSize(dotSize);
        setFilterColor(toneFilter, dotConfig);
        // The LUT is the asset with id 10005 in the LUT asset list.
        toneFilter.setLutUri(app.effects.EffectPipeline.getLutAssets().getUri(10005));
        filterChain.addFilter(toneFilter);
    }

    private void setFilterColor(VgxLutToneFilter tileFilter, DotColor dotConfig) {
        // BLACK, RED and GREEN map to their RGB values, BLUE and any other value fall through to
        // blue, and a null color makes the switch throw NullPointerException.
        switch (dotConfig) {
            case BLACK:
                tileFilter.setDotColor(0f, 0f, 0f);
                break;
            case RED:
                tileFilter.setDotColor(1f, 0f, 0f);
                break;
            case GREEN:
                tileFilter.setDotColor(0f, 1f, 0f);
                break;
            default:
                tileFilter.setDotColor(0f, 0f, 1f);
                break;
        }
    }

    @Override
    public void release() {
        if (toneFilter != null)
            toneFilter.release();
    }
}
