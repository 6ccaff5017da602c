/*
 * Resolves polymorphic timeline clip JSON into concrete TimelineClipBaseModel subclasses during
 * Gson parsing. Each object carries a "TypeName" string, which is looked up in a static table of
 * fifteen names; the context then deserializes the element again as that exact class. A clip type
 * missing from this table makes any JSON using it fail with a JsonParseException.
 */
package com.navercorp.vtech.vodsdk.editor.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.navercorp.vtech.vodsdk.editor.models.clips.AnimationEffectFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.BGMClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.BitmapFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.ColorFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.CropBlurBGFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.CropSolidColorBGFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.DoodleFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.GifFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.ImageMediaClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.ManipulationClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MosaicFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MovieFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.ReverseClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.TimelineClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.TouchFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.VideoMediaClipModel;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class TimelineClipDeserializer implements JsonDeserializer<TimelineClipBaseModel> {

    /**
     * Static and filled once when the class loads; lookups are exact, case-sensitive string
     * matches.
     */
    private static Map classMap = new TreeMap();

    static {
        // Keys equal the simple class names, so JSON with TypeName "GifFilterClipModel" yields a
        // GifFilterClipModel instance.
        classMap.put("VideoMediaClipModel", VideoMediaClipModel.class);
        classMap.put("ImageMediaClipModel", ImageMediaClipModel.class);
        classMap.put("BGMClipModel", BGMClipModel.class);
        classMap.put("ReverseClipModel", ReverseClipModel.class);
        classMap.put("MovieFilterClipModel", MovieFilterClipModel.class);
        classMap.put("ManipulationClipModel", ManipulationClipModel.class);
        classMap.put("TouchFilterClipModel", TouchFilterClipModel.class);
        classMap.put("CropBlurBGFilterClipModel", CropBlurBGFilterClipModel.class);
        classMap.put("CropSolidColorBGFilterClipModel", CropSolidColorBGFilterClipModel.class);
        classMap.put("ColorFilterClipModel", ColorFilterClipModel.class);
        classMap.put("BitmapFilterClipModel", BitmapFilterClipModel.class);
        classMap.put("DoodleFilterClipModel", DoodleFilterClipModel.class);
        classMap.put("GifFilterClipModel", GifFilterClipModel.class);
        classMap.put("MosaicFilterClipModel", MosaicFilterClipModel.class);
        classMap.put("AnimationEffectFilterClipModel", AnimationEffectFilterClipModel.class);
    }

    @Override
    public TimelineClipBaseModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Requires an object element with a string TypeName member. If that member is missing, get
        // returns null and this line fails before the lookup.
        String typeName = json.getAsJsonObject().get("TypeName").getAsString();
        Class kClass = (Class) classMap.get(typeName);
        // Unlike the transition, crop and interpolator deserializers, this message names the class
        // by a fixed literal rather than through getClass.
        if (kClass == null)
            throw new JsonParseException("This TypeName is not supported. You may need to add it to 'classMap' in 'TimelineClipDeserializer'");
        // The concrete class is passed so that Gson binds the subclass's fields rather than only
        // the base model's.
        return context.deserialize(json, kClass);
    }
}
