/*
 * Previews a movie filter clip by building a preset effect filter and attaching it through the
 * base controller. The filter comes either from a key naming an effect type or from a JSON
 * resource parsed at prepare time. Events have no effect here, and pending updates use the base
 * behavior unchanged.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MovieFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.ResourceBasedFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.data.EventData;
import com.navercorp.vtech.vodsdk.filter.parser.FilterParser;
import com.navercorp.vtech.vodsdk.storyboard.OnStoryboardListener;

/**
 * 동영상 필터를 preview로 보기 위한 컨트롤러
 */
public class MovieFilterPreviewer extends FilterClipController {

    public MovieFilterPreviewer(DoodleStyleHolder doodleStyleHolder,
                                   EffectLayerHolder effectLayerHolder,
                                   FilterClipBaseModel model,
                                   boolean fastMode,
                                   boolean lowProfile, OnStoryboardListener listener) {

        super(doodleStyleHolder, effectLayerHolder, model, fastMode, lowProfile, listener);
    }

    /**
     * The cast assumes the model given to the constructor is a MovieFilterClipModel; any other
     * model throws ClassCastException on first use.
     */
    private MovieFilterClipModel getMovieFilterClip() {
        return (MovieFilterClipModel)clipModel;
    }

    @Override
    public void prepare(EffectLayerHolder effectLayerHolder) {
        PresetEffectFilter presetEffectFilter;
        // For Key resources the clip's movie filter type string is looked up with
        // EffectType.fromName; otherwise the JSON at the resource URI is parsed and its first
        // filter is taken, which must be a PresetEffectFilter or the cast throws
        // ClassCastException.
        if(getMovieFilterClip().getResourceType() == ResourceBasedFilterClipModel.ResourceTypes.Key) {
            presetEffectFilter = new PresetEffectFilter(EffectType.fromName(getMovieFilterClip().getMovieFilterType().toString()));
        } else {
            presetEffectFilter = (PresetEffectFilter) FilterParser.parsingFromUri(getMovieFilterClip().getResourceJsonPathUri()).get(0);
        }
        attachFilter(effectLayerHolder, presetEffectFilter);
    }



    @Override
    public void onEvent(EventData data) {

    }

    @Override
    public void applyPendingUpdates() {
        super.applyPendingUpdates();
    }
}
