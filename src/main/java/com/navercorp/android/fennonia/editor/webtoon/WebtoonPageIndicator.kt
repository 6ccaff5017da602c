/*
 * Holds the webtoon editor's current and total pages and a visibility flag, giving the counts raw,
 * as default-locale text, or as a View visibility.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.view.View
import java.text.NumberFormat

/**
 * 웹툰 에디터의 현재 페이지 및 전체 페이지 갯수 정보를 제공
 *
 * @property currentPage 현재페이지
 * @property totalPage 총페이지
 */
data class WebtoonPageIndicator(
    val currentPage: Int,
    val totalPage: Int,
    @get:JvmName("isVisible") val visible: Boolean,
) {
    fun getPageIndex(): Int = currentPage

    fun getCurrentPageText(): String = NumberFormat.getInstance().format(currentPage)

    fun getTotalPageCount(): Int = totalPage

    fun getTotalPageText(): String = NumberFormat.getInstance().format(totalPage)

    fun getViewVisibility(): Int {
        // A cleared flag gives GONE; with the flag set and a zero count, such as page 0 of 5, it
        // gives INVISIBLE, so the view keeps its space.
        return if (!visible) {
            View.GONE
        } else if (currentPage > 0 && totalPage > 0) View.VISIBLE else View.INVISIBLE
    }

    override fun toString(): String =
        "SEWebtoonPageIndicator(currentPage=$currentPage, totalPage=$totalPage, visible=$visible)"
}
