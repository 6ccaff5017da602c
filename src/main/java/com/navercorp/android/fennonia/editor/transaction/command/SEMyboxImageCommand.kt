/*
 * Parses a JSON file list into NCloudFileResultContainer and builds an ImageComponent for each
 * file with its URI and size. Each component is enqueued on the editor's uploader, and the result
 * keeps the component carried by the last emission of that upload flow. Files are handled one
 * after another, each waiting for its flow to finish.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.defaultGson
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResultContainer
import com.navercorp.fennonia.uploader.SEUploadStrategy
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadRequest
import kotlinx.coroutines.flow.lastOrNull

@EditorTarget
open class SEMyboxImageCommand(
    val editorKey: EditorKey,
    val fileListJson: String,
) : DocumentComponentCommand<ImageComponent> {
    override suspend fun loadComponents(context: Context): List<ImageComponent> {
        val fileList = defaultGson.fromJson(
            fileListJson,
            NCloudFileResultContainer::class.java,
        )

        return fileList.files.mapNotNull {
            val uploader = SEEditorRegistry.getUploader(editorKey)
            // getOrThrow means one failed creation ends the whole load with that exception instead
            // of skipping the file.
            val imageComponent = SEImageComponentFactory
                .createWithOrigin(it.fileUri, "ncloud")
                .getOrThrow()
                .also { component ->
                    component._originalFileSize = it.fileSize
                    component.fileSize = it.fileSize
                }
            // An empty flow, or a last emission with no request or component, gives null, which
            // mapNotNull drops, so three files can give fewer than three components.
            return@mapNotNull (uploader.enqueueComponent(
                component = imageComponent,
                strategy = SEUploadStrategy.UNAFFECTED_BY_PARALLELISM,
            )
                .lastOrNull()
                ?.request as SEComponentUploadRequest<*>?)
                ?.component as ImageComponent?
        }
    }
}
