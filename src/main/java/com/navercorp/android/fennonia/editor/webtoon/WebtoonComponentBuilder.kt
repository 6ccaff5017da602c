/*
 * Turns the editor's current state into a document WebtoonComponent, using the view model's
 * layout, direction and color and the first image's aspect ratio.
 */
package com.navercorp.android.fennonia.editor.webtoon

import com.navercorp.android.fennonia.commons.extfunc.toHexString
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.android.fennonia.document.component.WebtoonComponent

fun buildWebtoonComponent(model: WebtoonEditorViewModel, firstImage: SEWebtoonImage): WebtoonComponent {
    return WebtoonComponent().apply {
        // Horizontal layouts also set a direction ("rtl" when reversed, blank otherwise) and a
        // ratio; vertical sets neither.
        if (model.lastLayout == SEWebtoonLayout.Horizontal) {
            layout = "horizontal"
            horizontalDirection =
                if (model.reverse) "rtl"
                else ""
            horizontalAspectRatio = firstImage.containerRatio
        } else {
            layout = "vertical"
        }
        backgroundColor = model.backgroundColor.toHexString()
        images = model._image.value
            .mapNotNull { image ->
                model.document?.images
                    ?.firstOrNull { it.id == image.componentId }
                    ?: SEImageComponentFactory.createFromPath(image.imagePath, model.editorKey).getOrNull()
            }
    }
}
