/*
 * Abstract FilterNode subclass that takes its pads through the three-argument constructor and
 * holds a Surface field that starts as null.
 */
package com.navercorp.vtech.filtergraph;

import android.view.Surface;

import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;

import java.util.List;

public abstract class SurfaceFilterNode extends FilterNode {
    private Surface surface = null;
    public SurfaceFilterNode(boolean live, List<FilterCapabilitySet> inputPads, List<OutputPad> outputPads) {
        super(live, inputPads, outputPads);
    }
}
