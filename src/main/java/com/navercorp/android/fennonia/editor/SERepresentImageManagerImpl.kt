/*
 * Keeps at most one image view model from the repository marked as representative and picks the
 * first eligible one when none is marked. Each call re-reads the repository's view models, so the
 * only state kept here is the enabled flag. Enabling runs the fill-in step, while disabling clears
 * every image's flag.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.editor.viewmodel.type.SEImageRepresentativeViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * Manages the representation of images within the editor.
 * Provides functionality to set, update, and manage representative images for documents.
 */
internal class SERepresentImageManagerImpl(
    private val repository: SEEditorDocumentRepository,
    private val viewModelChangedListener: (SEBaseViewModel<*>) -> Unit
) : SERepresentImageManager {

    /**
     * Starts true, so a new manager enforces a representative at once; only updateEnabled changes
     * it.
     */
    override var enabled: Boolean = true
        private set

    private fun findRepresentative(): SEImageRepresentativeViewModel? {
        // Only images that have an image and can represent are searched, so a marked one that
        // cannot represent counts as no representative.
        return findRepresentableViewModels().find { it.isRepresentative() }
    }

    private fun findViewModelsWithImage(): List<SEImageRepresentativeViewModel> {
         return repository.getViewModels()
            .filterIsInstance<SEImageRepresentativeViewModel>()
            .filter { it.hasImage() }
    }

    private fun findRepresentableViewModels(): List<SEImageRepresentativeViewModel> {
        return findViewModelsWithImage().filter { it.canRepresent() }
    }

    private fun notifyViewModelChanged(viewModel: SEImageRepresentativeViewModel) {
        // The listener takes SEBaseViewModel, so other view models change without notice.
        if (viewModel is SEBaseViewModel<*>) {
            viewModelChangedListener(viewModel)
        }
    }

    private fun updateEnabled(value: Boolean) {
        // Unchanged values return early, so repeated calls notify nothing.
        if (enabled == value) return
        // Set before the fill-in, because setFirstRepresentIfNoRepresent returns at once while
        // disabled.
        enabled = value
        if (value) {
            setFirstRepresentIfNoRepresent()
        }
        repository.getViewModels()
            .filterIsInstance<SEImageRepresentativeViewModel>()
            .forEach {
                if (!value) it.setRepresentative(false)
                notifyViewModelChanged(it)
            }
    }

    override fun clearRepresentInRange(startPosition: Int, itemCount: Int) {
        if (startPosition >= 0 && itemCount > 0) {
            // The sublist is end-exclusive, so startPosition 2 and itemCount 3 covers positions 2
            // to 4; flags cleared here are not reported to the listener.
            repository.getViewModels()
                .subList(startPosition, startPosition + itemCount)
                .filterIsInstance<SEImageRepresentativeViewModel>()
                .filter { it.isRepresentative() }
                .forEach { it.setRepresentative(false) }
        }
    }

    override fun setFirstRepresentIfNoRepresent() {
        if (!enabled) return
        if (findRepresentative() == null) {
            findRepresentableViewModels().firstOrNull()?.let {
                setRepresentativeImageViewModel(it)
            }
        }
    }

    override fun setRepresentImageEnabled(enabled: Boolean) {
        updateEnabled(enabled)
    }

    override fun setRepresentativeImageViewModel(viewModel: SEImageRepresentativeViewModel) {
        if (!enabled) return
        // A view model that cannot represent is not marked, yet the other images below are still
        // unmarked, which can leave none marked.
        if (viewModel.canRepresent()) {
            viewModel.setRepresentative(true)
            notifyViewModelChanged(viewModel)
        }
        findViewModelsWithImage()
            .filter { it.isRepresentative() }
            .filter { it != viewModel }
            .forEach {
                it.setRepresentative(false)
                notifyViewModelChanged(it)
            }
    }
}
