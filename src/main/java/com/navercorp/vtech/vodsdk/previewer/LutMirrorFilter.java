/*
 * Mirrors the image through a LUT-based filter placed in the holder's filter chain. setOrientation
 * does nothing until the chain exists. Otherwise it renders the chain, sets the mirror filter to
 * full intensity with a fixed LUT asset and an axis chosen by the orientation, and adds it to the
 * chain. release frees the mirror filter.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.filter.VgxFilter;
import com.navercorp.android.vgx.lib.filter.VgxLutMirrorFilter;

public class LutMirrorFilter extends FilterHolder {
    public enum MirrorOrientation {
        VERTICAL,
        HORIZON
    }

    private VgxLutMirrorFilter mirrorFilter = new VgxLutMirrorFilter();

    public LutMirrorFilter(EffectPipeline pipeline) {
        super(pipeline);
    }

    public void setOrientation(MirrorOrientation orientation) {
        if (this.filterChain != null && mirrorFilter != null) {
            this.filterChain.render();
            mirrorFilter.setIntensity(1.0f);
            mirrorFilter.setLutUri(app.effects.EffectPipeline.getLutAssets().getUri(10006));

            // VERTICAL places the mirror line at y 0.5; any other value places it at x 0.5.
            if (orientation == MirrorOrientation.VERTICAL) {
                mirrorFilter.setMirrorPositionX(0);
                mirrorFilter.setMirrorPositionY(0.5f);
            } else {
                mirrorFilter.setMirrorPositionX(0.5f);
                mirrorFilter.setMirrorPositionY(0);
            }

            this.filterChain.addFilter(mirrorFilter);
        }
    }

    @Override
    public void release() {
        VgxFilter filter = mirrorFilter;
        // The field is not cleared, so the filter object stays referenced after release.
        if (filter != null)
            filter.release();
    }
}
