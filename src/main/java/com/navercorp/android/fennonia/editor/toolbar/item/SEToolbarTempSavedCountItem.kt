/*
 * Shows the temporary-saved count as a badge view that hides itself when the count is zero or
 * less. The count can be set before or after the view exists: the setter stores it and updates any
 * cached text view, and inflation applies the stored value.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeLayoutToolbarSaveCountItemBinding
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTempSavedCountEvent
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance

open class SEToolbarTempSavedCountItem : SEToolbarBaseItem<SEToolbarTempSavedCountEvent>() {

    private var textView: TextView? = null

    private var savedCount = 0

    private fun getCountText(savedCount: Int): CharSequence {
        // Caps the label at two digits: 42 shows "42" and 150 shows "99+".
        return if (savedCount > 99) "99+" else savedCount.toString()
    }

    override var toolbarItemView: View? = null
        set(value) {
            field = value
            // Looks up R.id.textView in the new view, or clears the cache when the view is null,
            // so count updates reach the current view.
            textView = value?.findViewById(R.id.textView)
        }

    override val event = SEToolbarTempSavedCountEvent()

    override fun createOptionBarItemView(context: Context): View {
        return createToolbarItemView(context)
    }

    override fun createToolbarItemView(context: Context): View {
        // Inside apply, textView resolves to the binding's view, not the cached field; the cache
        // is filled when this assignment runs the setter.
        toolbarItemView =
            SeLayoutToolbarSaveCountItemBinding.inflate(LayoutInflater.from(context)).apply {
                root.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                textView.text = getCountText(savedCount)
                root.visibility = if (savedCount <= 0) View.GONE else View.VISIBLE
            }.root
        return requireNotNull(toolbarItemView)
    }

    var count: Int
        get() = savedCount
        set(value) {
            // Stored even when no view exists yet, so a later createToolbarItemView shows it; a
            // count of 0 or less hides the badge.
            savedCount = value
            textView?.text = getCountText(value)
            toolbarItemView?.visibility = if (value <= 0) View.GONE else View.VISIBLE
        }

    override val importance: ItemImportance
        get() = ItemImportance.PRIMARY

    override val moreItemDescRes: Int
        get() = R.string.se_text_toolbar_save_count

    @get:StringRes
    override val moreItemTalkBackRes: Int
        get() = R.string.se_accessbility_btn_toolbar_tempsave_count

    override val moreItemIconRes: Int
        get() = 0

    override val nclickCode: String
        get() = "rdb.opensavelist"

}
