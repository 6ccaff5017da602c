/*
 * Declares the callbacks through which a storyboard engine reports to its client: start and stop,
 * exceptions, playback time and position, render state and delays, timeline load and change,
 * seeks, clip reordering, filter edits and crop gestures.
 */
package com.navercorp.vtech.vodsdk.storyboard;

import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel;

import java.util.List;
import java.util.UUID;

public interface OnStoryboardListener {
    void onStart();
    void onStop();
    void onException(Exception e);
    /**
     * This time is in milliseconds, unlike the position callbacks below, which report
     * microseconds.
     */
    void onTimeChanged(long ms);
    void onVideoUnderRun(long ms);
    void onEOSReceived();
    void onCropFilterGestureFinished(UUID clipModelId, float scaleFactor, float translateX, float translateY);
    /**
     * The list is raw, so its element type is not checked here.
     */
    void onClipsReordered(List uuidArray, int insert, int firstPos);
    void onCurrentPositionUsUpStreamOrder(long currentPositionUsUpStreamOrder);
    void onCurrentPositionUs(long currentPositionUs);
    void onDelayedRender(int delayTimeMs);
    /**
     * Reports the state as BaseStoryboard's PlayState enum.
     */
    void onRenderStateChanged(BaseStoryboard.PlayState playState);
    void onMediaTimelineLoaded(long currentPositionUs, long totalDurationUs);
    void onMediaTimelineChanged(long currentPositionUs, long totalDurationUs);
    /**
     * Both the position and the total durations in these callbacks are in microseconds.
     */
    void onSeekCompletion(long currentPositionUs, boolean isPlaying);
    void onSeekRequested(long newSeekTime);
    void onFilterUpdated(FilterClipBaseModel filterModel, boolean isUpdatedTimeline);
    void onFilterAdded(FilterClipBaseModel filterModel);
    void onFilterRemoved(FilterClipBaseModel filterModel, boolean isUpdatedTimeline);
    void onInstantDoodleDrawingUpdated(int timelineIndex);
}
