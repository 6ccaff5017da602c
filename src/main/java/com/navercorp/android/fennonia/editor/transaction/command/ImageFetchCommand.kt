/*
 * Builds one image strip from two or three file paths. Each path becomes an image component tied
 * to the given editor key, and only the images that build successfully are kept.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import app.document.component.ImageComponent
import app.document.component.ImageStripComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory

@EditorTarget
open class ImageFetchCommand @JvmOverloads constructor(
    val key: EditorKey,
    private val firstSource: String,
    private val secondSource: String,
    private val thirdSource: String? = null
) : DocumentComponentCommand<ImageStripComponent> {
    override suspend fun loadComponents(context: Context): List<ImageStripComponent> {
        val imageList = buildList<ImageComponent> {
            // When the third path is omitted it is null, and filterIsInstance drops it. A path
            // whose factory result is a failure is skipped without error.
            listOf(firstSource, secondSource, thirdSource)
                .filterIsInstance<String>()
                .forEach { filePath ->
                    SEImageComponentFactory.createFromPath(filePath, key).getOrNull()
                        ?.let { add(it) }
                }
        }

        // The list always holds exactly one strip, even when every path failed and the image list
        // is empty.
        return listOf(
            ImageStripComponent().apply {
                images = imageList.toMutableList()
            }
        )
    }
}
