package com.navercorp.vtech.vodsdk.editor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.navercorp.vtech.vodsdk.editor.annotations.Unique;
import com.navercorp.vtech.vodsdk.editor.deserializer.ClipTransitionDeserializer;
import com.navercorp.vtech.vodsdk.editor.deserializer.CropFilterDeserializer;
import com.navercorp.vtech.vodsdk.editor.deserializer.InterpolatorDeserializer;
import com.navercorp.vtech.vodsdk.editor.deserializer.TimelineClipDeserializer;
import com.navercorp.vtech.vodsdk.editor.deserializer.TimelineDeserializer;
import com.navercorp.vtech.vodsdk.editor.deserializer.UserObjectDeserializer;
import com.navercorp.vtech.vodsdk.editor.models.clips.TimelineClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropFilterBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.InterpolatorBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.InstantPreviewTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.TimelineBaseModel;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;


/**
 * Root of an edit project. It holds the JSON-bound timelines, encoding, BGM audio and movie models
 * and a name, and separately an instant preview timeline that is never bound to JSON. Builder and
 * both deserializeStoryboard overloads return an InternalStoryboardModel.
 */
@SuppressWarnings("unused")
public class StoryboardModel extends BaseModel implements Serializable {

    @Expose
    @SerializedName(value = "Timelines")
    private List<TimelineBaseModel> mTimelines;

    @Expose
    @SerializedName(value = "EncodingModel")
    private EncodingModel            mEncodingModel;
    @Expose
    @SerializedName(value = "BGMAudioModel")
    private BGMAudioModel               mBGMAudioModel;
    @Expose
    @SerializedName(value = "MovieModel")
    private MovieModel mMovieModel;
    /**
     * Binding is off in both directions, so this timeline is not in the JSON.
     * getTimelinesAll(true) puts it ahead of the regular timelines.
     */
    @Expose(deserialize = false, serialize = false)
    private InstantPreviewTimelineModel mInstantPreviewTimelineModel;
    @Expose
    @SerializedName(value = "Name")
    private String                  mName;

    {
        // This initializer runs before any constructor body, so every instance, including
        // InternalStoryboardModel, starts with an empty list and default sub-models rather than
        // nulls.
        mTimelines = new LinkedList<TimelineBaseModel>();
        mEncodingModel = new EncodingModel();
        mBGMAudioModel = new BGMAudioModel();
        mMovieModel = new MovieModel();
        mInstantPreviewTimelineModel = new InstantPreviewTimelineModel();
    }

    /**
     * Static, so these entries are shared by every storyboard. The map is read on each
     * _createGsonBuilder call, so an entry only affects deserialization started after it was
     * added.
     */
    @Expose(serialize = false, deserialize = false)
    private static transient HashMap<Class,JsonDeserializer> mUserCustomTypeDeserializer = new HashMap<Class,JsonDeserializer>();
    @Expose(serialize = false, deserialize = false)
    private static transient UserObjectDeserializer mUserObjectDeserializer = new UserObjectDeserializer();

    /**
     * This builder takes no options; each build returns a new InternalStoryboardModel.
     */
    public static class Builder {
        public Builder() {
        }

        public StoryboardModel build() {
            return new InternalStoryboardModel();
        }
    }

    /**
     * Registers one entry per class. Adding the same class again replaces the earlier deserializer
     * in the map.
     */
    public static void addUserCustomTypeDeserializer(Class classOfT, JsonDeserializer jsonObjectDeserializer) {
        mUserCustomTypeDeserializer.put(classOfT,jsonObjectDeserializer);
    }

    public static void removeUserCustomTypeDeserializer(Class classOfT) {
        mUserCustomTypeDeserializer.remove(classOfT);
    }

