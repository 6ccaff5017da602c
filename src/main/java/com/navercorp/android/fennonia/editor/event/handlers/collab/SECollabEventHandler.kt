package com.navercorp.android.fennonia.editor.event.handlers.collab

import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.SERepresentImageHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.ImageViewModel
import com.navercorp.fennonia.collab.base.SECollabViewModel
import com.navercorp.fennonia.collab.base.data.AbstractRemoteChange
import com.navercorp.fennonia.collab.base.data.CollabEventList
import com.navercorp.fennonia.collab.base.data.CollabSimpleList
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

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

    /** Applies the session's remote changes from the start until [unSubscribe]. */
    private val remoteChangesJob: Job =
        fragment.editorLifecycleOwner.lifecycleScope.launch(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
            collabViewModel.remoteChanges.collect { applyRemoteChange(it) }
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

    internal fun updateTitleComponent(adapter: SEEditorDocumentAdapter, position: Int, component: Component) {
        adapter.set(position, component, validate = false, applyPreviousAlignment = false)
    }

    internal fun replaceComponent(adapter: SEEditorDocumentAdapter, position: Int, component: Component) {
        adapter.set(position, component, validate = false, applyPreviousAlignment = false)
    }

    /** Whether the [count] items from [from] hold an image (the representative image may change). */
    internal fun hasImageInRange(from: Int, count: Int): Boolean =
        documentAdapter.viewModels.drop(from).take(count).any { it is ImageViewModel }
}
