/*
 * Builds a save button from its own inflated layout rather than an icon, and reports PRIMARY
 * importance, save strings for the more-menu entry and a fixed click code. The toolbar and the
 * option bar both get their view from createToolbarItemView, which inflates a fresh layout on each
 * call and keeps the newest one in toolbarItemView.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeLayoutToolbarSaveItemBinding
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTempSaveEvent
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance

open class SEToolbarTempSaveItem : SEToolbarBaseItem<SEToolbarTempSaveEvent>() {

    override var toolbarItemView: View? = null

    override val event = SEToolbarTempSaveEvent()

    override fun createOptionBarItemView(context: Context): View {
        // This shares the toolbar path, so calling both methods leaves toolbarItemView pointing at
        // whichever view was built last.
        return this.createToolbarItemView(context)
    }

    override fun createToolbarItemView(context: Context): View {
        val binding = SeLayoutToolbarSaveItemBinding.inflate(LayoutInflater.from(context))

        // The width wraps the label while the height fills the parent bar.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        binding.root.layoutParams = layoutParams

        binding.textView.setText(R.string.se_common_save)

        toolbarItemView = binding.root
        return binding.root
    }

    override val importance: ItemImportance
        get() = ItemImportance.PRIMARY

    @get:StringRes
    override val moreItemDescRes: Int
        get() = R.string.se_common_save

    @get:StringRes
    override val moreItemTalkBackRes: Int
        get() = R.string.se_accessbility_btn_toolbar_tempsave

    @get:DrawableRes
    override val moreItemIconRes: Int
        get() = 0

    override val nclickCode: String
        get() = "rdb.save"
}
