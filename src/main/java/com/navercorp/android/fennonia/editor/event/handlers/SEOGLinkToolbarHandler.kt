/*
 * Switches the focused link preview between image and text layouts on a toolbar event. The target
 * layout is resolved first and then compared with the current one. Only a real change updates the
 * view model, rebinds the current row and refreshes the toolbar, if one is present.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarOGLinkComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarController
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

class SEOGLinkToolbarHandler(
        private val documentAdapter: SEEditorDocumentAdapter,
        private val toolbarController: SEToolbarController?,
        editorKey: EditorKey,
        eventBus: SEEventBus
) : SEBaseEventHandler(eventBus) {

    /**
     * Custom specs are read once per handler from the registry, using the given editor key.
     */
    private val customSpec: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(editorKey)

    @Subscribe(targetEvent = SEToolbarOGLinkComponentEvent::class)
    fun changeOglinkLayout(event: SEToolbarOGLinkComponentEvent) {
        val model = documentAdapter.currentViewModel ?: return

        val viewModel = model as? SEEditorOGLinkViewModel ?: return

        val layout = if (event.layout == "image") {
            // Layouts starting with shopping_affiliate stay in that family; for example,
            // shopping_affiliate_text with an image event becomes shopping_affiliate_image.
            if (viewModel.layout.startsWith("shopping_affiliate")) {
                "shopping_affiliate_image"
            } else {
                // Otherwise the ogLinkRules pick the image layout from the thumbnail alone, with
                // null passed for the first two arguments.
                customSpec.ogLinkRules.getLayout(
                        null, null, viewModel.thumbnail
                )
            }
        } else {
            // Any event layout other than image is used as given, except within the
            // shopping_affiliate family, where it maps to shopping_affiliate_text.
            if (viewModel.layout.startsWith("shopping_affiliate")) {
                "shopping_affiliate_text"
            } else {
                event.layout
            }
        }

        if (viewModel.layout == layout) {
            return
        }

        viewModel.layout = layout
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        toolbarController?.changeComponentToolbarStatus(viewModel)
    }
}
