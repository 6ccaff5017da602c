/*
 * Turns an animation-effect clip model into a live filter. prepare parses the model's animation
 * description and attaches an AnimationEffectFilter that starts at the clip's start time. Pending
 * updates are passed to the base controller only once that filter exists.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.filtergraph.ext.effect.animation.AnimationInfoParser;
import com.navercorp.vtech.vodsdk.editor.models.clips.AnimationEffectFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel;
import com.navercorp.vtech.vodsdk.storyboard.OnStoryboardListener;

import java.io.IOException;

public class AnimationEffectFilterClip extends FilterClipController {

    public AnimationEffectFilterClip(DoodleStyleHolder doodleStyleHolder, EffectLayerHolder effectLayerHolder, FilterClipBaseModel filterClipModel, boolean loop, boolean visible, OnStoryboardListener listener) {
        super(doodleStyleHolder, effectLayerHolder, filterClipModel, loop, visible, listener);
    }

    @Override
    public void prepare(EffectLayerHolder effectLayerHolder) {
        AnimationEffectFilterClipModel model = (AnimationEffectFilterClipModel) this.clipModel;
        try {
            // An IOException from the parser is rethrown unchecked, so a bad animation description
            // makes prepare fail instead of returning without a filter.
            attachFilter(effectLayerHolder, new AnimationEffectFilter(AnimationInfoParser.parse(model.getAnimationInfo()), model.getStartTime()));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't make a AnimationEffect filter because of IOException", e);
        }
    }

    @Override
    public void applyPendingUpdates() {
        // filterControl stays null until a filter is bound, so calls made before prepare are
        // dropped.
        if (filterControl == null) {
            return;
        }
        super.applyPendingUpdates();
    }
}
