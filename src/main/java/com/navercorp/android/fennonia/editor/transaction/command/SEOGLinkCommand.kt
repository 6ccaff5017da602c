/*
 * Fetches OG link data for one URL through EditorApi and turns the response into a single link
 * component under the given component rules. A failed request is logged and gives an empty list.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentRules
import com.navercorp.android.fennonia.editor.utils.componentfactories.LinkComponentFactory
import com.navercorp.android.fennonia.network.apis.EditorApi
import kotlinx.coroutines.runBlocking

@EditorTarget
open class SEOGLinkCommand(
    private val editorKey: EditorKey,
    private val url: String,
    val componentRules: ComponentRules
) : DocumentComponentCommand<Component> {

    /**
     * Created from the editor key's config on the first load, then reused by this command
     * instance.
     */
    private val editorApi: EditorApi by lazy {
        EditorApi(editorKey.config)
    }

    override suspend fun loadComponents(context: Context): List<Component> {

        // Any exception from getOGLink is logged through SEOneLogger and becomes null, which
        // returns an empty list.
        val response = runCatching { runBlocking { editorApi.getOGLink(url) } }
            .onFailure { SEOneLogger.errorThrowable("SEOGLinkCommand", it, true) }
            .getOrNull() ?: return emptyList()

        return listOf(
            LinkComponentFactory.createComponent(response, componentRules)
        )
    }
}
