/*
 * Singleton entry marking the initial load; it matches only itself and always reports identical
 * content.
 */
package com.navercorp.android.fennonia.editor.moment

import com.navercorp.android.fennonia.editor.R

object MyMomentInitialLoad : MyMomentData() {
    override val layout = R.layout.se_my_moment_initial_load_item
    override fun isItemSame(other: MyMomentData) = other is MyMomentInitialLoad
    override fun isContentSame(other: MyMomentData) = true
}
