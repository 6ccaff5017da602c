/*
 * Models an item taking part in a drop as one of two cases: an editor view holder or content
 * dropped from another window. Both report a position and whether the item counts as an image or
 * an image strip. The view holder case derives these from its view model. The multi-window case
 * holds mutable flags and uses addItemTypes to collect clip items with guessed MIME types.
 */
package dropcontent

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.fennonia.core.viewholder.BaseViewHolder

sealed interface DropItem {
    val position: Int

    data class ViewHolderComponent(
        val viewHolder: BaseViewHolder<*>,
    ) : DropItem {
        /**
         * This is read once at construction, so later moves of the view holder are not reflected.
         */
        override val position = viewHolder.bindingAdapterPosition
        val viewModel = viewHolder.viewModel
        val view = viewHolder.itemView
        /**
         * This is fixed at construction. isImage below is evaluated on every read, so it follows
         * whether the strip currently has a focused image.
         */
        private val isImageStrip = viewModel is SEEditorImageStripViewModel
        override val isStrip: Boolean
            get() = isImageStrip
        override val isImage: Boolean
            get() {
                val model = viewModel
                return model is SEEditorImageViewModel ||
                        model is SEEditorImageStripViewModel && model.hasFocusedImage()
            }

        fun setViewModelEnabled(value: Boolean) {
            viewModel.setLoading(value)
        }

        override fun toString(): String = "Component(viewHolder=$viewHolder)"
    }

    data class MultiWindowComponent(
        val context: Context,
        val clipDescription: ClipDescription,
    ) : DropItem {
        /**
         * There is no adapter row behind this item, so it reports NO_POSITION.
         */
        override val position = RecyclerView.NO_POSITION
        override var isStrip = false
        override var isImage = false
        /**
         * addItemTypes fills items and itemTypes together, so the same index in each describes one
         * clip item.
         */
        val items = mutableListOf<Any>()
        val itemTypes = mutableListOf<MimeType>()

        /**
         * Each call appends without clearing. An item with text is recorded as text even if it
         * also has a URI, and an item with neither is skipped.
         */
        fun addItemTypes(clipData: ClipData) {
            val count = clipData.itemCount
            for (i in 0 until count) {
                val item = clipData.getItemAt(i)
                if (item != null) {
                    when {
                        item.text != null -> {
                            items.add(item.text)
                            itemTypes.add(MimeType.Text.AnyText)
                        }
                        item.uri != null -> {
                            val uri = item.uri.toString()
                            // The media kind is guessed from substrings of the URI
                            val type = when {
                                // The checks run in order, so a URI containing both "images" and
                                // "video" is typed as an image.
                                uri.contains("images") -> MimeType.Image2.AnyImage
                                uri.contains("video") -> MimeType.Video.AnyVideo
                                uri.contains("audio") -> MimeType.Audio.AnyAudio
                                else -> MimeType.Generic.AnyMime
                            }
                            items.add(item.uri)
                            itemTypes.add(type)
                        }
                    }
                }
            }
        }

        fun hasImageMimeType(): Boolean =
            ClipDescription.compareMimeTypes(clipDescription.getMimeType(0), MimeType.Image2.AnyImage.mimeType)

        override fun toString(): String = "MultiWindow(context=$context, clipDescription=$clipDescription)"
    }

    val isImage: Boolean

    val isStrip: Boolean
}
