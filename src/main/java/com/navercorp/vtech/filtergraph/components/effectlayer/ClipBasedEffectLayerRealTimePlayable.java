/*
 * Declares the control handles for four per-clip effects (flip and rotate, adjust, color, crop) on
 * each of two clip graphs, master and slave. MultiClipEffectSink implements each getter by looking
 * up the control at that effect's EffectType index in the matching graph slot.
 */
package com.navercorp.vtech.filtergraph.components.effectlayer;

import com.navercorp.vtech.filtergraph.ext.effect.resize.ResizeBgFilter;
import com.navercorp.vtech.vodsdk.previewer.ColorFilterLayer;
import com.navercorp.vtech.vodsdk.previewer.GroupFilter;
import com.navercorp.vtech.vodsdk.previewer.OrientedLayerFilter;

public interface ClipBasedEffectLayerRealTimePlayable {

    OrientedLayerFilter.OrientedLayerControl getMasterFlipAndRotate();

    ResizeBgFilter.BackgroundControl getSlaveCrop();

    GroupFilter.GroupFilterControl getSlaveAdjust();

    OrientedLayerFilter.OrientedLayerControl getSlaveFlipAndRotate();

    GroupFilter.GroupFilterControl getMasterAdjust();

    ColorFilterLayer.ColorFilterControl getSlaveColor();

    ColorFilterLayer.ColorFilterControl getMasterColor();

    ResizeBgFilter.BackgroundControl getMasterCrop();
}
