/*
 * Merges image components into horizontal image strips inside the editor's document adapter, and
 * splits images back out of them. combineImages is the entry point: it fetches the view models at
 * the source and target positions and calls onCreated on them. It then either reorders an image
 * within its own strip or hands off to combineViewModels, which builds the strip with
 * createImageStrip or addImageToStrip, detaches or removes the source and sets the result at the
 * target. extractAndAddImage and detachImage split images out of a strip, rebalance the remaining
 * widths and collapse a strip left with one image back into a plain image. Components are mutated
 * in place and then set back into the adapter, often as copies with freshly generated ids.
 */
package com.navercorp.android.fennonia.editor.utils

import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import app.document.component.ImageComponent
import app.document.component.ImageStripComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.utils.ComponentIdGenerator
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.fennonia.core.utils.ImageLayoutUtils
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.viewmodel.ImageSetViewModel
import com.navercorp.fennonia.core.viewmodel.ImageViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import document.subcomponent.ParagraphSubComponent
import com.navercorp.fennonia.logging.nlog.logClick

internal class ImageStripInteractionUtils {
    companion object {
        @JvmStatic
        fun extractAndAddImage(adapter: SEEditorDocumentAdapter, sourceAdapterIndex: Int, targetAdapterIndex: Int) {
            // Only a strip can be split, so any other view model at the source position is logged
            // and the call does nothing.
            val selectVM = adapter.getViewModel(sourceAdapterIndex) as? SEEditorImageStripViewModel
            if (selectVM == null) {
                SEOneLogger.error("ImageStripInteractionUtils", "selectVM is null")
                return
            }
            val mediaSet = adapter.getComponent(sourceAdapterIndex) as ImageStripComponent
            // The images are edited on a mutable copy that is assigned back afterwards, so the
            // strip's images property is replaced rather than its existing list being changed.
            val imageStripImages = mediaSet.images.toMutableList()
            val extractImage = try {
                // coerceIn clamps the focused index, so a focusedIndex of 5 in a three-image strip
                // removes index 2. On an empty strip the range is empty, coerceIn throws, and the
                // catch logs and returns.
                imageStripImages.removeAt(selectVM.focusedIndex.coerceIn(imageStripImages.indices))
            } catch (throwable: Throwable) {
                SEOneLogger.errorThrowable("ImageStripInteractionUtils.extractAndAddImageComponent", throwable, true)
                null
            } ?: return
            mediaSet.images = imageStripImages
            // Clearing the width and the display format makes the extracted image lay out as a
            // standalone image instead of a strip cell.
            extractImage.widthPercentage = null
            extractImage.updateDisplayFormat(null)
            adapter.add(pos = targetAdapterIndex, component = extractImage, alignment = extractImage.align)

            // add may shift the strip's position, so its index is looked up again from
            // the view model instead of reusing sourceAdapterIndex.
            if ((adapter.getComponent(adapter.getPosition(selectVM)) as ImageStripComponent).images.size == 1) {
                // When only one image is left, the strip is replaced by that image, cleared in the
                // same way as the extracted one.
                val mediaSet = adapter.getComponent(adapter.getPosition(selectVM)) as ImageStripComponent
                val remainingImages = mediaSet.images[0]
                remainingImages.widthPercentage = null
                remainingImages.updateDisplayFormat(null)
                adapter.set(pos = adapter.getPosition(selectVM), component = remainingImages)
            } else {
                // A position of -1 means the strip is no longer in the adapter, so nothing further
                // is updated.
                val index = adapter.getPosition(selectVM).takeIf { it > -1 } ?: return
                val mediaSet = adapter.getComponent(index) as? ImageStripComponent ?: return
                // The remaining images share the width again, and the strip is set back as a copy
                // with new ids.
                ImageLayoutUtils.distributeImageWidths(mediaSet)
                adapter.set(pos = index, component = mediaSet.copyWithNewIds())
            }
            logClick("rci*p.saperate")
        }

        @JvmStatic
        fun combineImages(
            adapter: SEEditorDocumentAdapter,
            sourceAdapterIndex: Int,
            targetAdapterIndex: Int,
            drawByInserterViewMode: Boolean,
            contentMode: SEContentMode,
        ) {
            // A missing view model at either position aborts. When both indices are equal, the
            // same view model is reused, so onCreated runs only once.
            val sourceVM = adapter.getViewModel(sourceAdapterIndex) ?: return
            sourceVM.onCreated()
            val targetVM = if (sourceAdapterIndex == targetAdapterIndex) sourceVM else adapter.getViewModel(targetAdapterIndex)?.also { it.onCreated() } ?: return

            // Dropping a strip's image onto its own strip only repositions the focused image
            // within that strip.
            if (sourceAdapterIndex == targetAdapterIndex && sourceVM is SEEditorImageStripViewModel) {
                // Self-combination: move the focused image within its own strip
                adapter.removeImageFromStrip(sourceAdapterIndex, sourceVM.component, sourceVM.focusedIndex, drawByInserterViewMode)
            } else {
                // Standard combination
                combineViewModels(adapter, sourceAdapterIndex, sourceVM, targetAdapterIndex, targetVM, drawByInserterViewMode, contentMode)
            }
        }

        /**
         * Creates a copy of [this] ImageStripComponent with a newly generated ID for [ImageStripComponent]
         * and a newly generated IDs for each [ImageComponent] within [ImageStripComponent.images].
         *
         * This function does not perform a true "deep copy" from a memory perspective,
         * as it still reuses the other property values of each ImageComponent.
         * It simply regenerates the `id` for all of them.
         *
         */
        internal fun ImageStripComponent.copyWithNewIds(): ImageStripComponent {
            val newId = ComponentIdGenerator.createComponentId()
            val newImages = images.map { imageComponent ->
                val newImageId = ComponentIdGenerator.createComponentId()
                imageComponent.copy(id = newImageId)
            }.toMutableList()

            return copy(id = newId, images = newImages)
        }

        fun createImageStrip(
            imageComponent: ImageComponent,
            otherComponent: Component,
            drawByInserterViewMode: Boolean,
            contentMode: SEContentMode,
        ): ImageStripComponent? {
            // The target image goes in first. In inserter view mode the source is placed before
            // it, and otherwise after it: target A and source B give [B, A] or [A, B].
            return if (otherComponent is ImageComponent) {
                ImageStripComponent().apply {
                    imageComponent.updateDisplayFormat("imageStrip")
                    otherComponent.updateDisplayFormat("imageStrip")
                    images += imageComponent
                    if (drawByInserterViewMode) {
                        images = listOf(otherComponent) + images
                    } else {
                        images += otherComponent
                    }
                    // The target's caption is kept unless it is blank, in which case the source's
                    // caption is used.
                    caption = if (ParagraphSubComponent.isBlankParagraphs(imageComponent.caption)) {
                        otherComponent.caption
                    } else {
                        imageComponent.caption
                    }
                    ImageLayoutUtils.distributeImageWidths(this)
                    this.contentMode = contentMode.value
                }
            } else {
                null
            }
        }

        fun addImageToStrip(
            imageStripComponent: ImageStripComponent,
            otherComponent: Component,
            drawByInserterViewMode: Boolean,
        ): ImageStripComponent? {
            // A strip is capped at three images. A full strip or a non-image component returns
            // null and leaves the strip untouched. Otherwise the given strip is mutated and
            // returned as the same instance.
            return if (otherComponent is ImageComponent && imageStripComponent.images.size < 3) {
                otherComponent.updateDisplayFormat("imageStrip")
                if (drawByInserterViewMode) {
                    imageStripComponent.images = listOf(otherComponent) + imageStripComponent.images
                } else {
                    imageStripComponent.images += otherComponent
                }
                // The added image's caption is used only when the strip's own caption is blank.
                if (ParagraphSubComponent.isBlankParagraphs(imageStripComponent.caption)) {
                    imageStripComponent.caption = otherComponent.caption
                }
                ImageLayoutUtils.distributeImageWidths(imageStripComponent)
                imageStripComponent
            } else {
                null
            }
        }

        fun combineViewModels(
            adapter: SEEditorDocumentAdapter,
            sourceAdapterIndex: Int,
            sourceVM: SEBaseViewModel<*>,
            targetAdapterIndex: Int,
            targetVM: SEBaseViewModel<*>,
            drawByInserterViewMode: Boolean,
            contentMode: SEContentMode,
        ) {
            val isSrcStrip = sourceVM is SEEditorImageStripViewModel
            val sourceStripVM = sourceVM as? SEEditorImageStripViewModel

            // A strip with a focused image contributes only that image. A strip without focus
            // contributes the whole strip, which both builders reject, so nothing changes.
            val sourceComponent: Component = if (isSrcStrip && sourceStripVM != null && sourceStripVM.hasFocusedImage()) {
                (sourceStripVM.component as ImageStripComponent).images[sourceStripVM.focusedIndex]
            } else {
                sourceVM.component
            }

            // A plain image target becomes a new two-image strip, and a strip target gets the
            // image added and is copied with new ids. Any other target yields null.
            val combinedComponent = when (targetVM) {
                is ImageViewModel -> createImageStrip(targetVM.component, sourceComponent, drawByInserterViewMode, contentMode)
                is ImageSetViewModel -> addImageToStrip(targetVM.component, sourceComponent, drawByInserterViewMode)?.copyWithNewIds()
                else -> null
            }

            if (combinedComponent == null) {
                return
            }

            logClick("rci*p.combine")

            // Removing a plain image above the target shifts the target up by one: with source 2
            // and target 5, the combined strip is set at 4.
            var finalInsertIndex = targetAdapterIndex
            if (isSrcStrip) {
                // A strip source keeps its position, because detachImage only edits or replaces
                // that entry, so the target index needs no adjustment.
                detachImage(adapter, sourceAdapterIndex, targetAdapterIndex, (sourceVM as SEEditorImageStripViewModel).focusedIndex, sourceComponent)
            } else if (sourceVM is SEEditorImageViewModel) {
                adapter.remove(sourceAdapterIndex)
                if (sourceAdapterIndex <= targetAdapterIndex) {
                    finalInsertIndex--
                }
            }
            adapter.set(pos = finalInsertIndex, component = combinedComponent)
        }

        // Takes the focused image out of the strip and adds it back at the start or end
        fun SEEditorDocumentAdapter.removeImageFromStrip(
            adapterIndex: Int,
            stripComponent: ImageStripComponent,
            focusedIndex: Int,
            drawByInserterViewMode: Boolean,
        ) {
            // The focused image is removed and appended again through addImageToStrip, at the
            // front in inserter view mode and at the end otherwise: [A, B, C] with focus 0 becomes
            // [B, C, A].
            val imageToMove = stripComponent.images[focusedIndex]
            stripComponent.images = stripComponent.images.toMutableList().apply { removeAt(focusedIndex) }
            addImageToStrip(stripComponent, imageToMove, drawByInserterViewMode)
            set(pos = adapterIndex, component = stripComponent.copyWithNewIds())
        }

        fun refreshStrip(stripComponent: ImageStripComponent, adapter: SEEditorDocumentAdapter, adapterIndex: Int) {
            // One remaining image replaces the strip as a standalone image; otherwise the strip's
            // entry is only redrawn in place.
            if (stripComponent.images.size == 1) {
                val remainingImage = stripComponent.images[0]
                remainingImage.widthPercentage = null
                remainingImage.updateDisplayFormat(null)
                adapter.set(pos = adapterIndex, component = remainingImage)
            } else {
                adapter.notifyItemChanged(adapterIndex)
            }
        }

        fun detachImage(
            adapter: SEEditorDocumentAdapter,
            sourceAdapterIndex: Int,
            targetAdapterIndex: Int,
            detachFocusIndex: Int,
            detachImage: Component,
        ) {
            // The click is logged before the type checks, so it is recorded even when the method
            // returns early.
            logClick("rci*p.saperate")
            if (detachImage !is ImageComponent) return

            val sourceComponent = adapter.getComponent(sourceAdapterIndex) as? ImageStripComponent ?: return

            // When source and target are the same position, no image is removed and the strip is
            // only refreshed.
            if (sourceAdapterIndex != targetAdapterIndex) {
                // The image at detachFocusIndex is removed and widths are redistributed: detaching
                // index 1 from [A, B, C] leaves [A, C].
                sourceComponent.images = sourceComponent.images.toMutableList().apply { removeAt(detachFocusIndex) }
                ImageLayoutUtils.distributeImageWidths(sourceComponent)
            }

            refreshStrip(sourceComponent, adapter, sourceAdapterIndex)
        }
    }
}
