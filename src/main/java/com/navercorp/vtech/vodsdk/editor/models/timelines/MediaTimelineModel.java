/*
 * Keeps media clips laid end to end and maps times on the speed-scaled timeline back to clips.
 * Adding or inserting first checks that the clip does not start before the end of the clip it
 * follows, then delegates to the base model. updateTimelineClips reassigns start times in sorted
 * order on both the unscaled and the scaled axis. Each change of order, speed or length then
 * rebuilds the base hash and a scaled TreeMap whose null values mark gaps and the end. The scaled
 * map is swapped in whole through an atomic reference, and a lookup builds it first if it is still
 * null.
 */
package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.navercorp.vtech.vodsdk.editor.annotations.Unique;
import com.navercorp.vtech.vodsdk.editor.models.StoryboardException;
import com.navercorp.vtech.vodsdk.editor.models.clips.ImageMediaClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MediaClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.TimelineClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.VideoMediaClipModel;

import java.io.Serializable;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 미디어 타임라인 모델
 * 미디어 클립의 재생 배속과 실제 재생 시간을 관리한다.
 */
@Unique
public class MediaTimelineModel extends TimelineBaseModel implements Serializable {

    // Scaled 시간 기준 클립 Hash map
    private final AtomicReference<NavigableMap<Long, MediaClipBaseModel>> mHashScaledMediaClipsRef =
            new AtomicReference<>();

    @Override
    public <T extends TimelineClipBaseModel> void addTimelineClip(T clip) throws StoryboardException {
        // Only the last clip in sorted order is checked: the new clip must start at or after its
        // end, else StoryboardException is thrown and nothing is added.
        if (getTimelineClipSize() > 0) {
            MediaClipBaseModel clipEnd = (MediaClipBaseModel) _getSortedTimelineClips().get(getTimelineClipSize() - 1);
            if (clip.getStartTime() < clipEnd.getEndTime()) {
                throw new StoryboardException("It can not overlap the endTime of the previous clip.");
            }
        }
        super.addTimelineClip(clip);

        // Rebuilt after the base add so the scaled map includes the new clip.
        lazyUpdateScaledHashClips();
    }

    /**
     * 재생 배속까지 적용된 타임라인의 전체 재생 길이
     * @return long ms 단위의 시간
     */
    public long getScaledDuration() {
        // Sums each clip's scaled length and subtracts any transition overlap: clips of 4000 and
        // 6000 ms with a 500 ms overlap on the first give 9500.
        long scaledDur = 0;
        MediaClipBaseModel m = null;
        for (TimelineClipBaseModel t : _getSortedTimelineClips()) {
            m = (MediaClipBaseModel) t;
            scaledDur += m.getScaledDuration();
            if (m.getClipTransitionModel() != null) {
                scaledDur -= (m.getClipTransitionModel().getOverlappedDuration());
            }
        }
        return scaledDur;
    }

    /**
     * ScaledSampleTime(ms 단위의 배속된 샘플 시간)을 이용해 해당 시간대에 해당되는 Clip 객체를 얻는다.
     * <br>배속된 시간까지 적용되었기 때문에 파라미터의 시간에 대한 Clip 객체는 1개이다.<br>
     * @return sampleTimeMs 시간과 관련이 있는 하나의 MediaClipBaseModel
     */
    public MediaClipBaseModel getTimelineClipByScaledSampleTime(long scaledSampleTimeMs) {
        // startTime, endTime의 정보가 배속되기 전과 배속된 후 값이 각각 다를 수 있다.
        // 따라서, 배속의 시간이 적용된 ScaledStartTime, ScaledEndTime 값을 이용한 Hash 정보가 사용된다.
        NavigableMap<Long, MediaClipBaseModel> hashClips = mHashScaledMediaClipsRef.get();
        if (hashClips == null) {
            hashClips = lazyUpdateScaledHashClips();
        }
        // Example: A at scaled 0–4000 and B at 4000–9000 give {0:A, 4000:B, 9000:null}. A query at
        // 9000 hits the end marker, falls back to 8999 and returns B, so a clip's end time still
        // resolves to it. A query at 9500 falls back onto the marker itself and returns null.
        Map.Entry<Long, MediaClipBaseModel> entry = hashClips.floorEntry(scaledSampleTimeMs);

        if (entry != null) {
            if (entry.getValue() == null) {
                entry = hashClips.floorEntry(scaledSampleTimeMs - 1);
                if (entry == null) {
                    return null;
                }
            }
            return entry.getValue();
        }

        return null;
    }

