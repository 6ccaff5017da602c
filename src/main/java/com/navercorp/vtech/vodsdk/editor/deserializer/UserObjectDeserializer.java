/*
 * Deserializes user object JSON into classes registered at run time. Callers register types with
 * addUserObjectType before parsing. deserialize then maps "TypeName" to a registered class and
 * delegates to the context, and for an unknown name it logs an error and returns null.
 */
package com.navercorp.vtech.vodsdk.editor.deserializer;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.navercorp.vtech.vodsdk.editor.models.UserObjectBaseModel;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class UserObjectDeserializer implements JsonDeserializer<UserObjectBaseModel> {

    /**
     * Static, so types added through any instance are visible to every instance.
     */
    private static Map classMap = new TreeMap();

    public UserObjectDeserializer() {}

    public void addUserObjectType(String keyString, Class kClass) {
        classMap.put(keyString, kClass);
    }

    /**
     * Keys on getSimpleName, so TypeName must be the unqualified class name; registering the same
     * key again replaces the earlier class.
     */
    public void addUserObjectType(Class kClass) {
        addUserObjectType(kClass.getSimpleName(), kClass);
    }

    @Override
    public UserObjectBaseModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String typeName = json.getAsJsonObject().get("TypeName").getAsString();
        Class kClass = (Class) classMap.get(typeName);
        if (kClass == null) {
            Log.e("UserObjectDeserializer", "This TypeName is not supported. You may need to add it to 'classMap' in " + this.getClass().getName());
            return null;
        }
        return context.deserialize(json, kClass);
    }
}
