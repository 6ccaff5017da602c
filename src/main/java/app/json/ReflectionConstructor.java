/*
 * Copies JSON data into Java objects by reflection. fillFields walks the declared fields of a
 * class and takes a JSON key from the field name or its SerialName annotation. It reads a value
 * with JsonParser according to the field's type and writes it into the target object. List, Map
 * and JSONMap fields get a fresh container filled by the three helpers. Other types are built
 * through a public no-arg constructor and filled recursively. Missing or mistyped keys produce
 * defaults (null, 0, false, empty containers), and access or instantiation failures are logged and
 * that field is skipped.
 */
package app.json;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.log.SafetyStackTracer;
import com.navercorp.nid.network.annotation.SerialName;
import com.navercorp.nid.network.vo.JSONMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills object fields from JSON via reflection.
 */
public class ReflectionConstructor {
    private static final String m_tag = "ReflectionConstructor";

    /** ==================================================================
     *  Add values to #List<Object>.
     *
     * @param thiz list object.
     * @param jsonArray dataset. */
    public static void addAllJson(ArrayList thiz, JSONArray jsonArray) {
        // A null or empty array leaves the list unchanged.
        if (jsonArray == null || jsonArray.length() <= 0) return;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Elements are added as raw org.json values, so nested arrays and objects stay
                // JSONArray and JSONObject rather than being converted.
                thiz.add(jsonArray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
                NidLog.d(m_tag, e.getMessage());
            }
        }
    }

    /** ==================================================================
     *  Add data-set to field map.
     *
     * @param thiz JSONMap object.
     * @param jsonObject json dataset. */
    public static void putAllJson(JSONMap thiz, JSONObject jsonObject) {
        if (jsonObject == null) return;
        Iterator<?> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String)iterator.next();
            try {
                // Values are stored as they come, so nested objects stay JSONObject instances. A
                // key repeated across calls overwrites the earlier value.
                thiz.put(key, jsonObject.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
                NidLog.d(m_tag, e.getMessage());
            }
        }
    }

    /** ==================================================================
     *  Fill field map from json.
     *
     * @param thiz map object.
     * @param jsonObject data-set. */
    public static void fillMap(HashMap thiz, JSONObject jsonObject) {
        if (jsonObject == null) return;
        Iterator<?> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String)iterator.next();
            try {
                // Same copy as putAllJson, but into a plain HashMap; nested values again stay
                // org.json types.
                thiz.put(key, jsonObject.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
                NidLog.d(m_tag, e.getMessage());
            }
        }
    }

    /** ==================================================================
     *  Set the declared fields of an object from json, by field name or #SerialName.
     *
     * @param thiz class whose fields are set.
     * @param object target object.
     * @param jsonObject data-set. */
    public static void fillFields(Class thiz, Object object, JSONObject jsonObject) {
        // getDeclaredFields covers only this class, so fields inherited from a superclass are
        // never filled.
        Field fields[] = thiz.getDeclaredFields();
        if (fields.length <= 0) { NidLog.d(m_tag, "Not a class with a field."); return; }

        for (Field field : fields) {
            try {
                String key = field.getName();

                SerialName serialNameAnnotation = field.getAnnotation(SerialName.class);
                // The annotation overrides the name, e.g. a field userId marked
                // @SerialName("user_id") reads the key "user_id".
                if (serialNameAnnotation != null)
                    key = serialNameAnnotation.value();

                Class type = field.getType();
                // Lets private fields be read and written by the set call below.
                field.setAccessible(true);

                Object result = null;

                // The test asks whether the field can hold a String. This makes Object or
                // CharSequence fields take this branch too, e.g. an Object field receives the
                // value as text.
                if (type.isAssignableFrom(String.class)) {
                    result = JsonParser.optString(jsonObject, key);
                }
                else if (type.isAssignableFrom(int.class)) {
                    // Only primitive int matches, with 0 on a missing key. An Integer field falls
                    // to the last branch, where Integer has no public no-arg constructor, so it is
                    // skipped.
                    result = JsonParser.optInt(jsonObject, key, 0);
                }
                else if (type.isAssignableFrom(List.class)) {
                    // A new list replaces any existing value, so a missing key leaves the field as
                    // an empty ArrayList, not null.
                    result = new ArrayList<Object>();
                    addAllJson((ArrayList) result, JsonParser.optJSONArray(jsonObject, key));
                }
                else if (type.isAssignableFrom(Map.class)) {
                    result = new HashMap<Object, Object>();
                    fillMap((HashMap) result, JsonParser.optJSONObject(jsonObject, key));
                }
                else if (type.isAssignableFrom(Long.class) || type == long.class) {
                    result = JsonParser.optLong(jsonObject, key, 0L);
                }
                else if (type.isAssignableFrom(boolean.class)) {
                    // Only primitive boolean reaches here. A Boolean field falls to the last
                    // branch and is skipped for lack of a no-arg constructor.
                    result = JsonParser.optBoolean(jsonObject, key, false);
                }
                else if (type.isAssignableFrom(JSONMap.class)) {
                    // A missing key leaves the field as an empty JSONMap.
                    result = new JSONMap();
                    putAllJson((JSONMap) result, JsonParser.optJSONObject(jsonObject, key));
                }
                else {
                    // Nested object: needs a public no-arg constructor, else the field is left as is.
                    Constructor[] constructors = type.getConstructors();
                    for (Constructor constructor : constructors) {
                        if (constructor.getParameterTypes().length == 0) {
                            result = type.newInstance();

                            // With no nested object in the JSON the new instance keeps the values
                            // its constructor gave it.
                            JSONObject nested = JsonParser.optJSONObject(jsonObject, key);
                            // Recurses with the new instance's class, which equals type here, so
                            // nested fields resolve by the same rules.
                            if (nested != null)
                                fillFields(result.getClass(),
                                        result,
                                        nested);
                            // Stops at the first no-arg constructor found; one instance per field
                            // is enough.
                            break;
                        }
                    }
                    // Skipping the set keeps the field's current value. This happens for
                    // interfaces, abstract types and classes like Integer without a public no-arg
                    // constructor.
                    if (result == null) continue;
                }

                // For primitive fields, set unboxes the Integer, Long or Boolean returned above.
                field.set(object, result);

            } catch (IllegalAccessException e) {
                // Only this field is abandoned; the loop carries on with the rest.
                SafetyStackTracer.print(m_tag, e);
                NidLog.e(m_tag, e.getMessage());

            } catch (InstantiationException e) {
                SafetyStackTracer.print(m_tag, e);
                NidLog.e(m_tag, e.getMessage());
            }
        }

    }

}
