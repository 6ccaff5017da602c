/*
 * Maps a material component's type string to the matching link card view model, built with the
 * same key set and component. Each supported type has its own view model class.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent
import com.navercorp.fennonia.core.viewmodel.LinkCardViewModel

object SEEditorMaterialViewModels {
    fun createViewModel(
        keySet: EditorKey,
        materialComponent: MaterialComponent
    ): LinkCardViewModel? {
        // Matching is an exact string comparison. Any other type, including unknown ones, returns
        // null, so callers must handle a missing view model.
        return when (materialComponent.type) {
            "broadcast" -> SEEditorMaterialBroadcastViewModel(keySet, materialComponent)
            "shopping" -> SEEditorMaterialShoppingViewModel(keySet, materialComponent)
            "travel" -> SEEditorMaterialTravelViewModel(keySet, materialComponent)
            "book" -> SEEditorMaterialBookViewModel(keySet, materialComponent)
            "news" -> SEEditorMaterialNewsViewModel(keySet, materialComponent)
            "show" -> SEEditorMaterialShowViewModel(keySet, materialComponent)
            "movie" -> SEEditorMaterialMovieViewModel(keySet, materialComponent)
            "music" -> SEEditorMaterialMusicViewModel(keySet, materialComponent)
            else -> null
        }
    }
}
