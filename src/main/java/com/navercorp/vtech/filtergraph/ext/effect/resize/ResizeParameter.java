/*
 * Extends BlurFilter, passing width and height unchanged to its constructor and returning the
 * inherited filter control.
 */
package com.navercorp.vtech.filtergraph.ext.effect.resize;

import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.previewer.BlurFilter;

final class ResizeParameter extends BlurFilter {
    public ResizeParameter(int width, float height) {
        super(width, height);
    }

    @Override
    public IFilterControl getFilterControl() {
        return super.getFilterControl();
    }
}
