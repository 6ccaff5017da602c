/*
 * Keeps an ordered list of audio attribute sets parsed from JSON and the index of the one in use,
 * and persists that index in private shared preferences under the key "index". The constructor
 * loads the built-in default list and restores the saved index. setCustomAttributes puts one
 * caller-built entry ahead of the defaults, and reset removes it again. Both clear the list,
 * rebuild it, set index to 0 and store 0. While custom attributes are set, saveIndex forces the
 * index back to 0, so the custom entry is the one selected after saving.
 */
package com.linecorp.planetkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.planetkit.audio.AudioDefaultAttributes;
import com.linecorp.planetkit.audio.BandWidth;
import com.linecorp.planetkit.audio.OnAudioDefaultAttributeFailedListener;
import com.linecorp.planetkit.internal.audio.AudioAttributes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AudioAttributesStore {
    private static final String PREFERENCES_NAME = "andromeda.audio";
    /**
     * Built-in list of three entries, in order; its keys are the ones parseAttributes reads.
     */
    private static final String DEFAULT_JSON = "{\"aud_cf_seq\":[{\"drv\":1,\"rst\":0,\"tst\":7,\"spr\":48000,\"mod\":3,\"fla\":0},{\"drv\":1,\"rst\":0,\"tst\":7,\"spr\":16000,\"mod\":3,\"fla\":0},{\"drv\":0,\"rst\":0,\"tst\":1,\"spr\":16000,\"mod\":0,\"fla\":0}]}";

    /**
     * Parsed entries in order; getCurrentAttributes picks one by index.
     */
    public final ArrayList<AudioAttributes> attributes = new ArrayList<>();
    public OnAudioDefaultAttributeFailedListener failedListener;
    /**
     * Position in attributes of the set in use; loadIndex clamps a stored value to the last entry.
     */
    public int index;
    /**
     * JSON of the single custom entry, or null when only the defaults are loaded; reset and
     * saveIndex use non-null to mean custom mode.
     */
    public String customJson;

    public AudioAttributesStore(final Context context) {
        loadIndex(context);
    }

    public final AudioAttributes getCurrentAttributes() {
        // ArrayList.get throws IndexOutOfBoundsException if index is past the end, for example
        // when parsing left the list empty.
        return attributes.get(index);
    }

    public final void reset(@NonNull final Context context) {
        // With no custom entry the list already holds only the defaults, so there is nothing to
        // undo.
        if (customJson == null) {
            return;
        }

        attributes.clear();
        customJson = null;

        parseAttributes(DEFAULT_JSON);
        index = 0;

        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("index", 0);
        editor.apply();
    }

    public final void setCustomAttributes(@NonNull final Context context, @NonNull final AudioDefaultAttributes customAttributes) {
        attributes.clear();

        final int driver;
        // ANDROID_MEDIA maps to drv 0, and every other driver maps to 1.
        if (customAttributes.getDriver() == AudioDefaultAttributes.Driver.ANDROID_MEDIA) {
            driver = 0;
        } else {
            driver = 1;
        }

        final StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\"aud_cf_seq\":[");

        // Gain goes to rst, frame size to tst, sample rate to spr, complexity to mod and low
        // latency to fla; for example, a low-latency setting writes "fla":1.
        jsonBuilder.append("{\"drv\":").append(driver)
            .append(",\"rst\":").append(customAttributes.getGain())
            .append(",\"tst\":").append(customAttributes.getFrameSizeMs())
            .append(",\"spr\":").append(customAttributes.getSampleRate())
            .append(",\"mod\":").append(customAttributes.getComplexity())
            .append(",\"fla\":").append(customAttributes.isLowLatency() ? 1 : 0).append("}");

        jsonBuilder.append("]}");

        customJson = jsonBuilder.toString();

        // The custom attributes come first, followed by the defaults.
        parseAttributes(customJson);
        // When both strings parse, the list holds four entries: the custom one at index 0, then
        // the three defaults.
        parseAttributes(DEFAULT_JSON);
        index = 0;

        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("index", 0);
        editor.apply();
    }

    /**
     * Appends one AudioAttributes per array entry without clearing the list first; a null string
     * or an empty array adds nothing.
     */
    public final void parseAttributes(@Nullable final String json) {
        if (json == null) {
            return;
        }

        // Any parse error is swallowed, and entries added before the failing one stay in the list.
        try {
            final JSONObject jsonObject = new JSONObject(json);
            final JSONArray jsonArray = jsonObject.getJSONArray("aud_cf_seq");
            final int count = jsonArray.length();
            if (count <= 0) {
                return;
            }

            for (int i = 0; i < count; i++) {
                final JSONObject entry = jsonArray.getJSONObject(i);

                // Each key missing from an entry falls back to the matching field of
                // AudioAttributes.DEFAULT.
                int driver = AudioAttributes.DEFAULT.drv;
                if (entry.has("drv")) {
                    driver = entry.getInt("drv");
                }

                int gain = AudioAttributes.DEFAULT.rst;
                if (entry.has("rst")) {
                    gain = entry.getInt("rst");
                }

                int frameSizeMs = AudioAttributes.DEFAULT.tst;
                if (entry.has("tst")) {
                    frameSizeMs = entry.getInt("tst");
                }

                int sampleRate = AudioAttributes.DEFAULT.spr;
                if (entry.has("spr")) {
                    // Below Android 8.0 any given spr is replaced by the wide-band rate; a missing
                    // spr still keeps the default.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        sampleRate = entry.getInt("spr");
                    } else {
                        sampleRate = BandWidth.WIDE_BAND.sampleRate;
                    }
                }

                int mode = AudioAttributes.DEFAULT.mod;
                if (entry.has("mod")) {
                    mode = entry.getInt("mod");
                }

                int flags = AudioAttributes.DEFAULT.fla;
                if (entry.has("fla")) {
                    flags = entry.getInt("fla");
                }

                final AudioAttributes attributes = new AudioAttributes(
                    driver, gain, frameSizeMs, sampleRate, mode, flags);

                this.attributes.add(attributes);
            }
        } catch (Exception e) {
        }
    }

    public final void loadIndex(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(
            PREFERENCES_NAME, Context.MODE_PRIVATE
        );
        // The list starts from the defaults only; custom attributes are not stored in preferences,
        // so they are not restored here.
        parseAttributes(DEFAULT_JSON);

        index = preferences.getInt("index", 0);
        // A stored index past the end is clamped to the last entry; for example, a stored 5 with
        // three defaults becomes 2.
        if (index > 0) {
            index = Math.min(index, attributes.size() - 1);
        }
    }

    public final void saveIndex(Context context) {
        try {
            final SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE
            );
            final SharedPreferences.Editor editor = preferences.edit();

            // In custom mode, index 0 is both stored and selected, whatever index held before.
            if (customJson != null) {
                editor.putInt("index", 0);
                index = 0;
            } else {
                editor.putInt("index", index);
            }
            editor.apply();
        } catch (Throwable ignore) {
        }
    }
}
