/*
 * Wraps one MyMoment as a list entry; identity is the moment's URL, and content sameness is
 * data-class equality of the wrapped moment.
 */
package com.navercorp.android.fennonia.editor.moment

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.network.model.moment.MyMoment

data class MyMomentItem(
    val moment: MyMoment
) : MyMomentData() {
    override val layout: Int = LAYOUT

    /**
     * Entries are matched by moment URL alone, so a changed moment with the same URL counts as the
     * same item.
     */
    override fun isItemSame(other: MyMomentData): Boolean = moment.url == (other as? MyMomentItem)?.moment?.url
    override fun isContentSame(other: MyMomentData): Boolean = this == other

    companion object {
        val LAYOUT = R.layout.se_my_moment_item
    }
}
