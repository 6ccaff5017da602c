/*
 * Keeps one collaboration view model per editor key in a process-wide map. createViewModel builds
 * the model with the creator function held by SECollabViewModel's companion and stores it under
 * the key. getViewModel and removeViewModel find or drop it by that same key, so lookups return
 * null until createViewModel has run for the key.
 */
package com.navercorp.fennonia.collab.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.EditorKey;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function3;

public final class SECollabRegistry {

    @NonNull
    public static final SECollabRegistry INSTANCE = new SECollabRegistry();

    @NonNull
    public static final Map<EditorKey, SECollabViewModel> viewModels = new LinkedHashMap<>();

    @NonNull
    public SECollabViewModel createViewModel(@NonNull EditorKey editorKey, @NonNull String userId, @NonNull String userProfileImage, @NonNull String userName) {
        Function3<String, String, String, SECollabViewModel> viewModelCreator = SECollabViewModel.Companion.getViewModelCreator();
        // A null creator means none was set on the companion, so the call fails here before
        // anything is stored.
        if (viewModelCreator == null) throw new IllegalArgumentException("collab module must be imported to use collab".toString());
        SECollabViewModel viewModel = viewModelCreator.invoke(userId, userProfileImage, userName);
        // An existing entry for the key is replaced. The LinkedHashMap keeps insertion order and
        // is not synchronized.
        viewModels.put(editorKey, viewModel);
        return viewModel;
    }

    @Nullable
    public SECollabViewModel getViewModel(@NonNull EditorKey editorKey) {
        return viewModels.get(editorKey);
    }

    @Nullable
    public SECollabViewModel removeViewModel(@NonNull EditorKey editorKey) {
        return viewModels.remove(editorKey);
    }
}
