/*
 * Picks the material view model for a material component by its type string, building every
 * variant from the same editor key and component. The INSTANCE singleton holds no state, so each
 * call stands alone.
 */
package com.navercorp.android.fennonia.editor.viewmodel;

import androidx.annotation.NonNull;

import app.document.component.MaterialComponent;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.fennonia.core.viewmodel.LinkCardViewModel;

@StabilityInferred(parameters = 1)
public final class MaterialViewModelFactory {

    public static final int $stable = 0;

    @NonNull
    public static final MaterialViewModelFactory INSTANCE = new MaterialViewModelFactory();

    @NonNull
    public final LinkCardViewModel createViewModel(@NonNull EditorKey editorKey, @NonNull MaterialComponent material) {

        // A Java switch on a String compares with equals, so matching is case-sensitive; a null
        // type throws NullPointerException before any case is tried.
        switch (material.getType()) {
            case "movie":
                return new SEEditorMaterialMovieViewModel(editorKey, material);
            case "book":
                return new SEEditorMaterialBookViewModel(editorKey, material);
            case "music":
                return new SEEditorMaterialMusicViewModel(editorKey, material);
            case "shopping":
                return new SEEditorMaterialShoppingViewModel(editorKey, material);
            case "travel":
                return new SEEditorMaterialTravelViewModel(editorKey, material);
            case "news":
                return new SEEditorMaterialNewsViewModel(editorKey, material);
            case "show":
                return new SEEditorMaterialShowViewModel(editorKey, material);
            case "broadcast":
                return new SEEditorMaterialBroadcastViewModel(editorKey, material);
            default:
                // Any type outside the eight listed strings fails fast with IllegalStateException
                // naming that type, instead of falling back to a default view model.
                throw new IllegalStateException((("Unknown material type: " + material.getType())).toString());
        }
    }
}
