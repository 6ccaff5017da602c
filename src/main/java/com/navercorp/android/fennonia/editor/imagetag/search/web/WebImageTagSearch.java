/*
 * Singleton search provider for plain web links. It reports the id web-url. It turns a tag link
 * component into a WebSearchItemViewModel and a view into a WebImageTagViewHolder tied to the
 * shared image-tag view model.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.web;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewHolder;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel;
import com.navercorp.android.fennonia.editor.imagetag.search.ImageTagSearchProvider;
import com.navercorp.android.fennonia.editor.viewmodel.type.ObservableEditorViewModel;

import org.jetbrains.annotations.NotNull;

import document.subcomponent.MediaTagLinkSubComponent;

@StabilityInferred(parameters = 1)
public final class WebImageTagSearch implements ImageTagSearchProvider {
    public static final int DESCRIPTION_MAX_LENGTH = 40;
    public static final int TITLE_MAX_LENGTH = 20;
    public static final int STABLE_FLAG = 0;
    @NotNull
    public static final WebImageTagSearch INSTANCE;
    @NotNull
    public static final String webTypeId;

    private WebImageTagSearch() { }

    static {
        INSTANCE = new WebImageTagSearch();
        webTypeId = "web-url";
    }

    @NotNull
    @Override
    public String getId() {
        return WebImageTagSearch.webTypeId;
    }
    @NotNull
    @Override
    public ObservableEditorViewModel convertViewModelFromTag(@NotNull MediaTagLinkSubComponent item, @NotNull EditorKey editorKey) {
        // Each call returns a new view model wrapping the given component; the editor key does not
        // affect the result.
        return new WebSearchItemViewModel(item);
    }
    @NotNull
    @Override
    public ImageTagViewHolder createImageTagViewHolder(@NotNull View view, @NotNull ImageTagViewModel viewModel) {
        return new WebImageTagViewHolder(view, viewModel);
    }
}
