/*
 * Reacts to the single-photo toolbar by changing the focused photo's content mode or its link.
 * Both paths start from the adapter's current view model and end the same way: the item at the
 * current position is redrawn and the fragment's toolbar view model is bound again, so the toolbar
 * shows the new state. A mode change applies at once, while a link change waits for the dialog's
 * confirm callback.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarImageComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.view.SEComponentLinkDialogFragment
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler

/**
 * Handles the single photo's component toolbar (SEToolbarImageComponentEvent): the three size
 * choices and the photo link. Acts only while a photo has focus.
 */
class SEImageComponentEventHandler(
    private val fragment: SEBaseFragment,
    private val documentAdapter: SEEditorDocumentAdapter,
    editorKey: EditorKey,
    eventBus: SEEventBus,
) : SEBaseEventHandler(eventBus) {

    /**
     * Read once per handler from the registry for this editor key; it supplies the dialog factory
     * used for links.
     */
    private val customSpecs = SEEditorRegistry.getCustomSpecs(editorKey)

    @Subscribe(targetEvent = SEToolbarImageComponentEvent::class)
    fun onImageComponentToolbarEventInvoked(event: SEToolbarImageComponentEvent) {
        val viewModel = documentAdapter.currentViewModel as? SEEditorImageViewModel ?: return
        when (event.btnType) {
            SEToolbarImageComponentEvent.ButtonType.CONTENT_NORMAL -> updateContentMode(viewModel, SEContentMode.NORMAL)
            SEToolbarImageComponentEvent.ButtonType.CONTENT_FIT -> updateContentMode(viewModel, SEContentMode.FIT)
            SEToolbarImageComponentEvent.ButtonType.CONTENT_EXTEND -> updateContentMode(viewModel, SEContentMode.EXTEND)
            // The link button opens a dialog and changes nothing until the user confirms.
            SEToolbarImageComponentEvent.ButtonType.IMAGE_LINK -> showLinkDialog(viewModel)
            else -> {}
        }
    }

    /**
     * The item is redrawn and the toolbar re-bound only when the mode changes.
     */
    private fun updateContentMode(viewModel: SEEditorImageViewModel, mode: SEContentMode) {
        if (viewModel.getContentMode() == mode.value) return
        viewModel.setContentMode(mode.value)
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        bindFragmentViewModel(fragment, viewModel)
    }

    /**
     * Opens the component link dialog with the photo's current link; the confirmed URL (null when
     * emptied) replaces it.
     */
    private fun showLinkDialog(viewModel: SEEditorImageViewModel) {
        // The dialog starts from the decoded form of the stored link, and the component type goes
        // with it to the dialog factory.
        customSpecs.dialogRules.createComponentLinkDialog(viewModel.ctype, viewModel.getDecodedLink())
            .withConfirmListener(object : SEComponentLinkDialogFragment.OnConfirmListener {
                override fun onConfirm(url: String?) {
                    // Runs only on confirm, and reads the current position at that moment rather
                    // than when the dialog opened.
                    viewModel.setLink(url)
                    documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
                    bindFragmentViewModel(fragment, viewModel)
                }
            })
            .show(fragment.childFragmentManager, LINK_DIALOG_TAG)
    }

    companion object {
        /**
         * The tag under which the link dialog is shown in the fragment's child fragment manager.
         */
        private const val LINK_DIALOG_TAG = "se_image_link_dialog"
    }
}
