/*
 * Builds one VideoComponent from a local source string through SEVideoComponentFactory, passing
 * the editor configs and content mode along. Any exception from the factory becomes an empty list,
 * except coroutine cancellation, which ensureActive rethrows so a cancelled load does not look
 * like a plain failure.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEVideoComponentFactory
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

@EditorTarget
open class SELocalVideoCommand(
    val source: String,
    val customSpecs: EditorConfigs,
    val contentMode: ContentModeRule,
) : DocumentComponentCommand<VideoComponent> {
    override suspend fun loadComponents(context: Context): List<VideoComponent> {
        val result: Result<List<VideoComponent>> = try {
            Result.success(
                listOf(
                    SEVideoComponentFactory
                        .of(context, source, customSpecs, contentMode)
                )
            )
        } catch (throwable: Throwable) {
            // Cancellation is rethrown; any other failure yields no components
            coroutineContext.ensureActive()
            Result.failure(throwable)
        }
        // getOrNull turns a caught failure into null, so the caller sees either a one-element list
        // or an empty one.
        return result.getOrNull() ?: emptyList()
    }
}
