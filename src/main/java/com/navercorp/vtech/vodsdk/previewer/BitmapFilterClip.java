/*
 * Drives a layer filter that shows a still bitmap or, for GIF clip models, an animated image.
 * prepare builds the filter from the model's source and transform and attaches it.
 * applyPendingUpdates later copies the model's current offset, scale, rotation and opacity onto
 * the filter's control and, for GIFs, seeks playback again before handing over to the base
 * controller.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.editor.models.clips.BitmapFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.GifFilterClipModel;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.storyboard.OnStoryboardListener;

import java.io.IOException;

public class BitmapFilterClip extends FilterClipController {

    public BitmapFilterClip(DoodleStyleHolder doodleStyleHolder, EffectLayerHolder effectLayerHolder, FilterClipBaseModel filterClipModel, boolean loop, boolean visible, OnStoryboardListener listener) {
        super(doodleStyleHolder, effectLayerHolder, filterClipModel, loop, visible, listener);
    }

    @Override
    public void prepare(EffectLayerHolder effectLayerHolder) {
        LayerFilter.Builder builder;
        BitmapFilterClipModel model = (BitmapFilterClipModel)clipModel;

        // A GIF model is also a BitmapFilterClipModel, so it is tested first. Its source starts at
        // clip start plus play offset: a start of 1000 ms and an offset of 200 ms give 1200 ms. It
        // then plays for getPlayDurationMs.
        if (model instanceof GifFilterClipModel) {
            GifFilterClipModel gifFilterClipModel = (GifFilterClipModel)model;
            builder = new LayerFilter.Builder(new GifPlaybackSource(gifFilterClipModel.getImageCacheData(), gifFilterClipModel.getStartTime() + gifFilterClipModel.getPlayStartOffsetMs(), gifFilterClipModel.getPlayDurationMs()));
        } else {
            builder = new LayerFilter.Builder(model.getBitmapPathUri());
        }

        // applyPendingUpdates pushes these six transform values again, so a model change shows
        // without rebuilding the filter.
        builder.setOffsetX(model.getX());
        builder.setOffsetY(model.getY());
        builder.setScaleX(model.getScaleX());
        builder.setScaleY(model.getScaleY());
        builder.setRotation(model.getAngle());
        builder.setOpacity(model.getOpacity());

        try {
            attachFilter(effectLayerHolder, builder.build());
        } catch (IOException e) {
            throw new RuntimeException("Couldn't make a frame filter because of IOException", e);
        }
    }

    @Override
    public void applyPendingUpdates() {
        IFilterControl filterControl = this.filterControl;
        // Until prepare has attached a filter there is no control to update, and the call does
        // nothing, not even the base class step.
        if (filterControl == null) {
            return;
        }
        BitmapFilterClipModel model = (BitmapFilterClipModel)clipModel;
        ((LayerFilter.LayerFilterControl)filterControl).setOffset(model.getX(), model.getY());
        ((LayerFilter.LayerFilterControl)filterControl).setScale(model.getScaleX(), model.getScaleY());
        ((LayerFilter.LayerFilterControl)filterControl).setRotation(model.getAngle());
        ((LayerFilter.LayerFilterControl)filterControl).setOpacity(model.getOpacity());

        // For GIFs the same control must also be an AnimatedImageEffect.ImageFilterControl. The
        // seek reuses the start and duration formula from prepare, so timing edits take effect.
        if (model instanceof GifFilterClipModel) {
            GifFilterClipModel gifFilterClipModel = (GifFilterClipModel) model;
            ((AnimatedImageEffect.ImageFilterControl)filterControl).seek(gifFilterClipModel.getStartTime() + gifFilterClipModel.getPlayStartOffsetMs(), gifFilterClipModel.getPlayDurationMs());
        }

        super.applyPendingUpdates();
    }
}
