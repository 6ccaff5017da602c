/*
 * Reads single typed values from a JSONObject and falls back instead of throwing. The fallback is
 * a caller-supplied default, or null for objects and arrays. It is used when the object is null,
 * the key is null or empty, or the org.json getter throws because the key is missing or the value
 * cannot be converted. Each failure from a getter is printed through SafetyStackTracer under this
 * tag before the fallback is returned. ReflectionConstructor uses these readers to fill object
 * fields.
 */
package app.json;

import android.text.TextUtils;

import com.navercorp.nid.log.SafetyStackTracer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON object value readers that fall back to a default value.
 */
public class JsonParser {
    private static final String m_tag = "JsonParser";

    public static long optLong(JSONObject jsonObject, String key, long defValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defValue;
        }

        try {
            // getLong coerces numbers and numeric strings, e.g. the string "42" yields 42L. A
            // value like "abc" throws and ends in defValue.
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            SafetyStackTracer.print(m_tag, e);
        }
        return defValue;
    }

    /**
     * The declared return type is Object, so the boolean comes back boxed as a Boolean.
     */
    public static Object optBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
            SafetyStackTracer.print(m_tag, e);
        }
        return defaultValue;
    }

    public static int optInt(JSONObject jsonObject, String key, int defValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defValue;
        }

        try {
            // getInt narrows other numbers, e.g. 3.9 yields 3.
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            SafetyStackTracer.print(m_tag, e);
        }
        return defValue;
    }

    public static String optString(JSONObject jsonObject, String key) {
        // A null default means a missing or unreadable key yields null.
        return optStringWithDefault(jsonObject, key, null);
    }

    public static String optStringWithDefault(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            // getString turns a non-string value into its text, e.g. the number 5 yields "5".
            return jsonObject.getString(key);
        } catch (JSONException e) {
            SafetyStackTracer.print(m_tag, e);
        }
        return defaultValue;
    }

    public static JSONObject optJSONObject(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            // Also throws when the value exists but is not an object, so a wrong type yields null
            // just like a missing key.
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            SafetyStackTracer.print(m_tag, e);
        }
        return null;
    }

    public static JSONArray optJSONArray(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            SafetyStackTracer.print(m_tag, e);
        }
        return null;
    }
}
