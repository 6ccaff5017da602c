/*
 * A contract for a tag search source: a non-null id plus two hooks, one that turns a
 * MediaTagLinkSubComponent into an ObservableEditorViewModel for an EditorKey and one that builds
 * an ImageTagViewHolder for a view.
 */
package com.navercorp.android.fennonia.editor.imagetag.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewHolder;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel;
import com.navercorp.android.fennonia.editor.viewmodel.type.ObservableEditorViewModel;

import document.subcomponent.MediaTagLinkSubComponent;

public interface ImageTagSearchProvider {

    @NonNull
    String getId();

    /**
     * Either hook may return null, as their annotations allow, so callers have to handle a missing
     * result.
     */
    @Nullable
    ObservableEditorViewModel convertViewModelFromTag(@NonNull MediaTagLinkSubComponent tag, @NonNull EditorKey editorKey);

    @Nullable
    ImageTagViewHolder createImageTagViewHolder(@NonNull View view, @NonNull ImageTagViewModel viewModel);
}
