/*
 * Emits the starting image list: autosaved images when present, otherwise the document component's
 * images, otherwise an empty list.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.util.Size
import com.navercorp.android.fennonia.document.component.WebtoonComponent

suspend fun WebtoonEditorViewModel.initDocumentImages(
    autoSavedState: WebtoonEditorViewModel.SEWebtoonSavedState?,
    webtoonComponent: WebtoonComponent?,
) {
    // Autosaved images win even when the list is empty; component images keep their id as
    // componentId.
    val images = autoSavedState?.images ?: webtoonComponent?.images
        ?.map {
            SEWebtoonImageData(
                imagePath = it.getImagePath(null, true),
                size = Size(it.width, it.height),
                backgroundColor = backgroundColor,
                componentId = it.id
            )
        }
        ?: emptyList()

    _image.emit(images)
}