    /**
     * A new builder is made on every call so that it reflects the static registries at that
     * moment. The fixed model types go in first, then user entries in HashMap iteration order,
     * which is not fixed.
     */
    private static GsonBuilder _createGsonBuilder() {
        GsonBuilder b = new GsonBuilder();
        b = b.registerTypeAdapter(
            TimelineBaseModel.class,
            new TimelineDeserializer()
        ).registerTypeAdapter(
            TimelineClipBaseModel.class,
            new TimelineClipDeserializer()
        ).registerTypeAdapter(
            CropFilterBaseModel.class,
            new CropFilterDeserializer()
        ).registerTypeAdapter(
            ClipTransitionBaseModel.class,
            new ClipTransitionDeserializer()
        ).registerTypeAdapter(
            InterpolatorBaseModel.class,
            new InterpolatorDeserializer()
        ).registerTypeAdapter(
            UserObjectBaseModel.class,
            mUserObjectDeserializer
        );

        // allows other classes to add deserializer
        for(Map.Entry<Class,JsonDeserializer> e : mUserCustomTypeDeserializer.entrySet()) {
            b = b.registerTypeAdapter(
                e.getKey(),
                e.getValue()
            );
        }

        return b;
    }
    /**
     * Notifies each clip in sorted order, then the timeline itself, so clips already in an added
     * timeline report as changed. For a timeline with no clips, only the timeline-level
     * notification fires.
     */
    private <T extends TimelineBaseModel> void _updateTimelineChildProperties(T newItem) {
        for (int i = 0; i < newItem.getTimelineClipSize(); i++) {
            TimelineClipBaseModel item = newItem.getSortedTimelineClip(i);
            item.onPropertyChanged();
        }
        newItem.onModelPropertyChanged();
    }

    @SuppressWarnings("UnusedReturnValue")
    public StoryboardModel _cloneStoryboard(boolean makeImmutableUUID, boolean callObjectCloned) throws IOException, ClassNotFoundException {
        StoryboardModel storyboardModel = (StoryboardModel)convertFromBytes(convertToBytes(this));

        List<TimelineBaseModel> timelines = storyboardModel.getTimelinesAll(true);

        // This includes the instant preview timeline, and it runs before the storyboard-level step
        // below.
        for (TimelineBaseModel timelineBaseModel : timelines) {
            timelineBaseModel.postClone(makeImmutableUUID, callObjectCloned);
        }

        // makeImmutableUUID wins here: when it is true, onObjectCloned is not called at storyboard
        // level even if callObjectCloned is true.
        if (makeImmutableUUID) {
            storyboardModel.generateImmutableUUID(true);
        } else if (callObjectCloned) {
            storyboardModel.onObjectCloned();
        }

        return storyboardModel;
    }

    /**
     * Registers on the shared static deserializer, so the type applies to every later
     * deserializeStoryboard call in the process.
     */
    public static void addUserObjectDeserializeType(String typeName, Class ctr) {
        mUserObjectDeserializer.addUserObjectType(typeName,ctr);
    }

    public static void addUserObjectDeserializeType(Class ctr) {
        mUserObjectDeserializer.addUserObjectType(ctr);
    }

    /**
     * deserialize the json string of a storyboard model object.
     *
     * @param json the json string of storyboard model.
     * @return storyboard model object.
     */
    public static StoryboardModel deserializeStoryboard(String json) {
        return _createGsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(
            json, InternalStoryboardModel.class
        );
    }

    /**
     * deserialize the json string of a storyboard model object
     *
     * @param in the input of storyboard model json string
     * @return storyboard model object.
     */
    public static StoryboardModel deserializeStoryboard(Reader in) {
        return _createGsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create().fromJson(
            in, InternalStoryboardModel.class
        );
    }

    public <T extends TimelineBaseModel> void addTimeline(T item) throws IllegalArgumentException {

        Unique annotation = item.getClass().getAnnotation(Unique.class);

        if (annotation != null) {
            T timeline = getTimelineFirstOrDefault(item.getClass());

            if (timeline != null) {
                throw new IllegalArgumentException("This unique type of object has already been added to the list.");
            }
        }

        // contains compares with equals, so an equal but distinct timeline is rejected too.
        if (mTimelines.contains(item)) {
            throw new IllegalArgumentException("this object has already been added to the list.");
        }
        mTimelines.add(item);

        // 추가된 모델에 대한 속성 전파
        _updateTimelineChildProperties(item);
    }

    /**
     * The instant preview timeline is not in mTimelines, so it survives this call.
     */
    public void clearTimelines() {
        mTimelines.clear();
    }

    @SuppressWarnings("unused")
    /**
     * Deep cloning StoryboardModel
     */
    public StoryboardModel cloneStoryboard() throws IOException, ClassNotFoundException {
        return cloneStoryboard(false);
    }

    /**
     * Deep cloning StoryboardModel
     *
     * @param makeImmutableUUID generated immutable UUID for clonedObject and its members
     */
    public StoryboardModel cloneStoryboard(final boolean makeImmutableUUID) throws IOException, ClassNotFoundException {
        // callObjectCloned is always true on this public path.
        return _cloneStoryboard(makeImmutableUUID,true);
    }

