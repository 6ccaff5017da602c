/*
 * Changes the layout of the current OG-link item when a toolbar title event arrives. The new
 * layout depends on three things: the event title, whether the current layout starts with
 * "shopping_affiliate", and, for the image choice, the component rules from the custom specs held
 * for the editor key. When the layout actually changes, the row is redrawn and the view model is
 * passed to bindFragmentViewModel.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import app.editor.event.ToolbarTitleEvent

/**
 * OgLink 레이아웃 변경 핸들러.
 */
class OgLinkLayoutHandler(
    private val fragment: SEBaseFragment,
    private val documentAdapter: SEEditorDocumentAdapter,
    key: EditorKey,
    bus: SEEventBus,
) : SEBaseEventHandler(bus) {

    /**
     * Fetched once, when the handler is built. componentRules is read from it on each event, and
     * while it is null every event does nothing.
     */
    private val customSpecs = SEEditorRegistry.getCustomSpecs(key)

    @Suppress("unused")
    @Subscribe(targetEvent = ToolbarTitleEvent::class)
    fun changeOglinkLayout(toolbarTitleEvent: ToolbarTitleEvent) {
        val currentViewModel =
            documentAdapter.currentViewModel
                ?: return

        val targetViewModel =
            currentViewModel as? SEEditorOGLinkViewModel
                ?: return

        val rules =
            customSpecs.componentRules
                ?: return

        // Shopping-affiliate layouts keep their family. For example, layout
        // "shopping_affiliate_text" with title "image" gives "shopping_affiliate_image", and any
        // other title gives "shopping_affiliate_text".
        val newLayout: String =
            when (toolbarTitleEvent.title) {
                "image" ->
                    if (
                        targetViewModel.layout
                            .startsWith("shopping_affiliate")
                    ) {
                        "shopping_affiliate_image"
                    } else {
                        // For other image requests the rules choose the layout from the thumbnail
                        // alone, with spec and templateId passed as null.
                        rules.layoutFor(
                            spec = null,
                            templateId = null,
                            thumbnail = targetViewModel.thumbnail
                        )
                    }

                else ->
                    if (
                        targetViewModel.layout
                            .startsWith("shopping_affiliate")
                    ) {
                        "shopping_affiliate_text"
                    } else {
                        // Any title other than "image" is used as the layout name exactly as it
                        // stands.
                        toolbarTitleEvent.title
                    }
            }

        if (targetViewModel.layout == newLayout) return

        targetViewModel.layout = newLayout
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        bindFragmentViewModel(targetViewModel = targetViewModel, fragment = fragment)
    }
}
