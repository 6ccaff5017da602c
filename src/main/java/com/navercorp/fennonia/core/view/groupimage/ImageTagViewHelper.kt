/*
 * Data binding adapters style an image tag from its iconType string by setting the icon drawable,
 * the icon's visibility and the label's maximum width. Visibility and width share one visible-icon
 * test, so the label gets the icon-width limit exactly when the icon is shown.
 */
package com.navercorp.fennonia.core.view.groupimage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.navercorp.android.fennonia.document.component.sub.MediaTagLinkSubComponent
import com.navercorp.fennonia.core.R
import kotlin.jvm.JvmStatic

object ImageTagViewHelper {
    const val NORMAL_ICON_TYPE = "normal"
    const val SHOPPING_ICON_TYPE = "shopping"
    const val NONE_ICON_TYPE = "none"

    @BindingAdapter("android:src")
    @JvmStatic
    fun bindIconResource(imageView: ImageView, tag: MediaTagLinkSubComponent) {
        // Only "shopping" picks the shopping drawable; "normal", "none" and any other value get
        // the default one.
        imageView.setImageResource(
            if (tag.iconType == SHOPPING_ICON_TYPE) {
                R.drawable.se_icon_tag_shopping
            } else {
                R.drawable.se_icon_tag_default
            }
        )
    }

    @BindingAdapter("android:visibility")
    @JvmStatic
    fun bindIconVisibility(imageView: ImageView, tag: MediaTagLinkSubComponent) {
        imageView.visibility = if (tag.isIconVisible()) View.VISIBLE else View.GONE
    }

    @BindingAdapter("android:maxWidth")
    @JvmStatic
    fun bindTextMaxWidth(textView: TextView, tag: MediaTagLinkSubComponent) {
        textView.maxWidth = textView.context.resources.getDimensionPixelSize(
            if (tag.isIconVisible()) {
                R.dimen.se_image_tag_content_default_max_width
            } else {
                R.dimen.se_image_tag_content_no_icon_max_width
            }
        )
    }

    /**
     * The icon counts as visible only for "normal" or "shopping"; "none" and unknown types hide
     * it.
     */
    private fun MediaTagLinkSubComponent.isIconVisible(): Boolean {
        return this.iconType == NORMAL_ICON_TYPE || this.iconType == SHOPPING_ICON_TYPE
    }
}
