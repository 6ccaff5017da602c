/*
 * Keeps the ordered list of audio attribute sets a call can try, and tracks which one is in use.
 * The constructor parses the built-in JSON list and restores the saved index from shared
 * preferences. resetAttributes puts one entry built by the caller in front of the built-in ones.
 * Callers read getCurrentAttributes and step forward with moveToNextAttributes when a set fails.
 * saveIndex persists the position so a later instance starts from that set.
 */
package com.linecorp.planetkit.audio.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.linecorp.planetkit.audio.AudioDefaultAttributes;
import com.linecorp.planetkit.audio.BandWidth;
import com.linecorp.planetkit.audio.OnAudioDefaultAttributeFailedListener;

import f.e0_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioAttributeManager {
    private static final String PREF_NAME = "andromeda.audio";
    private static final String PREF_KEY_INDEX = "index";
    /**
     * Built-in fallback sequence of three entries, tried in array order; its keys match the Key
     * enum names.
     */
    private static final String DEFAULT_CONFIG_JSON = "{\"aud_cf_seq\":[{\"drv\":1,\"rst\":0,\"tst\":7,\"spr\":48000,\"mod\":3,\"fla\":0},{\"drv\":1,\"rst\":0,\"tst\":7,\"spr\":16000,\"mod\":3,\"fla\":0},{\"drv\":0,\"rst\":0,\"tst\":1,\"spr\":16000,\"mod\":0,\"fla\":0}]}";

    public enum Key {
        usrcf,
        aud_cf_seq,
        drv,
        rst,
        tst,
        spr,
        mod,
        fla,
    }

    /**
     * Entries in the order they are tried; parseAttributes appends, so a caller replacing the list
     * clears it first.
     */
    private final List<AudioAttributes> attributesList = new ArrayList<>();
    // applied from saved state
    private int currentIndex;
    private OnAudioDefaultAttributeFailedListener failedListener;
    /**
     * Non-null once resetAttributes has run, which marks that index 0 holds the caller's own
     * entry.
     */
    private String customConfigJson;

    public AudioAttributeManager(Context context) {
        loadState(context);
    }

    /**
     * Serializes the caller's attributes into the same one-entry aud_cf_seq shape that
     * parseAttributes reads, so both paths share one parser. The ANDROID_MEDIA driver becomes drv
     * 0 and any other driver 1; the fla flag becomes 1 or 0.
     */
    private String buildConfigJson(AudioDefaultAttributes attrs) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"")
                .append(Key.aud_cf_seq.name())
                .append("\":[")
                .append("{")
                .append('"').append(Key.drv.name()).append("\":").append(attrs.getDriver() == AudioDefaultAttributes.Driver.ANDROID_MEDIA ? 0 : 1).append(',')
                .append('"').append(Key.rst.name()).append("\":").append(attrs.getRst()).append(',')
                .append('"').append(Key.tst.name()).append("\":").append(attrs.getTst()).append(',')
                .append('"').append(Key.spr.name()).append("\":").append(attrs.getSampleRate()).append(',')
                .append('"').append(Key.mod.name()).append("\":").append(attrs.getAudioMode()).append(',')
                .append('"').append(Key.fla.name()).append("\":").append(attrs.isFlaEnabled() ? 1 : 0)
                .append("}")
                .append("]}");
        return sb.toString();
    }

    private void loadState(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        parseAttributes(DEFAULT_CONFIG_JSON);

        currentIndex = pref.getInt(PREF_KEY_INDEX, 0);
        // Clamps a saved index past the end to the last entry: a stored 5 with three entries
        // becomes 2.
        if (currentIndex > 0) {
            currentIndex = Math.min(currentIndex, attributesList.size() - 1);
        }
    }

    /**
     * Appends one AudioAttributes per array element, taking AudioAttributes.DEFAULT's value for
     * any missing key. Returns true only when the array is non-empty and every element parsed.
     * Null input, an empty array or any exception returns false, and entries added before a
     * failing element stay in the list.
     */
    private boolean parseAttributes(String json) {
        if (json == null) {
            return false;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray attrList = root.getJSONArray(Key.aud_cf_seq.name());
            int size = attrList.length();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    JSONObject val = attrList.getJSONObject(i);
                    int drv = AudioAttributes.DEFAULT.drv;
                    if (val.has(Key.drv.name())) {
                        drv = val.getInt(Key.drv.name());
                    }
                    int rst = AudioAttributes.DEFAULT.rst;
                    if (val.has(Key.rst.name())) {
                        rst = val.getInt(Key.rst.name());
                    }
                    int tst = AudioAttributes.DEFAULT.tst;
                    if (val.has(Key.tst.name())) {
                        tst = val.getInt(Key.tst.name());
                    }
                    int spr = AudioAttributes.DEFAULT.spr;
                    if (val.has(Key.spr.name())) {
                        // Below Android O a present spr is replaced by the wide-band sample rate
                        // instead of being read.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            spr = val.getInt(Key.spr.name());
                        } else {
                            spr = BandWidth.WIDE_BAND.sampleRate;
                        }
                    }
                    int mod = AudioAttributes.DEFAULT.mod;
                    if (val.has(Key.mod.name())) {
                        mod = val.getInt(Key.mod.name());
                    }
                    int fla = AudioAttributes.DEFAULT.fla;
                    if (val.has(Key.fla.name())) {
                        // On Lollipop and older a present fla is forced to 0.
                        fla = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                                ? val.getInt(Key.fla.name())
                                : 0;
                    }
                    AudioAttributes attr = new AudioAttributes(drv, rst, tst, spr, mod, fla);
                    attributesList.add(attr);
                }
                return true;
            }
        } catch (Exception e) {
            // no-ops
        }
        return false;
    }

    public AudioAttributes getCurrentAttributes() {
        return attributesList.get(currentIndex);
    }

    /**
     * With one or no entries there is nothing to move to; otherwise this is true until the index
     * reaches the last entry.
     */
    public boolean hasNextAttributes() {
        int count = attributesList.size();
        if (count == 1) {
            return false;
        }
        return currentIndex < count - 1;
    }

    /**
     * Returns null at the end of the list instead of moving. Leaving index 0 while a custom entry
     * is set notifies the failed listener. After resetAttributes the list has four entries, so the
     * first call moves from 0 to 1 and returns the first built-in entry.
     */
    public AudioAttributes moveToNextAttributes() {
        if (!hasNextAttributes()) {
            return null;
        }

        if (failedListener != null & customConfigJson != null && currentIndex == 0) {
            failedListener.onAudioDefaultAttributeFailed();
        }
        return attributesList.get(++currentIndex);
    }

    /**
     * With a custom entry, both the stored and the in-memory index go back to 0, so the caller's
     * entry is tried first again. Without one, the current index is stored as is. Failures are
     * ignored.
     */
    public void saveIndex(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            if (customConfigJson != null) {
                editor.putInt(PREF_KEY_INDEX, 0);
                currentIndex = 0;
            } else {
                editor.putInt(PREF_KEY_INDEX, currentIndex);
            }
            editor.apply();
        } catch (Throwable e) {
            // no-ops
        }
    }

    /**
     * Rebuilds the list as the caller's entry at index 0 followed by the built-in ones, restarts
     * at 0 and stores 0.
     */
    public void resetAttributes(Context context, @e0_2 AudioDefaultAttributes attrs) {
        attributesList.clear();

        final String configJson = buildConfigJson(attrs);
        parseAttributes(customConfigJson = configJson);
        parseAttributes(DEFAULT_CONFIG_JSON);

        currentIndex = 0;

        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREF_KEY_INDEX, 0);
        editor.apply();
    }

    public void setFailedListener(OnAudioDefaultAttributeFailedListener failedListener) {
        this.failedListener = failedListener;
    }
}
