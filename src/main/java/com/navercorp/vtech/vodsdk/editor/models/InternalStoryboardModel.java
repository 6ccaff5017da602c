/*
 * A storyboard model whose cloneStoryboard passes false as the second argument to
 * _cloneStoryboard. Its consumePropertiesAll clears both change flags on the storyboard itself and
 * on every timeline returned by getTimelinesAll(true) in one call.
 */
package com.navercorp.vtech.vodsdk.editor.models;

import com.navercorp.vtech.vodsdk.editor.models.timelines.TimelineBaseModel;

import java.io.IOException;
import java.util.List;

public class InternalStoryboardModel extends StoryboardModel {
    @Override
    public StoryboardModel cloneStoryboard(boolean recursiveRegenImmutableUUID) throws IOException, ClassNotFoundException {
        return _cloneStoryboard(recursiveRegenImmutableUUID, false);
    }

    // storyboard 자신과 모든 timeline의 변경 플래그를 초기화한다.
    public void consumePropertiesAll() {
        checkPublicCallPermission();

        consumeModelPropertyUpdated();
        consumePropertyUpdated();

        List<TimelineBaseModel> models = getTimelinesAll(true);

        for (TimelineBaseModel model : models) {
            model.consumePropertyUpdated();
            model.consumeModelPropertyUpdated();
        }
    }
}
