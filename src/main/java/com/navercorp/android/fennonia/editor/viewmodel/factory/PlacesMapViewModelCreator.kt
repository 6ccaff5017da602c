/*
 * Gives a stateless singleton usable as a function from an editor key and a places map component
 * to a newly constructed places map view model, forwarding both arguments as they are.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel

object PlacesMapViewModelCreator :
    (EditorKey, PlacesMapComponent) -> SEEditorPlacesMapViewModel {
    override operator fun invoke(
        key: EditorKey,
        component: PlacesMapComponent,
    ): SEEditorPlacesMapViewModel =
        SEEditorPlacesMapViewModel(key, component)
}
