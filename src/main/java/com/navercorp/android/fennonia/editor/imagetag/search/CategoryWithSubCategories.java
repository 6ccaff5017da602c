/*
 * A contract for a search provider that also owns a list of sub-providers and one selected among
 * them, read through getSelected and changed through select. It restates the two tag hooks of
 * ImageTagSearchProvider with the same nullable results. The nested SubCategoryDefaults holds
 * static versions of both hooks that take the category as an extra first argument and always
 * return null.
 */
package com.navercorp.android.fennonia.editor.imagetag.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewHolder;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel;
import com.navercorp.android.fennonia.editor.viewmodel.type.ObservableEditorViewModel;

import java.util.List;

import document.subcomponent.MediaTagLinkSubComponent;

public interface CategoryWithSubCategories<SubCategory extends ImageTagSearchProvider> extends ImageTagSearchProvider {

    @NonNull
    List<SubCategory> getSubCategories();

    @NonNull
    SubCategory getSelected();

    /**
     * The interface itself does not require subCategory to be one of getSubCategories; any such
     * check lies with the implementation.
     */
    void select(@NonNull SubCategory subCategory);

    @Override
    @Nullable
    ObservableEditorViewModel convertViewModelFromTag(@NonNull MediaTagLinkSubComponent tag, @NonNull EditorKey editorKey);

    @Override
    @Nullable
    ImageTagViewHolder createImageTagViewHolder(@NonNull View view, @NonNull ImageTagViewModel viewModel);

    /**
     * Both helpers ignore every argument, including the category, and return null.
     */
    public static final class SubCategoryDefaults {

        @Nullable
        public static <SubCategory extends ImageTagSearchProvider> ObservableEditorViewModel convertViewModelFromTag2(
                @NonNull CategoryWithSubCategories<SubCategory> category,
                @NonNull MediaTagLinkSubComponent tag,
                @NonNull EditorKey editorKey
        ) {
            // No view model is produced here for any tag or editor key.
            return null;
        }

        @Nullable
        public static <SubCategory extends ImageTagSearchProvider> ImageTagViewHolder createImageTagViewHolder2(
                @NonNull CategoryWithSubCategories<SubCategory> category,
                @NonNull View view,
                @NonNull ImageTagViewModel viewModel
        ) {
            // No view holder is built here, whatever view and viewModel are passed.
            return null;
        }
    }
}
