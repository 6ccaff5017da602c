package com.navercorp.android.fennonia.editor.event.handlers.collab

import androidx.lifecycle.lifecycleScope
import app.editor.state.ViewHolderState
import collab.CollabEvent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.SERepresentImageHandler
import com.navercorp.android.fennonia.editor.event.text.SEEditTextFocusChangedEvent
import com.navercorp.android.fennonia.editor.viewmodel.type.ImageViewModel
import com.navercorp.fennonia.collab.base.SECollabViewModel
import com.navercorp.fennonia.collab.base.data.AbstractRemoteChange
import com.navercorp.fennonia.collab.base.data.CollabEventList
import com.navercorp.fennonia.collab.base.data.CollabSimpleList
import com.navercorp.fennonia.collab.base.data.selection.Selection
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.uploader.SEUploadController
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadRequest
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nf.DocumentMediaRuleFailedEvent

/**
 * Joins an editor to its co-editing session ([collabViewModel]): the handler's steps are the
 * extension functions of this package (remote changes, selection, drag, uploads of attachments a
 * collaborator added). Registered by [SEBaseFragment] once the session's view model exists.
 */
class SECollabEventHandler(
    eventBus: SEEventBus,
    val editorKey: EditorKey,
    private val fragment: SEBaseFragment,
    val documentAdapter: SEEditorDocumentAdapter,
    val recyclerView: SEEditorDocumentView,
    val collabViewModel: SECollabViewModel,
) : SEBaseEventHandler(eventBus) {

    /** What the local user is doing that holds back remote changes. */
    enum class State { DRAGGING, UPLOADING }

    /** Changed on the main dispatcher only. */
    internal val states: MutableSet<State> = mutableSetOf()
    internal val uploadStates: MutableSet<State> = mutableSetOf()

    internal fun fragment(): SEBaseFragment = fragment

    internal fun uploader(): SEComponentUploader = SEEditorRegistry.getUploader(editorKey)

    internal fun collabViewModel(): SECollabViewModel = collabViewModel

    /** Remote changes held back while the user drags a component; [finishDrag] applies them. */
    private val heldChanges: MutableList<AbstractRemoteChange<*>> = mutableListOf()

    /** Applies the session's remote changes from the start until [unSubscribe]. */
    private val remoteChangesJob: Job =
        fragment.editorLifecycleOwner.lifecycleScope.launch(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
            collabViewModel.remoteChanges.collect {
                if (State.DRAGGING in states) heldChanges.add(it) else applyRemoteChange(it)
            }
        }

    override fun unSubscribe() {
        remoteChangesJob.cancel()
        super.unSubscribe()
    }

    /**
     * Component changes are applied in place, a remote document (its whole component list) is
     * loaded anew; the change's callback runs after either. No file applies remote selections to the
     * view models, so a selection batch only runs its callback.
     */
    internal suspend fun applyRemoteChange(change: AbstractRemoteChange<*>) {
        when (change) {
            is CollabEventList -> {
                val needRepresentImageCheck = Ref.BooleanRef()
                documentAdapter.changeByCollab(
                    ComponentChangesApplier(change.items, documentAdapter.currentPosition, this, needRepresentImageCheck)
                )
                if (needRepresentImageCheck.element) {
                    SERepresentImageHandler.getHandler(editorKey)?.setFirstImageToRepresentIfNeeded()
                }
                change.callback()
            }

            is CollabSimpleList -> {
                val document = documentAdapter.repository.document.copy(
                    components = change.items.map { it.component }.toMutableList()
                )
                DocumentChangeApplier(this, document, change.callback).run()
            }

            else -> change.callback()
        }
    }

    internal fun updateComponent(adapter: SEEditorDocumentAdapter, position: Int, component: Component, payloads: Any?) {
        adapter.set(position, component, validate = false, applyPreviousAlignment = false, payloads = payloads)
    }

    internal fun updateTitleComponent(adapter: SEEditorDocumentAdapter, position: Int, component: Component) =
        updateComponent(adapter, position, component, null)

    internal fun replaceComponent(adapter: SEEditorDocumentAdapter, position: Int, component: Component) =
        updateComponent(adapter, position, component, null)

    /** The local user's focus goes to the session as the selected component. */
    @Subscribe(targetEvent = SEComponentFocusChangedEvent::class)
    suspend fun onComponentFocusChanged(event: SEComponentFocusChangedEvent) =
        ComponentSelectionChangeHandler(event, this).run()

    /** A drag starts (a view holder) or ends (none). */
    @Subscribe(targetEvent = ViewHolderState::class)
    suspend fun onDragStateChanged(event: ViewHolderState) = handleDragEvent(event)

    /** Once no drag is on, the remote changes it held back are applied in their order. */
    internal suspend fun finishDrag() {
        if (State.DRAGGING in states) return
        while (heldChanges.isNotEmpty()) applyRemoteChange(heldChanges.removeAt(0))
    }

    /** A text field gained or lost the focus. */
    @Subscribe(targetEvent = SEEditTextFocusChangedEvent::class)
    suspend fun onEditTextFocusChanged(event: SEEditTextFocusChangedEvent) = handleEditTextFocusChangedEvent(event)

    /** The focused component is the user's focus for the session. */
    internal fun focusEditor() = collabViewModel.updateFocus(currentSelection())

    /** The document breaks the media rules: each failure is told in turn. */
    @Subscribe(targetEvent = DocumentMediaRuleFailedEvent::class)
    suspend fun onMediaRuleFailed(event: DocumentMediaRuleFailedEvent) = handleMediaRuleFailed(event)

    /** A local change to the document's data goes to the session. */
    @Subscribe(targetEvent = CollabEvent::class)
    suspend fun onDataChanged(event: CollabEvent) = handleDataChangeEvent(event)

    /** The component [target] shows, by its place in the document; null when it is in none. */
    internal fun toCollabSelection(target: SEBaseViewModel<*>?): Selection.Component? =
        documentAdapter.getPosition(target).takeIf { it > -1 }?.let { Selection.Component(it) }

    internal fun currentSelection(): Selection? = toCollabSelection(documentAdapter.currentViewModel)

    internal fun collectComponents(): List<Component> = documentAdapter.repository.components.toList()

    internal suspend fun uploadableAction(target: SEBaseViewModel<*>) = DataChangeTargetHandler(target, this).run()

    internal suspend fun batchAction(event: CollabEvent) = DataChangeEventHandler(event, this).run()

    /** Attachments the change brought that are not uploaded yet are uploaded. */
    internal suspend fun afterDataChange(event: CollabEvent) = handleUploadables(event)

    internal suspend fun handleUploadSuccess(target: SEBaseViewModel<*>) =
        collabViewModel.updateFor(listOf(target.component.id)) { handleUploadSuccessState(target) }

    internal suspend fun handleSucceeded(status: SEUploadController.RequestStatus.Succeeded<SEComponentUploadRequest<*>>) {
        viewModelOf(status.request)?.let { handleUploadSuccess(it) }
    }

    internal suspend fun handleFailure(status: SEUploadController.RequestStatus.Failure<SEComponentUploadRequest<*>>) {
        viewModelOf(status.request)?.let { removeUploadFailedComponent(it) }
    }

    private fun viewModelOf(request: SEComponentUploadRequest<*>): SEBaseViewModel<*>? =
        documentAdapter.viewModels.firstOrNull { it.component.id == request.component.id }

    /** Whether the [count] items from [from] hold an image (the representative image may change). */
    internal fun hasImageInRange(from: Int, count: Int): Boolean =
        documentAdapter.viewModels.drop(from).take(count).any { it is ImageViewModel }
}