    @Override
    public void lazyChildModelPropertyChanged() {
        super.lazyChildModelPropertyChanged();

        // Positions are recomputed before both maps are rebuilt, because the maps are keyed by
        // those start times.
        updateTimelineClips();

        lazyUpdateHashClips();
        lazyUpdateScaledHashClips();
    }

    public NavigableMap<Long, MediaClipBaseModel> lazyUpdateScaledHashClips() {
        NavigableMap<Long, MediaClipBaseModel> hashClips =
                new TreeMap<>();

        MediaClipBaseModel clipBaseModel = null;
        for (int idx = 0; idx < getTimelineClipSize(); idx++) {
            MediaClipBaseModel scaledClip = (MediaClipBaseModel) getSortedTimelineClip(idx);

            // 미디어 배속 변경 모드의 Timeline 상에서는 Clip 친구들이 앞당겨지거나 늦춰질 수 있다. 앞 시작 값이 Gap 인 구간에 대한 처리를 위해, 빈 내용을 지정해 놓는다.
            if (clipBaseModel != null && scaledClip.getScaledStartTime() - clipBaseModel.getScaledEndTime() > 0) {
                hashClips.put(
                        clipBaseModel.getScaledEndTime(), null
                );
            }
            hashClips.put(scaledClip.getScaledStartTime(), scaledClip);

            clipBaseModel = scaledClip;
        }
        if (getTimelineClipSize() > 0) {
            // End marker, so times after the last clip's scaled end resolve to null.
            hashClips.put(((MediaClipBaseModel) getSortedTimelineClip(getTimelineClipSize() - 1)).getScaledEndTime(), null);
        }

        // A fresh map is published in one set, so readers see either the old or the new map whole,
        // never a half-built one.
        mHashScaledMediaClipsRef.set(hashClips);

        return hashClips;
    }

    @Override
    public <T extends TimelineClipBaseModel> void removeTimelineClip(T clip) throws StoryboardException {
        super.removeTimelineClip(clip);

        lazyUpdateScaledHashClips();
    }

    public void setClipPlayRatio(VideoMediaClipModel clip, float playRatio) {
        // A new ratio changes this clip's scaled length, so the scaled starts of every later clip
        // are recomputed.
        clip.setPlayRatio(playRatio);

        updateTimelineClips();

        lazyUpdateHashClips();
        lazyUpdateScaledHashClips();
    }

    public void trimTimelineClip(VideoMediaClipModel clip, long startTime, long duration) {
        // Padding start and duration pick the trimmed part of the source, so the start times of
        // later clips move.
        clip.setPaddingStartTime(startTime);
        clip.setDuration(duration);

        updateTimelineClips();

        lazyUpdateHashClips();
        lazyUpdateScaledHashClips();
    }

    @Override
    public void updateTimelineClips() {
        super.updateTimelineClips();

        long startTime = 0;
        long scaledStartTime = 0;

        // Unscaled starts chain from 0 with no gaps, while each scaled start also subtracts the
        // previous clip's transition overlap. Example: a clip at scaled 0–4000 with a 500 ms
        // overlap puts the next clip at 3500.
        for (TimelineClipBaseModel mtc : _getSortedTimelineClips()) {
            MediaClipBaseModel m = (MediaClipBaseModel) mtc;

            m.setStartTime(startTime);
            startTime = m.getEndTime();

            m.setScaledStartTime(scaledStartTime);
            scaledStartTime = m.getScaledEndTime();

            if (m.getClipTransitionModel() != null) {
                scaledStartTime -= (m.getClipTransitionModel().getOverlappedDuration());
            }
        }
    }

    public void trimTimelineClip(ImageMediaClipModel clip, long duration) {
        clip.setDuration(duration);

        updateTimelineClips();

        lazyUpdateHashClips();
        lazyUpdateScaledHashClips();
    }

    @Override
    public <T extends TimelineClipBaseModel> void addTimelineClip(int index, T clip) throws StoryboardException {
        // Index 0 skips the check; otherwise the clip now at index−1 in sorted order must end no
        // later than the new clip's start.
        if (getTimelineClipSize() > 0 && index > 0) {
            MediaClipBaseModel clipEnd = (MediaClipBaseModel) _getSortedTimelineClips().get(index - 1);
            if (clip.getStartTime() < clipEnd.getEndTime()) {
                throw new StoryboardException("It can not overlap the endTime of the previous clip.");
            }
        }
        super.addTimelineClip(index, clip);

        lazyUpdateScaledHashClips();
    }
}
