/*
 * Lets several filter clips be active at once and answers which of them cover a given time. Each
 * clip is filed into every bucket its time span touches, in a sorted, transient map of buckets
 * keyed by multiples of a fixed step. A lookup floors the time to a bucket key, then filters that
 * bucket's clips by their start and end. The whole map is dropped and rebuilt from the sorted clip
 * list on every add, remove or clear, and a lookup builds it if it is still null.
 */
package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.util.Log;

import com.navercorp.vtech.vodsdk.editor.models.StoryboardException;
import com.navercorp.vtech.vodsdk.editor.models.clips.TimelineClipBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;


/**
 * Filter 타임라인에서 Layer 형태로 사용되는 필터들을 위한 기본 모델
 */
public abstract class LayeredFilterTimelineBaseModel extends ZOrderFilterTimelineModel {

    private static final String TAG = "LayeredFilterTimeline";

    /**
     * Marked transient and hidden from Gson, so it is null after deserialization until the next
     * rebuild or lookup. Keys run 0, step, 2×step and so on, with no gaps from 0 up to the highest
     * bucket in use.
     */
    @Expose(serialize = false, deserialize = false)
    protected transient NavigableMap<Long, PartitionBucket> mHashPartitons;

    /**
     * Bucket width in ms: with 5000, key 5000 holds every clip whose span touches 5000–9999.
     */
    @Expose(serialize = false, deserialize = false)
    private int mPartitionStepDuration = 5000;

    public class PartitionBucket implements Serializable {

        @Expose
        @SerializedName("TimelineClips")
        private List<TimelineClipBaseModel> clips = new ArrayList<>();

        /**
         * Re-sorts after every insert so each bucket's clips stay in the clip model's natural
         * order.
         */
        public void addClip(TimelineClipBaseModel clip) {
            clips.add(clip);
            Collections.sort(clips);
        }

        public List getClipsAtTime(long time) {
            List result = new ArrayList<>();
            for (TimelineClipBaseModel clip : clips) {
                // Both ends are inclusive, so a clip ending at 7000 still matches a query at 7000.
                if (clip.getStartTime() <= time && clip.getEndTime() >= time) {
                    result.add(clip);
                }
            }
            return result;
        }
    }

    private <T extends TimelineClipBaseModel> void _addTimelineClip(T clip) {
        long stepSize = mPartitionStepDuration;

        // Example with step 5000: a clip from 3000 to 12000 gives start 0 and end 10000, so it
        // lands in buckets 10000, 5000 and 0.
        long start = (clip.getStartTime() / stepSize) * stepSize;
        long end = (clip.getEndTime() / stepSize) * stepSize;

        // Every bucket from 0 up to end is created first, so each floorEntry below hits an exact
        // key rather than a lower one.
        extendHashPartition(0, end);
        for (long i = end; i >= start; i -= mPartitionStepDuration) {
            mHashPartitons.floorEntry(i).getValue().addClip(clip);
        }
    }

    private void extendHashPartition(long start, long end) {
        for (long i = start; i <= end; i += mPartitionStepDuration) {

            if (mHashPartitons.get(i) != null) {
                continue;
            }

            mHashPartitons.put(i, new PartitionBucket());
        }
    }

    private void lazyUpdateHashPartition() {
        if (mHashPartitons == null) {
            mHashPartitons = new TreeMap<>();
        }

        mHashPartitons.clear();

        // Rebuilt from scratch rather than patched, so a clip that moved or was removed never
        // stays in a stale bucket.
        for (TimelineClipBaseModel clip : _getSortedTimelineClips()) {
            _addTimelineClip(clip);
        }
    }

    @Override
    public <T extends TimelineClipBaseModel> void addTimelineClip(T clip)
            throws StoryboardException {
        _getTimelineClips().add(clip);
        createUpdateListener();
        clip.setUpdateListener(mUpdateListener);
        lazyUpdateHashPartition();
        updateTimelineClips();
        onModelPropertyChanged();
    }

    @Override
    public void clearTimelineClips() {
        // Listeners are detached before the list is emptied, so the dropped clips no longer report
        // changes to this model.
        for (TimelineClipBaseModel clip : _getTimelineClips()) {
            clip.setUpdateListener(null);
        }
        _getTimelineClips().clear();
        _getSortedTimelineClips().clear();
        lazyUpdateHashPartition();
        onModelPropertyChanged();
    }

    /**
     * sampleTime(ms 단위의 샘플 시간)을 이용해 GetTimelineClipBySampleTime 메소드는 Unsupported 된다.<br>
     * sampleTime(long)을 이용해 해당 시간대에 해당되는 List를 얻기 위해서는
     * getTimelineClipsBySampleTime(long sampleTimeMs) API를 사용한다.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> T getTimelineClipBySampleTime(long sampleTimeMs) {
        // 다중 필터를 지원하는 LayeredFilterBase 모델에는 getTimelineClipBySampleTime 메소드를 사용할 수 없다.
        Log.e(TAG, "Unsupported Method, please use the getTimelineClipsBySampleTime method");
        // Always throws, because one time can map to several layered clips.
        throw new UnsupportedOperationException(
                "Unsupported Method, please use the getTimelineClipsBySampleTime method");
    }

    /**
     * sampleTime(ms 단위의 샘플시간)의 동영상에 적용되는 모든 필터의 List를 반환한다.<br>
     * LayeredFilterTimelineBaseModel는 다중 필터를 지원하여, sampleTimeMs와 관련이 있는 필터들이 여러개가 될 수 있기 때문이다.
     * @return sampleTimeMs 시간과 관련이 있는 Filter들의 TimelineClipBaseModel List
     */
    public <T extends TimelineClipBaseModel> List<T> getTimelineClipsBySampleTime(
            long sampleTimeMs) {
        // Covers the null map left after deserialization.
        if (mHashPartitons == null) {
            lazyUpdateHashPartition();
        }

        long stepSize = mPartitionStepDuration;
        long start = (sampleTimeMs / stepSize) * stepSize;
        // Example: 7300 floors to 5000, and that bucket's clips spanning 7300 are returned. A time
        // past the last bucket floors to the last bucket, whose clips all end before it, so the
        // result is an empty list. Null is returned only when no bucket exists, such as with no
        // clips.
        Map.Entry<Long, PartitionBucket> e = mHashPartitons.floorEntry(start);
        if (e != null) {
            return e.getValue().getClipsAtTime(sampleTimeMs);
        }

        return null;
    }

    @Override
    public <T extends TimelineClipBaseModel> void removeTimelineClip(T clip)
            throws StoryboardException {
        _getTimelineClips().remove(clip);
        clip.setUpdateListener(null);
        lazyUpdateHashPartition();
        updateTimelineClips();
        onModelPropertyChanged();
    }
}
