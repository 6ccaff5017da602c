/*
 * Turns a JSON interpolator description into the matching InterpolatorBaseModel subclass for Gson.
 * Eight type names, each the simple name of a subclass, are registered in a static table when the
 * class loads. deserialize reads "TypeName", resolves the class and delegates back to the context,
 * so Gson's normal field binding fills the chosen subclass.
 */
package com.navercorp.vtech.vodsdk.editor.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.AccelerateInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.AnticipateInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.AnticipateOvershootInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.BounceInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.CustomInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.CycleInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.DecelerateInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.InterpolatorBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.OvershootInterpolatorModel;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class InterpolatorDeserializer implements JsonDeserializer<InterpolatorBaseModel> {
    /**
     * Shared by every instance, and never changed after the static block runs.
     */
    private static Map classMap = new TreeMap();

    static {
        classMap.put("OvershootInterpolatorModel", OvershootInterpolatorModel.class);
        classMap.put("DecelerateInterpolatorModel", DecelerateInterpolatorModel.class);
        classMap.put("CycleInterpolatorModel", CycleInterpolatorModel.class);
        classMap.put("BounceInterpolatorModel", BounceInterpolatorModel.class);
        classMap.put("AnticipateOvershootInterpolatorModel", AnticipateOvershootInterpolatorModel.class);
        classMap.put("AnticipateInterpolatorModel", AnticipateInterpolatorModel.class);
        classMap.put("AccelerateInterpolatorModel", AccelerateInterpolatorModel.class);
        classMap.put("CustomInterpolatorModel", CustomInterpolatorModel.class);
    }

    @Override
    public InterpolatorBaseModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws if the element is not an object, and a missing TypeName member
        // makes get return null, so malformed input fails on this line.
        String typeName = json.getAsJsonObject().get("TypeName").getAsString();
        Class kClass = (Class) classMap.get(typeName);
        // Unregistered names end parsing here rather than yielding null, and that includes a name
        // with different capitalisation such as "bounceInterpolatorModel".
        if (kClass == null)
            throw new JsonParseException("This TypeName is not supported. You may need to add it to 'classMap' in " + this.getClass().getName());
        // This passes the concrete class rather than the base type. Provided no adapter is
        // registered for that subclass itself, Gson binds it field by field instead of calling
        // this method again.
        return (InterpolatorBaseModel) context.deserialize(json, kClass);
    }
}
