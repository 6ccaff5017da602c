/*
 * Starts editing the meta info of a video already in the document and reports the edited
 * components through callbacks. The command registers on the editor's event bus when built, so
 * construction must come before execute. Execute finds the video view model by vid and posts
 * scroll, focus and LabelValue events. The reply comes back later as an ItemListState, and the
 * first one unregisters the command and calls onResult or onFailure.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import androidx.fragment.app.Fragment
import app.document.component.VideoComponent
import app.editor.state.ItemListState
import app.editor.state.LabelValue
import app.editor.state.SEScrollToViewModelEvent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent

@EditorTarget
class SEMediaMetaInfoEditCommand(
    val videoVid: String?,
    editorKey: EditorKey,
    val onResult: (List<VideoComponent>) -> Unit,
    val onFailure: () -> Unit,
) : FragmentDocumentCommand {

    val eventBus = EventBusRegistry.getEventBus(editorKey)

    init {
        // Registration happens at construction, not in execute, and lasts until the first
        // ItemListState arrives, or until execute fails before posting anything.
        eventBus.register(this)
    }

    override fun execute(fragment: Fragment, adapter: SEEditorDocumentAdapter) {
        // When videoVid is null, the message lambda runs, so the command is unregistered before
        // IllegalArgumentException is thrown.
        requireNotNull(videoVid) {
            eventBus.unregister(this)
            "videoVid is null or empty"
        }

        val targetViewModel = findVideoViewModel(adapter, videoVid)
            ?: run {
                eventBus.unregister(this)
                throw IllegalStateException("can't find Video Component matching $videoVid")
            }

        // Scroll and focus events go out before LabelValue, so the target video is shown and
        // focused first.
        eventBus.post(SEScrollToViewModelEvent(targetViewModel))
        eventBus.post(SEComponentFocusChangedEvent(false, true, targetViewModel))

        eventBus.post(LabelValue(videoVid))
    }

    /**
     * Returns the first video view model whose vid equals videoVid, or null if none does. Later
     * matches are ignored.
     */
    fun findVideoViewModel(
        adapter: SEEditorDocumentAdapter,
        videoVid: String
    ) = adapter.viewModels.asSequence()
        .filterIsInstance<SEEditorVideoViewModel>()
        .firstOrNull { viewModel ->
            viewModel.vid == videoVid
        }

    @Subscribe(ItemListState::class)
    fun onMediaMetaInfoEditResult(state: ItemListState) {
        eventBus.unregister(this)
        // A null items list calls onFailure, while an empty but non-null list still goes to
        // onResult.
        state.items?.let { onResult(it) } ?: onFailure()
    }
}
