/*
 * Keeps a timeline's clips in insertion order, plus a lazily built sorted copy and a start-time
 * index that answers which clip covers a given sample time. Adding or removing a clip follows one
 * sequence: change the insertion-order list, re-sort, attach or detach the per-clip listener,
 * rebuild the index, then report the change. Clip changes reach the timeline through
 * mUpdateListener, which re-sorts and re-indexes, while the timeline reports its own changes
 * through mTimelineUpdateListener. Cloning converts the model to bytes and back, after which
 * postClone recreates absent listeners and lets each clip finish its own clone.
 */
package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;
import com.navercorp.vtech.vodsdk.editor.models.BaseModel;
import com.navercorp.vtech.vodsdk.editor.models.StoryboardException;
import com.navercorp.vtech.vodsdk.editor.models.clips.TimelineClipBaseModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.UUID;

public abstract class TimelineBaseModel extends BaseModel implements Serializable {
    /**
     * Serialized under "TypeName"; the constructor replaces this base-class default with the
     * simple name of getClass(this).
     */
    @Expose
    @SerializedName("TypeName")
    protected String mTypeName = TimelineBaseModel.class.getSimpleName();

    /**
     * The only clip collection that is serialized; the unsorted getters read it directly, and the
     * sorted copy and the index are both derived from it.
     */
    @Comparable
    @Expose
    @SerializedName("TimelineClips")
    private List<TimelineClipBaseModel> mTimelineClips = new LinkedList<TimelineClipBaseModel>();

    /**
     * Rebuilt after every add, remove and clip change; when null it is rebuilt on demand by
     * _getSortedTimelineClips.
     */
    @Expose(deserialize = false, serialize = false)
    private transient List<TimelineClipBaseModel> mSortedTimelineClips = null;

    /**
     * Maps each clip's start time to the clip, with null values marking gaps before, between and
     * after clips, so floorEntry on a sample time lands either on the covering clip or on a gap.
     */
    @Expose(deserialize = false, serialize = false)
    protected transient NavigableMap<Long, TimelineClipBaseModel> mHashClips = null;

    /**
     * Attached to each added clip; reacts to that clip's changes by re-sorting and re-indexing.
     */
    @Expose(deserialize = false, serialize = false)
    protected transient UpdateListener mUpdateListener = null;

    /**
     * Registered as this timeline's own listener; it only raises the update flags.
     */
    @Expose(deserialize = false, serialize = false)
    protected transient UpdateListener mTimelineUpdateListener = null;

    public TimelineBaseModel() {
        super();
        mTypeName = getClass(this).getSimpleName();

        createUpdateListener();
    }

    /**
     * Re-sorts before rebuilding the index because lazyUpdateHashClips walks the sorted list;
     * createUpdateListener runs first so the clip never receives a null mUpdateListener.
     */
    private <T extends TimelineClipBaseModel> void _afterAddTimelineClip(T clipModel)
    {
        updateTimelineClips();

        createUpdateListener();
        clipModel.setUpdateListener(mUpdateListener);
        lazyUpdateHashClips();
        onModelPropertyChanged();
    }

    private <T extends TimelineClipBaseModel> void validateTimelineClipAdded(T timelineClipModel) throws StoryboardException
    {
        // Uses the list's contains (equals), and throws before anything is modified, so a rejected
        // add leaves the timeline unchanged.
        if (_getTimelineClips().contains(timelineClipModel))
            throw new StoryboardException("Clip model already added");
    }

    //<editor-fold desc="Private About TimelineClips">

    public <T extends TimelineClipBaseModel> List<TimelineClipBaseModel> _getSortedTimelineClips() {
        if(mSortedTimelineClips == null) {
            _updateSortedTimelineClips();
        }
        return mSortedTimelineClips;
    }


    /**
     * Returns the live list, not a copy: adding or removing through it skips re-sorting, listener
     * wiring and the index rebuild.
     */
    public <T extends TimelineClipBaseModel> List<TimelineClipBaseModel> _getTimelineClips()
    {
        return mTimelineClips;
    }


    public void _updateSortedTimelineClips() {
        // Copies before sorting so mTimelineClips keeps insertion order; the order comes from the
        // clips' own compareTo.
        List<TimelineClipBaseModel> mSortedList = new ArrayList<>(_getTimelineClips());
        Collections.sort(mSortedList);

        mSortedTimelineClips = mSortedList;
    }

    //</editor-fold>

    //<editor-fold desc="About TimelineClips">

    /**
     * Add Time line clip
     */
    public <T extends TimelineClipBaseModel> void addTimelineClip(T timelineClipModel) throws StoryboardException
    {
        validateTimelineClipAdded(timelineClipModel);
        _getTimelineClips().add(timelineClipModel);
        _afterAddTimelineClip(timelineClipModel);
    }

