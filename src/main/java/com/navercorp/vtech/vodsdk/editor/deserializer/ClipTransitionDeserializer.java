/*
 * Gson deserializer that reads the JSON object's "TypeName" string to pick the concrete clip
 * transition model, then hands the same element back to Gson to build that subclass. A static
 * table maps each supported name to its class. The lookup must succeed before delegation, so an
 * unknown name stops parsing with a JsonParseException.
 */
package com.navercorp.vtech.vodsdk.editor.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionDissolveModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionFadeModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionSwipeModel;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class ClipTransitionDeserializer implements JsonDeserializer<ClipTransitionBaseModel> {
    private static Map classMap = new TreeMap();

    static {
        classMap.put("ClipTransitionDissolveModel", ClipTransitionDissolveModel.class);
        classMap.put("ClipTransitionSwipeModel", ClipTransitionSwipeModel.class);
        classMap.put("ClipTransitionFadeModel", ClipTransitionFadeModel.class);
    }

    @Override
    public ClipTransitionBaseModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String typeName = json.getAsJsonObject().get("TypeName").getAsString();
        // For example, TypeName "ClipTransitionFadeModel" resolves to
        // ClipTransitionFadeModel.class, and matching is exact and case-sensitive.
        Class kClass = (Class) classMap.get(typeName);
        if (kClass == null)
            throw new JsonParseException("This TypeName is not supported. You may need to add it to 'classMap' in " + this.getClass().getName());
        // Delegating with the concrete class lets Gson fill that subclass's own fields from the
        // same element.
        return context.deserialize(json, kClass);
    }
}
