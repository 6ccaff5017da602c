/*
 * Gson deserializer that maps timeline JSON to the right TimelineBaseModel subclass. It reads the
 * object's "TypeName", finds the class registered under that name among twelve timeline kinds, and
 * asks the context to deserialize the same element as that class. Clip names belong to the
 * separate clip table, so a clip TypeName given here is rejected.
 */
package com.navercorp.vtech.vodsdk.editor.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.navercorp.vtech.vodsdk.editor.models.timelines.AnimationEffectFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.BGMClipTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.BitmapFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.ColorFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.CropFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.DoodleFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.ManipulationTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.MosaicFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.MovieFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.ReverseTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.TimelineBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.TouchFilterTimelineModel;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class TimelineDeserializer implements JsonDeserializer<TimelineBaseModel> {

    /**
     * Populated once by the static block below and shared by all instances.
     */
    private static Map classMap = new TreeMap();

    static {
        classMap.put("MediaTimelineModel", MediaTimelineModel.class);
        classMap.put("BGMClipTimelineModel", BGMClipTimelineModel.class);
        classMap.put("ReverseTimelineModel", ReverseTimelineModel.class);
        classMap.put("ManipulationTimelineModel", ManipulationTimelineModel.class);
        classMap.put("MovieFilterTimelineModel", MovieFilterTimelineModel.class);
        classMap.put("TouchFilterTimelineModel", TouchFilterTimelineModel.class);
        // Only one crop timeline type is registered here, whereas the clip table registers two
        // crop clip classes.
        classMap.put("CropFilterTimelineModel", CropFilterTimelineModel.class);
        classMap.put("ColorFilterTimelineModel", ColorFilterTimelineModel.class);
        classMap.put("BitmapFilterTimelineModel", BitmapFilterTimelineModel.class);
        classMap.put("DoodleFilterTimelineModel", DoodleFilterTimelineModel.class);
        classMap.put("MosaicFilterTimelineModel", MosaicFilterTimelineModel.class);
        classMap.put("AnimationEffectFilterTimelineModel", AnimationEffectFilterTimelineModel.class);
    }

    @Override
    public TimelineBaseModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Fails with a Gson exception if the element is not an object. It fails with a
        // NullPointerException if TypeName is absent, since get then returns null.
        String typeName = json.getAsJsonObject().get("TypeName").getAsString();
        Class kClass = (Class) classMap.get(typeName);
        // For example, "VideoMediaClipModel" is not a key in this table, so it ends parsing with
        // this exception.
        if (kClass == null)
            throw new JsonParseException("This TypeName is not supported. You may need to add it to 'classMap' in 'TimelineDeserializer'");
        // Delegating with the concrete class lets Gson bind that subclass's fields from the same
        // element.
        return context.deserialize(json, kClass);
    }
}