    public void clearTimelineClips()
    {
        // Detaches each clip's listener so removed clips no longer trigger re-sorting of this
        // timeline.
        for(TimelineClipBaseModel clip : _getTimelineClips())
            clip.setUpdateListener(null);

        _getTimelineClips().clear();
        // If the sorted copy was null, the getter first rebuilds it from the now empty list, so
        // this call is valid either way.
        _getSortedTimelineClips().clear();
        lazyUpdateHashClips();
        onModelPropertyChanged();
    }


    /**
     * The null checks make repeated calls harmless, so every add and postClone can call this;
     * mTimelineUpdateListener is registered on the timeline only when it is first created.
     */
    public void createUpdateListener()
    {
        if (mUpdateListener == null) {

            mUpdateListener = new UpdateListener() {
                @Override
                public void onModelPropertyChanged() {
                    // A clip change can alter ordering and start times, so both derived views are
                    // rebuilt before the flag is raised.
                    TimelineBaseModel.this._updateSortedTimelineClips();
                    TimelineBaseModel.this.lazyUpdateHashClips();

                    mModelPropertyUpdated = true;
                }

                @Override
                public void onPropertyChanged() {
                    mPropertyUpdated = true;
                }

                @Override
                public void onChildModelPropertyChanged() {
                    TimelineBaseModel.this.lazyChildModelPropertyChanged();
                }
            };
        }

        if (mTimelineUpdateListener == null) {
            mTimelineUpdateListener = new UpdateListener() {
                @Override
                public void onModelPropertyChanged() {
                    mModelPropertyUpdated = true;
                }

                @Override
                public void onPropertyChanged() {
                    mPropertyUpdated = true;
                }

                @Override
                public void onChildModelPropertyChanged() {

                }
            };

            setUpdateListener(mTimelineUpdateListener);
        }
    }

