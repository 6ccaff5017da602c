/*
 * Base for toolbar items that show both an icon and a text label. Each view request inflates a
 * fresh composite layout, sizes it wrap-content wide and match-parent tall, and fills the icon,
 * label and content description from the resource ids. Only the root view is kept, so a view's
 * contents stay fixed after creation. The option bar reuses the same building path.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeLayoutToolbarCompositeItemBinding
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

/**
 * iconResId and contentDescriptionResId can be changed, but they are read only while a view is
 * built, so a change shows only in views created afterward.
 */
abstract class SEToolbarCompositeBaseItem<T : SEToolbarEvent>(
    @DrawableRes
    var iconResId: Int,
    @StringRes
    val descRes: Int,
    @StringRes
    var contentDescriptionResId: Int = R.string.se_common_item_name,
) : SEToolbarBaseItem<T>() {

    override var toolbarItemView: View? = null

    override fun createOptionBarItemView(context: Context): View {
        return createToolbarItemView(context)
    }

    override fun createToolbarItemView(context: Context): View {
        val binding = SeLayoutToolbarCompositeItemBinding.inflate(LayoutInflater.from(context))
        binding.apply {
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            root.layoutParams = params
            root.contentDescription = context.getString(contentDescriptionResId)
            icon.setImageResource(iconResId)
            label.setText(descRes)
            toolbarItemView = root
        }
        return binding.root
    }

    /**
     * These more-menu resources are -1 here, where the text base item returns 0.
     */
    override val moreItemIconRes: Int
        get() = -1

    override val moreItemDescRes: Int
        get() = -1

    override val moreItemTalkBackRes: Int
        get() = -1
}
