/*
 * FilterHolder subclass that creates a prism filter and a color-dodge blend filter when it is
 * built. configureFilters sets the prism filter's LUT and blend-image URIs from the pipeline's LUT
 * assets and adds it to the inherited filter chain. release() releases both filters.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.filter.VgxColorDodgeBlendFilter;
import com.navercorp.android.vgx.lib.filter.VgxPrismFilter;

/**
 *
 * FilterChain for PrismLutEffect
 *
 */
public class PrismLutFilter extends FilterHolder {
    /**
     * Constructor
     */
    public PrismLutFilter(EffectPipeline effectPipeline) {
        // Passes the pipeline to FilterHolder. Both filter fields are already created by their
        // initializers before configureFilters can run.
        super(effectPipeline);
    }

    /**
     * release effects in filter
     */
    @Override
    public void release() {
        if (prismFilter != null)
            prismFilter.release();

        if (colorDodgeFilter != null)
            colorDodgeFilter.release();
    }

    private VgxColorDodgeBlendFilter colorDodgeFilter = new VgxColorDodgeBlendFilter();
    private VgxPrismFilter prismFilter = new VgxPrismFilter();

    public void configureFilters() {
        // Does nothing until the inherited filterChain exists and both filter fields are non-null.
        if (filterChain == null || prismFilter == null || colorDodgeFilter == null)
            return;

        filterChain.render();

        // add effects to  renderChain
        prismFilter.setLutUri(app.effects.EffectPipeline.getLutAssets().getUri(10004));
        prismFilter.setBlendImageUri(app.effects.EffectPipeline.getLutAssets().getUri(10002));
        filterChain.addFilter(prismFilter);
    }
}
