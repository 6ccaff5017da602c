/*
 * Base type for every row kind in the moment list.
 */
package com.navercorp.android.fennonia.editor.moment

import androidx.annotation.LayoutRes

sealed class MyMomentData {
    /**
     * Decides which rows the diff treats as the same item.
     */
    abstract fun isItemSame(other: MyMomentData): Boolean

    abstract fun isContentSame(other: MyMomentData): Boolean

    /**
     * Also used as the adapter's view type.
     */
    @get:LayoutRes
    abstract val layout: Int
}
