/*
 * Converts a NeloEvent to and from a JSON object string, using the same key names in both
 * directions. toJson writes every property, storing the ndkDump bytes as a number array and the
 * fields map as a nested object. fromJson reads each key back only when it is present, through
 * optString, toByteArray and a copy of the nested fields. toJson returns null for a null event,
 * and fromJson returns null for a string that StringUtil.isEmpty rejects.
 */
package app.util2;

import nelo.util.StringUtil;
import com.navercorp.nelo2.android.NeloEvent;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeloEventJson {

    public static NeloEvent fromJson(String json) throws JSONException {
        if (!StringUtil.isEmpty(json)) {
            JSONObject root = new JSONObject(json);
            NeloEvent event = new NeloEvent();
            event.setHost(optString(root,"host",null));
            event.setBody(optString(root,"body",null));
            event.setProjectVersion(optString(root,"projectVersion",null));
            event.setProjectName(optString(root,"projectName",null));
            event.setInstanceName(optString(root,"instanceName",null));
            event.setLogSource(optString(root,"logSource",null));
            event.setLogType(optString(root,"logType",null));
            // Absent keys are skipped, so the new event keeps its own values for ndkDump, sendTime
            // and fields.
            if (root.has("ndkDump")) {
                event.setNdkDump(toByteArray(root.getJSONArray("ndkDump")));
            }
            if (root.has("sendTime")) {
                event.setSendTime(root.getLong("sendTime"));
            }
            if (root.has("fields")) {
                HashMap<String,String> fields = new HashMap<>();
                JSONObject jsonFields = root.getJSONObject("fields");
                Iterator<String> iter = jsonFields.keys();
                while(iter.hasNext()) {
                    String key = iter.next();
                    // Each value is read with getString, giving a flat string-to-string map.
                    fields.put(key, jsonFields.getString(key));
                }
                event.setFields(fields);
            }
            return event;
        }
        return null;
    }

    public static String optString(JSONObject obj, String key, String defaultString) throws JSONException {
        if (obj.has(key)) {
            return obj.getString(key);
        }
        return defaultString;
    }

    public static byte[] toByteArray(JSONArray jsonArr) throws JSONException {
        byte[] values = new byte[jsonArr.length()];
        for(int i=0; i<jsonArr.length(); i++) {
            // Each element must be a Number, or the cast throws ClassCastException; byteValue
            // keeps the low 8 bits, so 200 becomes -56.
            values[i] = ((Number) jsonArr.get(i)).byteValue();
        }
        return values;
    }

    private static JSONArray toJsonArray(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        JSONArray arr = new JSONArray();
        for (byte b : bytes) {
            // Bytes are signed, so a byte of -56 is stored as -56, which toByteArray turns back
            // into the same byte.
            arr.put(b);
        }
        return arr;
    }

    public static String toJson(NeloEvent event) throws JSONException {
        if (event != null) {
            JSONObject root = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null property such as a
            // missing ndkDump is left out, and fromJson then leaves it unset.
            root.put("host", event.getHost())
                .put("body", event.getBody())
                .put("projectVersion", event.getProjectVersion())
                .put("projectName", event.getProjectName())
                .put("instanceName", event.getInstanceName())
                .put("logSource", event.getLogSource())
                .put("logType", event.getLogType())
                .put("ndkDump", toJsonArray(event.getNdkDump()))
                .put("sendTime", event.getSendTime())
                .put("fields", new JSONObject(event.getFields()));
            return root.toString();
        } else {
            return null;
        }
    }
}
