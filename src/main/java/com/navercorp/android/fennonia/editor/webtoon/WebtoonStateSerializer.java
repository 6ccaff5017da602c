/*
 * Converts the webtoon editor's saved state to and from JSON. It uses a Gson built from the shared
 * default Gson, with Size fields written and read through SizeTypeAdapter.
 */
package com.navercorp.android.fennonia.editor.webtoon;

import android.util.Size;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.Gson;
import com.navercorp.android.fennonia.commons.SECommonSingletonsKt;

import java.io.InputStreamReader;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 0)
public final class WebtoonStateSerializer {

    public static final int $stable = 8;

    @NonNull
    public static final WebtoonStateSerializer INSTANCE = new WebtoonStateSerializer();

    /**
     * newBuilder copies the default Gson's settings, so only this instance gains the Size adapter.
     */
    public final static Gson gson = SECommonSingletonsKt
            .getSEDefaultGson()
            .newBuilder()
            .registerTypeAdapter(Size.class, SizeTypeAdapter.INSTANCE)
            .create();

    @NonNull
    public final String toJson(@NonNull WebtoonEditorViewModel.SEWebtoonSavedState state) {
        return gson.toJson(state);
    }

    @NonNull
    public final WebtoonEditorViewModel.SEWebtoonSavedState fromJson(@NonNull InputStreamReader reader) {
        // Gson returns null for an empty reader and throws JsonSyntaxException on malformed JSON;
        // the reader is not closed here.
        return gson.fromJson(reader, WebtoonEditorViewModel.SEWebtoonSavedState.class);
    }
}
