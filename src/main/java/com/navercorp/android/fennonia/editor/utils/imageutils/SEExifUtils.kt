/*
 * Collects every image component in the document whose location has both a latitude and a
 * longitude, in view-model order. Image groups contribute their member images, and any other image
 * container contributes nothing.
 */
package com.navercorp.android.fennonia.editor.utils.imageutils

import com.navercorp.android.fennonia.commons.util.ImageContainer
import app.document.component.ImageGroupComponent
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import app.document.component.ImageComponent

fun extractAllExifImages(adapter: SEEditorDocumentAdapter): List<ImageComponent> {
    return adapter.viewModels.asSequence()
        .map { it.component }
        .filterIsInstance<ImageContainer>()
        .flatMap {
            when (it) {
                is ImageComponent -> listOf(it)
                is ImageGroupComponent -> {
                    it.images
                }

                else -> emptyList()
            }
        }
        .filter { it.location?.latitude != null && it.location?.longitude != null }
        .toList()
}