    /**
     * Sums clip durations without regard to gaps or overlaps: clips of 5000 and 2000 give 7000
     * even when a gap separates them.
     */
    public long getDuration()
    {
        long duration = 0;
        for(TimelineClipBaseModel item : _getSortedTimelineClips())
        {
            duration+=item.getDuration();
        }
        return duration;
    }

    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> T getSortedTimelineClip(int index) {
        return (T) _getSortedTimelineClips().get(index);
    }

    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> int getSortedTimelineClipIndex(T timelineClipModel) {
        return _getSortedTimelineClips().indexOf(timelineClipModel);
    }

    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> List<T> getSortedTimelineClipsAll() {
        // Returns a new list, so callers may change it without affecting the timeline; with the
        // unchecked cast, a wrong T only fails when an element is used as that type.
        return new ArrayList<T>((List<? extends T>) _getSortedTimelineClips());
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> T getTimelineClip(int index) {
        return (T) _getTimelineClips().get(index);
    }

    /**
     * Get sorted clip model by sample time.
     */
    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> T getTimelineClipBySampleTime(long sampleTime) {
        // Builds the index on first query when no add, remove or clip change has built it yet.
        if (mHashClips == null)
            lazyUpdateHashClips();

        // floorEntry picks the greatest start time not above sampleTime. With clips A 0-5 and B
        // 8-10 the index is {0:A, 5:null, 8:B, 11:null}: time 3 gives A, 6 gives null, 10 gives B,
        // and 11 or later, or any negative time, gives null.
        Map.Entry<Long, TimelineClipBaseModel> ret = mHashClips.floorEntry(sampleTime);
        if (ret != null) {
            return (T)ret.getValue();
        }
        return null;
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> int getTimelineClipIndex(T timelineClipModel) {
        return _getTimelineClips().indexOf(timelineClipModel);
    }

    public int getTimelineClipSize()
    {
        return _getTimelineClips().size();
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> List<T> getTimelineClipsAll() {
        return new ArrayList<T>((List<? extends T>) _getTimelineClips());
    }

    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> T getUnsortedTimelineClip(int index) {
        return (T) _getTimelineClips().get(index);
    }

    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> int getUnsortedTimelineClipIndex(T timelineClipModel) {
        return _getTimelineClips().indexOf(timelineClipModel);
    }

    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> List<T> getUnsortedTimelineClipsAll() {
        return new ArrayList<T>((List<? extends T>) _getTimelineClips());
    }

    /**
     * Empty hook that mUpdateListener calls when a clip reports a child-model change; subclasses
     * can override it.
     */
    public void lazyChildModelPropertyChanged() {

    }

    /**
     * Lazy update hash clips
     */
    public void lazyUpdateHashClips() {
        // Rebuilt from scratch rather than patched, so it mirrors the current sorted list.
        if (mHashClips == null)
            mHashClips = new TreeMap<>();

        mHashClips.clear();
        TimelineClipBaseModel chainedClip = null;
        // Pairs the unsorted size with sorted indexes; they match when the sorted copy is rebuilt
        // before this runs, as the add, remove and listener paths do.
        for (int i = 0; i < getTimelineClipSize(); i++) {
            TimelineClipBaseModel clipModel = getSortedTimelineClip(i);
            if (chainedClip == null) {
                // A first clip starting after 0 gets a null entry at 0 so earlier times map to no
                // clip; one starting exactly at 0 needs none.
                if (clipModel.getStartTime() > 0) {
                    mHashClips.put(0L, null);
                }
            } else {
                // Only a positive gap gets a null marker at the previous clip's end; adjacent or
                // overlapping clips lead straight to the next start.
                if (clipModel.getStartTime() - chainedClip.getEndTime() > 0) {
                    mHashClips.put(chainedClip.getEndTime(), null);
                }
            }

            long sampleTime = clipModel.getStartTime();
            // A later clip with the same start time overwrites the earlier entry.
            mHashClips.put(sampleTime, clipModel);
            chainedClip = clipModel;
        }
        processLastestClip();
    }

    public <T extends TimelineBaseModel> T cloneTimelineModel() throws IOException, ClassNotFoundException {
        return cloneTimelineModel(false);
    }

    public <T extends TimelineBaseModel> T cloneTimelineModel(boolean recursiveRegenImmutableUUID) throws IOException, ClassNotFoundException {
        // Copies the model by converting it to bytes and back; postClone then recreates missing
        // listeners and gives the copy fresh identifiers.
        TimelineBaseModel cloneObj = (TimelineBaseModel) convertFromBytes(convertToBytes(this));
        cloneObj.postClone(recursiveRegenImmutableUUID, true);
        return (T)cloneObj;
    }

    /**
     * The timeline's own identifiers are handled before listeners and clips;
     * recursiveRegenImmutableUUID takes precedence, so onObjectCloned runs only when it is false
     * and updateObjectCloned is true.
     */
    public void postClone(boolean recursiveRegenImmutableUUID, boolean updateObjectCloned)
    {
        checkPublicCallPermission();

        regenerateUUID();

        if (recursiveRegenImmutableUUID)
            generateImmutableUUID(true);
        else if (updateObjectCloned)
            onObjectCloned();

        createUpdateListener();
        postCloneTimelineClips(recursiveRegenImmutableUUID, updateObjectCloned);
    }

    public void postCloneTimelineClips(boolean recursiveRegenImmutableUUID, boolean updateObjectCloned)
    {
        for(TimelineClipBaseModel clip : _getTimelineClips()) {
            // Clips get mTimelineUpdateListener here, not the mUpdateListener that adding a clip
            // attaches, so a cloned clip's changes set the timeline's flags without re-sorting or
            // re-indexing.
            clip.setUpdateListener(mTimelineUpdateListener);
            clip.postClone(recursiveRegenImmutableUUID, updateObjectCloned);
        }
    }

    public void processLastestClip() {
        if (getTimelineClipSize() > 0) {
            TimelineClipBaseModel lastClip = getSortedTimelineClip(getTimelineClipSize()-1);
            long sampleTime = lastClip.getEndTime();
            // Closes the index one past the last sorted clip's end, so that end time itself still
            // maps to the clip: a last clip ending at 10 yields 11:null.
            mHashClips.put(sampleTime+1, null);
        }
    }

    public <T extends TimelineClipBaseModel> void removeTimelineClip(T timelineClipModel) throws StoryboardException
    {
        // A clip not in the list is not rejected: its listener is still cleared and both views are
        // rebuilt.
        _getTimelineClips().remove(timelineClipModel);
        timelineClipModel.setUpdateListener(null);
        updateTimelineClips();

        lazyUpdateHashClips();
        onModelPropertyChanged();
    }

    public void updateTimelineClips() {
        _updateSortedTimelineClips();
    }

    public <T extends TimelineClipBaseModel> void validateTimelineClip(Class timelineClass, T timelineClipModel, Class timelineClipClass) throws StoryboardException
    {
        // Requires the exact class, so subclasses of timelineClipClass are refused as well; the
        // message is built from both simple names.
        if (!timelineClipModel.getClass().equals(timelineClipClass)) {
            String msg = "Only " + timelineClipClass.getSimpleName() + " can be added to the " + timelineClass.getSimpleName();
            throw new StoryboardException(msg);
        }
    }
    //</editor-fold>

    @SuppressWarnings("unchecked")
    public <T extends TimelineClipBaseModel> T getTimelineClip(UUID timelineClipID)
    {
        // Linear search in insertion order; the first clip whose immutable UUID matches wins, and
        // null is returned when none does.
        for(TimelineClipBaseModel item : _getTimelineClips())
        {
            if(item.getImmutableUUID().equals(timelineClipID))
                return (T) item;
        }
        return null;
    }

    /**
     * Add Time line clip
     */
    public <T extends TimelineClipBaseModel> void addTimelineClip(int index,T timelineClipModel) throws StoryboardException {
        validateTimelineClipAdded(timelineClipModel);
        // The index only sets the insertion-order position; sorted order and the time index still
        // come from compareTo. An out-of-range index throws from List.add after validation,
        // leaving the list unchanged.
        _getTimelineClips().add(index,timelineClipModel);
        _afterAddTimelineClip(timelineClipModel);
    }
}
