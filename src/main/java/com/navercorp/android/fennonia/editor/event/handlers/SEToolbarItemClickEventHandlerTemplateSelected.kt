/*
 * Loads a chosen template into the editor as a suspend extension of the toolbar click handler. The
 * template JSON is fetched on the main dispatcher. Type 1 loads it as a document and posts its
 * components as ComponentData on the bus. Types 0 and 2 load the JSON as the fragment's document
 * and add a layout-change listener, while other types do nothing. Any failure is logged together
 * with the fetched JSON.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.template.TemplateResultContract
import app.editor.state.ComponentData
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun SEToolbarItemClickEventHandler.templateSelected(result: TemplateResultContract.Result) {
    // Declared outside the try so the catch can log the raw JSON; it stays null if fetching
    // failed.
    var jsonStr: String? = null
    try {
        val docJson = withContext(SeDispatchers.mainDispatcher) {
            fetchTemplateDocJson(result).also { jsonStr = it?.toString() }
        }
        if (docJson != null) {
            when (result.templateType) {
                1 -> {
                    val document = withContext(SeDispatchers.mainDispatcher) {
                        loadTemplateDocument(docJson)
                    }
                    eventBus.post(
                        ComponentData(-3, document.components, editorKey, false, false)
                    )
                }

                0, 2 -> {
                    this@templateSelected.fragment.loadDocument(docJson, -1)
                    documentView.addOnLayoutChangeListener(TemplateLayoutChangeListener(this@templateSelected))
                }
            }
        }

    } catch (ex: Throwable) {
        // When the coroutine was cancelled, this rethrows the cancellation instead of letting it
        // be logged as an error.
        currentCoroutineContext().ensureActive()
        SEOneLogger.error(
            "SEToolbarItemClickEventHandler.templateSelected",
            "${ex.message}, $jsonStr",
            ex,
            true
        )
    }
}
