/*
 * Draws one thumbnail cell of a lazy list by index, choosing a composable by the item's concrete
 * type. The invoke method works out which arguments changed and may skip the whole body. Otherwise
 * it wraps the chosen branch in its own replaceable group inside an outer group.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta

/**
 * The click callbacks and the selection flag go unchanged to whichever branch composable is
 * chosen.
 */
class ThumbnailItemsContent(
        private val items: List<VideoMeta.ThumbnailItem>,
        private val onThumbnailClick: (String) -> Unit,
        private val showSelection: Boolean,
        private val onViewLargeClick: (String) -> Unit,
    ) : (LazyItemScope, Int, Composer, Int) -> Unit {
        /**
         * Called for each composed index; the index must lie within items, or the list lookup
         * throws.
         */
        @Composable
        override fun invoke(
            itemScope: LazyItemScope,
            index: Int,
            composer: Composer,
            changed: Int,
        ) {
            // With changed at 0 and neither argument changed, dirty ends as 2 or 16, which is 18;
            // 18 and 731 is 18, not 146, so the body runs.
            var dirty = changed
            if ((changed and 14) == 0) {
                dirty = dirty or if (composer.changed(itemScope)) 4 else 2
            }
            if ((changed and 112) == 0) {
                dirty = dirty or if (composer.changed(index)) 32 else 16
            }
            // The body is skipped only when the masked dirty bits equal 146 and the composer
            // allows skipping; skipToGroupEnd then keeps the previous output.
            if (!((dirty and 731) == 146 && composer.skipping)) {
                if (isTraceInProgress()) {
                    traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)")
                }
                val item = items[index] as VideoMeta.ThumbnailItem
                composer.startReplaceableGroup(293037299)
                // Each branch has its own group key, so the slots of one branch stay apart from
                // another's when the item type at an index changes.
                when (item) {
                    is VideoMeta.ThumbnailItem.Image.Uploaded -> {
                        composer.startReplaceableGroup(9454621)
                        AddPhotoContent(item, onThumbnailClick, composer, 0)
                        composer.endReplaceableGroup()
                    }

                    is VideoMeta.ThumbnailItem.Image.Empty -> {
                        composer.startReplaceableGroup(9457160)
                        EmptyThumbnailContent(composer, 0)
                        composer.endReplaceableGroup()
                    }

                    is VideoMeta.ThumbnailItem.Video -> {
                        composer.startReplaceableGroup(9458754)
                        VideoThumbnailContent(showSelection, item, onThumbnailClick, onViewLargeClick, composer, 0, 0)
                        composer.endReplaceableGroup()
                    }

                    else -> {
                        // Any other item type opens and closes an empty group and draws nothing.
                        composer.startReplaceableGroup(293308300)
                        composer.endReplaceableGroup()
                    }
                }
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
