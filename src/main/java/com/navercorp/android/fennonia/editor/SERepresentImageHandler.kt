/*
 * Tracks which view model in an editor's document is marked as the representative image, by
 * calling setFocused on view models taken from the document repository. Handlers are kept per
 * EditorKey in the companion map. A support flag from the editor config gates everything, and a
 * separate enabled flag can be switched at runtime. Every public method except
 * onSetRepresentativeImageEnabledEvent returns the view models whose marking it changed. State is
 * read on the main dispatcher and marks change on the immediate main dispatcher.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.viewmodel.type.BaseViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class SERepresentImageHandler(
    key: EditorKey,
    private val documentRepository: SEEditorDocumentRepository,
) {

    companion object {
        // One handler per editor.
        private val instances = mutableMapOf<EditorKey, SERepresentImageHandler>()
        fun getHandler(key: EditorKey) = instances[key]
        fun removeHandler(key: EditorKey) = instances.remove(key)
        /**
         * A second put for the same key replaces the earlier handler rather than failing.
         */
        fun putHandler(key: EditorKey, handler: SERepresentImageHandler) {
            instances[key] = handler
        }
    }

    /**
     * Read once at construction; if the config does not support representative images,
     * onSetRepresentativeImageEnabledEvent can never turn the feature on.
     */
    private val supportRepresentativeImage = SEEditorRegistry
        .getEditorConfigs(key)
        .supportRepresentativeImage

    /**
     * Starts equal to the support flag, so a supported editor begins enabled; volatile so a write
     * on one thread is seen by reads of isRepresentativeImageEnabled on others.
     */
    @Volatile
    private var representativeImageEnabled = supportRepresentativeImage

    val isRepresentativeImageEnabled: Boolean get() = representativeImageEnabled

    /**
     * Returns null instead of an empty list so callers can bail out with the elvis operator;
     * ensureActive throws if the caller's coroutine was cancelled while the list was built.
     */
    private suspend fun findRepresentativeViewModels(): List<BaseViewModel>? =
        coroutineScope {
            documentRepository
                .getViewModels()
                .toList()
                .filterIsInstance<BaseViewModel>()
                .run { ensureActive(); ifEmpty { null } }
        }

    suspend fun getRepresentativeViewModels(): List<BaseViewModel> =
        if (!this@SERepresentImageHandler.isRepresentativeImageEnabled) emptyList()
        else this@SERepresentImageHandler.setFirstImageToRepresentIfNeeded()

    /**
     * Returns the old representative (unmarked) followed by the new one (marked), or an empty list
     * when disabled, when the target is not enabled, when there are no view models, or when the
     * target already is the first editable-state view model.
     */
    suspend fun onRepresentativeImageChanged(representativeImageViewModel: BaseViewModel): List<BaseViewModel> = buildList {
        if (this@SERepresentImageHandler.isRepresentativeImageEnabled &&
            representativeImageViewModel.isEnabled()
        ) {
            withContext<Unit>(SeDispatchers.mainDispatcher) {
                val focusedViewModels =
                    findRepresentativeViewModels() ?: return@withContext
                val firstViewModel = focusedViewModels.firstOrNull { it.isEditableState() }
                ensureActive()

                // Only the first editable-state view model is compared, so re-selecting the
                // current representative changes nothing.
                if (firstViewModel == representativeImageViewModel) return@withContext
                withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
                    // Unmark the previous representative image before marking the new one.
                    firstViewModel?.run {
                        this.setFocused(false)
                        this@buildList.add(this)
                    }

                    representativeImageViewModel.setFocused(true)
                    this@buildList.add(representativeImageViewModel)
                }
            }
        }
    }

    suspend fun onSetRepresentativeImageEnabledEvent(enabled: Boolean): Unit =
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            // Both guards run before the write, so an unsupported editor never changes state and a
            // repeated value causes no re-marking.
            if (!supportRepresentativeImage) return@withContext
            if (this@SERepresentImageHandler.isRepresentativeImageEnabled == enabled) return@withContext
            representativeImageEnabled = enabled

            // Enabling re-runs the normalisation below; disabling unmarks every view model found,
            // not only the ones in editable state.
            when {
                this@SERepresentImageHandler.isRepresentativeImageEnabled -> this@SERepresentImageHandler.setFirstImageToRepresentIfNeeded()
                else -> findRepresentativeViewModels()
                    ?.forEach { it.setFocused(false) }
            }
        }

    /**
     * Makes sure exactly one view model is marked, branching on how many are in editable state.
     * With three, the second and third are unmarked and returned; with one, nothing changes; with
     * none, the first enabled view model is marked and returned alone, or nothing if none is
     * enabled.
     */
    suspend fun setFirstImageToRepresentIfNeeded(): List<BaseViewModel> =
        withContext(SeDispatchers.mainDispatcher) {
            val focusedViewModels =
                findRepresentativeViewModels() ?: return@withContext emptyList()
            val editableStateViewModels = focusedViewModels.filter { viewModel ->
                viewModel.isEditableState()
            }
            when {
                editableStateViewModels.count() == 1 -> emptyList()
                // Keep only the first representative image.
                editableStateViewModels.count() > 1 -> withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
                    editableStateViewModels
                        .drop(1)
                        .onEach {
                            it.setFocused(false)
                        }
                }
                else -> {
                    ensureActive()
                    focusedViewModels
                        .firstOrNull { it.isEnabled() }
                        ?.let { ensureActive(); it }
                        ?.run {
                            withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
                                this@run.setFocused(true)
                                listOf(this@run)
                            }
                        }
                        ?: emptyList()
                }
            }
        }
}
