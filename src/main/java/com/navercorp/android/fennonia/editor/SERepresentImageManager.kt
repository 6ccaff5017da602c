package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.editor.viewmodel.type.SEImageRepresentativeViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * SERepresentImageManager is an interface that manages the representation of images
 * within editor documents. It provides functionality for managing representative
 * image status and enabling or disabling this feature.
 *
 * When enabled, it keeps at least one representative image in the document
 * if any eligible images exist.
 */
interface SERepresentImageManager {
    companion object {
        /**
         * The implementation is chosen once here. setRepresentImageEnabled toggles behaviour
         * inside the chosen manager but never swaps one implementation for the other.
         */
        fun createInstance(
            supportRepresentativeImage: Boolean,
            repository: SEEditorDocumentRepository,
            viewModelChangedListener: (SEBaseViewModel<*>) -> Unit
        ): SERepresentImageManager {
            // The repository and listener are used only when support is on. Both are ignored
            // otherwise.
            return if (supportRepresentativeImage) {
                // The returned manager starts enabled, so setFirstRepresentIfNoRepresent and
                // setRepresentativeImageViewModel take effect without calling
                // setRepresentImageEnabled(true) first.
                SERepresentImageManagerImpl(repository, viewModelChangedListener)
            } else {
                NoOpRepresentImageManager()
            }
        }
    }

    /**
     * Clears the representative image status for a range of image view models starting from
     * the specified position. The range includes the start position and spans the
     * specified number of items.
     *
     * @param startPosition The starting position in the document's view models list
     * @param itemCount The number of items to check for clearing representative status
     */
    fun clearRepresentInRange(startPosition: Int, itemCount: Int)

    /**
     * Sets the first eligible image as representative if no image is currently marked as representative.
     * This ensures there is always at least one representative image when enabled.
     *
     * The operation is only performed when the manager is enabled.
     */
    fun setFirstRepresentIfNoRepresent()

    /**
     * Enables or disables the representative image functionality.
     * When enabled, ensures that there is always at least one representative image
     * amongst valid images in the document.
     *
     * @param enabled true to enable representative image management, false to disable
     */
    fun setRepresentImageEnabled(enabled: Boolean)

    /**
     * Sets the specified image as the representative image for the editor document.
     * This method updates the given view model to reflect it as the representative image
     * and ensures that any previously set representative image is unset.
     *
     * If the feature is not enabled, this method performs no action and returns early.
     *
     * @param viewModel the image representative view model to be designated as the new representative image.
     */
    fun setRepresentativeImageViewModel(viewModel: SEImageRepresentativeViewModel)

    /**
     * Represents whether the [SERepresentImageManager] is currently enabled.
     *
     * When `true`, the manager actively maintains the representative image
     * within the editor context. When `false`, certain operations are disabled,
     * such as enforcing the presence of a representative image or automatic
     * designation of a first representative image.
     */
    val enabled: Boolean
}

/** The manager of an editor without representative images: it keeps no representative status. */
private class NoOpRepresentImageManager : SERepresentImageManager {
    override val enabled: Boolean = false

    override fun clearRepresentInRange(startPosition: Int, itemCount: Int) = Unit

    override fun setFirstRepresentIfNoRepresent() = Unit

    override fun setRepresentImageEnabled(enabled: Boolean) = Unit

    override fun setRepresentativeImageViewModel(viewModel: SEImageRepresentativeViewModel) = Unit
}
