/*
 * Gson deserializer for crop filter models. It reads the "TypeName" string from the JSON object,
 * looks up the matching concrete class, and asks the deserialization context to build that
 * subclass from the same element. Only two names are registered, and any other value aborts
 * parsing.
 */
package com.navercorp.vtech.vodsdk.editor.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropBlurBGFilterModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropFilterBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropSolidColorBGFilterModel;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class CropFilterDeserializer implements JsonDeserializer<CropFilterBaseModel> {
    /**
     * Keyed by each class's simple name and filled once when the class loads.
     */
    private static Map classMap = new TreeMap();

    static {
        classMap.put("CropBlurBGFilterModel", CropBlurBGFilterModel.class);
        classMap.put("CropSolidColorBGFilterModel", CropSolidColorBGFilterModel.class);
    }

    @Override
    public CropFilterBaseModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String typeName = json.getAsJsonObject().get("TypeName").getAsString();
        Class kClass = (Class) classMap.get(typeName);
        // The thrown message names the runtime class via getClass, so a subclass would report its
        // own name.
        if (kClass == null)
            throw new JsonParseException("This TypeName is not supported. You may need to add it to 'classMap' in " + this.getClass().getName());
        return context.deserialize(json, kClass);
    }
}
