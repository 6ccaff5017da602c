/*
 * Row that shows a message string resource when there are no moments.
 */
package com.navercorp.android.fennonia.editor.moment

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.navercorp.android.smarteditor.editor.R

data class MyMomentEmpty(
    @StringRes
    val message: Int
) : MyMomentData() {
    /**
     * At most one empty row, so any MyMomentEmpty is the same item.
     */
    override fun isItemSame(other: MyMomentData) = other is MyMomentEmpty
    /**
     * The safe cast yields null for other row types, so they compare unequal to this row's
     * message.
     */
    override fun isContentSame(other: MyMomentData) = message == (other as? MyMomentEmpty)?.message

    @get:LayoutRes
    override val layout: Int = LAYOUT

    companion object {
        @LayoutRes
        val LAYOUT = R.layout.se_my_moment_empty_item
    }
}
