package com.navercorp.vtech.vodsdk.editor.models.timelines;

import java.io.Serializable;

/**
 * Filter 타임라인에서 사용되는 기본 모델
 */
public abstract class FilterTimelineBaseModel extends TimelineBaseModel implements Serializable {

    @Override
    public void processLastestClip() {
        // Nothing is marked on an empty timeline; the marker sits one ms after the last clip's
        // end.
        if (getTimelineClipSize() > 0) {
            long latestEndTime = getSortedTimelineClip(getTimelineClipSize() - 1).getEndTime();
            // 마지막 클립이 끝난 직후 시점에 빈 구간 표시를 넣는다.
            mHashClips.put(latestEndTime + 1L, null);
        }
    }
}
