/*
 * Data binding adapters for image tag views. They format the tag description text and choose the
 * icon, its visibility and the text's max width from the tag's iconType string, compared against
 * the constants below.
 */
package com.navercorp.fennonia.core.view.imagetag

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.navercorp.fennonia.core.R
import document.subcomponent.MediaTagLinkSubComponent

object ImageTagViewHelper {
    const val NORMAL = "normal"
    const val SHOPPING = "shopping"
    const val NONE = "none"

    @BindingAdapter("tagDescription")
    @JvmStatic
    fun setTagDescription(view: TextView, imageTag: String) {
        val context = view.context
        // Splits on the middle dot, rewrites each "title:value" segment and rejoins them with
        // spaced dots. Segments without exactly one colon are kept untrimmed. A blank value
        // becomes the not-found string, so "Brand:ACME·Size:" gives "Brand : ACME · Size : "
        // followed by that string.
        view.text = imageTag.split("·").joinToString(" · ") { description ->
            val splitDescription = description.split(":")
            if (splitDescription.size != 2) {
                description
            } else {
                val descTitle = splitDescription.first().trim()
                val descValue = splitDescription.last().trim().ifEmpty {
                    null
                } ?: context.getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_data_not_found)
                "$descTitle : $descValue"
            }
        }
    }

    @BindingAdapter("android:src")
    @JvmStatic
    fun setTagIcon(view: ImageView, tag: MediaTagLinkSubComponent) {
        // Only SHOPPING gets the shopping icon. NORMAL, NONE and any other value fall back to the
        // default icon.
        val iconRes = if (tag.iconType == SHOPPING) {
            R.drawable.se_icon_tag_shopping
        } else {
            R.drawable.se_icon_tag_default
        }
        view.setImageResource(iconRes)
    }

    @BindingAdapter("android:visibility")
    @JvmStatic
    fun setTagVisibility(view: ImageView, tag: MediaTagLinkSubComponent) {
        view.visibility = if (hasIcon(tag)) View.VISIBLE else View.GONE
    }

    @BindingAdapter("android:maxWidth")
    @JvmStatic
    fun setTagMaxWidth(view: TextView, tag: MediaTagLinkSubComponent) {
        // The text gets a different max width depending on whether an icon sits beside it. The
        // dimen is converted to whole pixels.
        val maxWidthRes = if (hasIcon(tag)) {
            R.dimen.se_image_tag_content_default_max_width
        } else {
            R.dimen.se_image_tag_content_no_icon_max_width
        }
        view.maxWidth = view.context.resources.getDimensionPixelSize(maxWidthRes)
    }

    /**
     * NONE and any unknown value count as having no icon, which hides the ImageView.
     */
    fun hasIcon(tag: MediaTagLinkSubComponent): Boolean {
        return tag.iconType == NORMAL || tag.iconType == SHOPPING
    }
}
