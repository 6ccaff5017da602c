/*
 * Turns a content file received by an SEEditText into an image component, then posts it to the
 * editor's event bus as ComponentData tagged -3.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import app.editor.state.ComponentData

class SEDefaultInputContentHandler(private val editorKey: EditorKey) : SEEditText.InputContentHandler {
    /**
     * The bus is looked up on first use and reused afterwards, so the registry must hold a bus for
     * editorKey by that time.
     */
    private val eventBus: SEEventBus by lazy {
        EventBusRegistry.getEventBus(editorKey)
    }

    override fun handleContentFile(filePath: String): Boolean {
        // getOrThrow rethrows a failed creation, so the method throws rather than returning false;
        // on success it always returns true.
        val component = SEImageComponentFactory.createFromPath(filePath, this.editorKey).getOrThrow()
        val event = ComponentData(-3, component, this.editorKey)
        eventBus.post(event)
        return true
    }
}
