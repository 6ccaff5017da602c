/*
 * Binds a Boolean item: true makes the row fill its parent, false wraps its content and fires
 * onScreen so the owner can load the next page.
 */
package com.navercorp.android.fennonia.editor.material

import android.view.View
import android.view.ViewGroup

class LoadMoreViewHolder(itemView: View) : MaterialListViewHolder(itemView) {

    var onScreen: (() -> Unit)? = null

    override fun onBindViewHolder(item: Any) {
        super.onBindViewHolder(item)
        (item as? Boolean)?.let {
            itemView.layoutParams.height = if (it) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            if (!it) {
                this.onScreen?.invoke()
            }
        }
    }

}
