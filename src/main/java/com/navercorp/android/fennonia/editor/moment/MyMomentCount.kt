/*
 * Row that shows the moment count in its own layout.
 */
package com.navercorp.android.fennonia.editor.moment

import androidx.annotation.LayoutRes
import com.navercorp.android.smarteditor.editor.R

data class MyMomentCount(
    val count: Int
) : MyMomentData() {
    /**
     * There is only one count row, so a changed count updates it in place rather than replacing
     * it.
     */
    override fun isItemSame(other: MyMomentData) = other is MyMomentCount
    /**
     * Data-class equality, so the content differs only when count differs.
     */
    override fun isContentSame(other: MyMomentData) = this == other

    @get:LayoutRes
    override val layout: Int = LAYOUT

    companion object {
        @LayoutRes
        val LAYOUT = R.layout.se_my_moment_count_item
    }
}