    public EncodingModel getEncodingModel() {
        return mEncodingModel;
    }

    public InstantPreviewTimelineModel getInstantPreviewTimelineModel() {
        return mInstantPreviewTimelineModel;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns a timeline of type T found to contain the specified index.  Remember, index starts
     * from 0.
     *
     * @param index Index of a timeline.
     * @return Object in the timeline at the index.
     */
    @SuppressWarnings("unchecked")
    public <T extends TimelineBaseModel> T getTimeline(int index) {
        // The cast is unchecked, so a wrong T fails as ClassCastException at the caller's
        // assignment. An index outside 0 to getTimelineSize()-1 throws IndexOutOfBoundsException.
        // The instant preview timeline has no index here.
        return (T) mTimelines.get(index);
    }

    /**
     * Returns the first timeline of the given class or null if none is found.
     *
     * @param classOfT the class
     * @return the first timeline of the given class or null if no match is found.
     */
    @SuppressWarnings({"unchecked","unused"})
    @Deprecated
    public <T extends TimelineBaseModel> T getTimeline(Class classOfT) {
        for (TimelineBaseModel item : mTimelines) {
            // Matches the exact runtime class only; a subclass of classOfT is skipped.
            if (item.getClass().equals(classOfT)) {
                return (T)item;
            }
        }
        return null;
    }

    /**
     * Returns the first timeline of the given class or null if none is found.
     *
     * @param classOfT the class
     * @return the timeline or null if no match is found.
     */
    @SuppressWarnings("unchecked")
    public <T extends TimelineBaseModel> T getTimelineFirstOrDefault(Class classOfT) {
        for (TimelineBaseModel item : mTimelines) {
            if (item.getClass().equals(classOfT)) {
                return (T) item;
            }
        }
        return null;
    }

    /**
     * Returns the only timeline of the given class or null if none is found.
     *
     * @param classOfT the class
     * @return the timeline or null if no match is found.
     * @throws IllegalArgumentException if more than one timeline of the given class is found.
     */
    @SuppressWarnings("unchecked")
    public <T extends TimelineBaseModel> T getTimelineSingleOrDefault(Class classOfT) throws IllegalArgumentException {

        T foundTimeline = null;

        for (TimelineBaseModel timeline : mTimelines) {
            // Exact class match. A second match throws even when the first was the one wanted.
            if (timeline.getClass().equals(classOfT)) {
                if (foundTimeline == null) {
                    foundTimeline = (T) timeline;
                } else {
                    throw new IllegalArgumentException("more than one element");
                }
            }
        }
        return foundTimeline;
    }

    public int getTimelineSize() {
        return mTimelines.size();
    }

    /**
     * Returns null, not an empty list, when nothing matches.
     */
    public <T extends TimelineBaseModel> List<T> getTimelines(Class classOfT) throws IllegalArgumentException {

        List<T> timelines = null;

        for (TimelineBaseModel timeline : mTimelines) {

            if (timeline.getClass().equals(classOfT)) {
                if (timelines == null) {
                    timelines = new ArrayList<T>();
                }

                timelines.add((T) timeline);
            }
        }

        return timelines;
    }

    @SuppressWarnings("unchecked")
    public <T extends TimelineBaseModel> List<T> getTimelinesAll(boolean isIncludeInstantPreview) {
        List<T> result = new ArrayList<T>();

        if(isIncludeInstantPreview) {
            result.add((T) mInstantPreviewTimelineModel);
        }
        result.addAll((List<T>) mTimelines);

        return result;
    }

    /**
     * Removes the first element equal to timeline; an absent one is ignored.
     */
    public <T extends TimelineBaseModel> void removeTimeline(T timeline) {
        mTimelines.remove(timeline);
    }

    /**
     * serialize the storyboard model object to json string.
     *
     * @return json string
     */
    public String serializeStoryboard() {

        // Unlike deserialization, this uses a plain builder without _createGsonBuilder's
        // registrations.
        String json = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create().toJson(this);

        return json;
    }

    /**
     * serialize the storyboard model object to json string.
     *
     * @param out the output writer
     */
    public void serializeStoryboard(Writer out) throws IOException {
        new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create().toJson(this, out);
    }

    public void setEncodingModel(EncodingModel encodingModel) {
        mEncodingModel = encodingModel;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        // Each call produces the full JSON of the storyboard.
        return serializeStoryboard();
    }
}
