/*
 * Holds current and total page numbers with a visibility flag, giving page text formatted for the
 * default locale and an Android view visibility.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.view.View
import java.text.NumberFormat

data class SEWebtoonPageIndicator(
    val currentPage: Int,
    val totalPage: Int,
    private val visible: Boolean,
) {
    fun getCurrentPageText(): String {
        return NumberFormat.getInstance().format(currentPage)
    }

    fun getTotalPageText(): String {
        return NumberFormat.getInstance().format(totalPage)
    }

    fun getViewVisibility(): Int {
        return if (visible) {
            // When shown, a zero or negative page count keeps the space as INVISIBLE, e.g.
            // currentPage 0 of 10.
            if (currentPage > 0 && totalPage > 0) View.VISIBLE else View.INVISIBLE
        } else {
            View.GONE
        }
    }
}
