/*
 * Builds a text-only toolbar item: each view request inflates a fresh text layout, sizes it
 * wrap-content wide and match-parent tall, and fills the label from descRes and the content
 * description from contentDescriptionRes. It then keeps both the root view and the binding, and
 * setTextAndContentDescription later rewrites that binding. The option bar reuses the same
 * view-building path.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.StringRes

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeLayoutToolbarTextBaseItemBinding
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

abstract class SEToolbarTextBaseItem<T : SEToolbarEvent>(@StringRes val descRes: Int = R.string.se_empty_string,
                                                         @StringRes val contentDescriptionRes: Int = R.string.se_empty_string)
    : SEToolbarBaseItem<T>() {
    override var toolbarItemView: View? = null
    /**
     * Points only at the most recently inflated view. After both the toolbar and option-bar views
     * are built, later text updates reach just the last one.
     */
    var binding: SeLayoutToolbarTextBaseItemBinding? = null

    override fun createOptionBarItemView(context: Context): View {
        return createToolbarItemView(context)
    }

    override fun createToolbarItemView(context: Context): View {
        val binding = SeLayoutToolbarTextBaseItemBinding.inflate(LayoutInflater.from(context))
        val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        binding.root.layoutParams = params
        binding.root.contentDescription = context.getString(contentDescriptionRes)
        binding.textView.setText(descRes)
        toolbarItemView = binding.root
        this.binding = binding
        return binding.root
    }

    /**
     * Does nothing until a view has been created, because binding is still null.
     */
    open fun setTextAndContentDescription(text: String, contentDescription: String) {
        binding?.textView?.text = text
        binding?.root?.contentDescription = contentDescription
    }

    override val moreItemIconRes: Int
        get() = 0

    override val moreItemDescRes: Int
        get() = 0

    @get:StringRes
    override val moreItemTalkBackRes: Int
        get() = 0
}
