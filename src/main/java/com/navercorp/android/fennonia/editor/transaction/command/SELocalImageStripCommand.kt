/*
 * Builds an image strip from two or three local paths, eagerly on the calling thread when create
 * is called. Each path is checked and turned into an image component on its own. An
 * ImageAttachException on one path drops only that image.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.ImageComponent
import app.document.component.ImageStripComponent
import com.navercorp.android.fennonia.editor.exceptions.ImageAttachException
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import io.reactivex.Observable

open class SELocalImageStripCommand @JvmOverloads constructor(
    val editorKey: EditorKey,
    private val imagePath1: String,
    private val imagePath2: String,
    private val imagePath3: String? = null
) : SECommand<ImageStripComponent> {

    override fun create(context: Context): Observable<ImageStripComponent>? {
        val imageComponents = mutableListOf<ImageComponent>()
        // The optional third path is null when the two-argument constructor is used, and it is
        // skipped.
        arrayListOf(imagePath1, imagePath2, imagePath3).forEach { path ->
            if (path == null) return@forEach
            try {
                with(SEImageComponentFactory) {
                    assertFileFromPath(path)
                    val imageComponentFactoryResult =
                        createFromPath(path, editorKey)
                    imageComponents.add(imageComponentFactoryResult.getOrThrow())
                }
            } catch (e: ImageAttachException) {
                // 첨부할 수 없는 이미지는 건너뛴다.
            }
        }
        // The strip is emitted even when some or all images failed, so it can hold zero to three
        // images. Exception types other than ImageAttachException escape create directly instead
        // of reaching the stream.
        val imageStripComponent: ImageStripComponent =
            ImageStripComponent().apply {
                images = imageComponents
            }
        return Observable.just(imageStripComponent)
    }
}
