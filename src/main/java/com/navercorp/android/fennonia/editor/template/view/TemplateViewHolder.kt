/*
 * Base holder for template rows. onBind first loads the item's thumbnail into the preview image
 * through Glide, then hands a non-null item to the subclass bind. The item is cast to T along the
 * way.
 */
package com.navercorp.android.fennonia.editor.template.view

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.network.model.template.Template

internal abstract class TemplateViewHolder<T : Template>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    fun onBind(item: Template?) {
        // Skipped when the layout has no preview view; a null item still starts a load, with a
        // null URL.
        itemView.findViewById<ImageView>(R.id.preview)?.run {
            val requestManager =
                Glide.with(this).loadWithSafeDiskCache(context, item?.thumbnailUrl)
            requestManager.into(this)
        }

        // Erasure means this cast is not checked here, so a wrong item type fails only inside the
        // subclass bind.
        @Suppress("UNCHECKED_CAST")
        item?.let { bind(it as T) }
    }

    abstract fun bind(item: T)
}
