/*
 * Singleton entry for the load-more row; it matches only itself but always reports changed
 * content.
 */
package com.navercorp.android.fennonia.editor.moment

import com.navercorp.android.fennonia.editor.R

object MyMomentLoadMore : MyMomentData() {
    override val layout = R.layout.se_my_moment_load_more_item
    override fun isItemSame(other: MyMomentData) = other is MyMomentLoadMore
    override fun isContentSame(other: MyMomentData) = false
}
