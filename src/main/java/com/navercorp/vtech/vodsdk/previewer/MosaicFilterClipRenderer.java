/*
 * Clip controller for mosaic clips. prepare builds a MosaicFilter from the clip model's center,
 * size, type, grid scale and rotation and attaches it, and applyPendingUpdates copies the same
 * fields onto the filter's control before running the base update.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MosaicFilterClipModel;
import com.navercorp.vtech.vodsdk.storyboard.OnStoryboardListener;

public class MosaicFilterClipRenderer extends FilterClipController {
    public MosaicFilterClipRenderer(DoodleStyleHolder doodleState, EffectLayerHolder effect, FilterClipBaseModel clip, boolean isPrerendering, boolean isInstantPreview, OnStoryboardListener storyboardListener) {
        super(doodleState, effect, clip, isPrerendering, isInstantPreview, storyboardListener);
    }

    /**
     * These casts rely on the controller holding a MosaicFilterClipModel and on the attached
     * filter's control being a MosaicFilterControl; anything else throws ClassCastException.
     */
    private MosaicFilterClipModel getMosaicClip() {
        return (MosaicFilterClipModel)this.clipModel;
    }

    private MosaicFilter.MosaicFilterControl getMosaicParams() {
        return (MosaicFilter.MosaicFilterControl)this.filterControl;
    }

    @Override
    public void prepare(EffectLayerHolder effect) {
        MosaicFilterClipModel mosaicClipModel = (MosaicFilterClipModel)this.clipModel;
        MosaicFilter mosaicFilter = new MosaicFilter(
                mosaicClipModel.getCenterX(),
                mosaicClipModel.getCenterY(),
                mosaicClipModel.getWidth(),
                mosaicClipModel.getHeight(),
                mosaicClipModel.getType(),
                mosaicClipModel.getGridScale(),
                mosaicClipModel.getRotation());
        this.attachFilter(effect, mosaicFilter);
    }

    @Override
    public void applyPendingUpdates() {
        // While filterControl is null nothing is applied, including the base class's updates.
        if (this.filterControl != null) {
            MosaicFilterClipModel mosaicClip = this.getMosaicClip();
            MosaicFilter.MosaicFilterControl mosaicFilter = this.getMosaicParams();
            mosaicFilter.setCenterX(mosaicClip.getCenterX());
            mosaicFilter.setCenterY(mosaicClip.getCenterY());
            // The model's width and height go to the width and height scale setters, and its grid
            // scale to the cell count.
            mosaicFilter.setWidthScale(mosaicClip.getWidth());
            mosaicFilter.setHeightScale(mosaicClip.getHeight());
            mosaicFilter.setShape(mosaicClip.getType());
            mosaicFilter.setCellCount(mosaicClip.getGridScale());
            mosaicFilter.setRotation(mosaicClip.getRotation());
            super.applyPendingUpdates();
        }
    }

}
