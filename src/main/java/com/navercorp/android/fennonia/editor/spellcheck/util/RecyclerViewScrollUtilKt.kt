/*
 * Scrolls a RecyclerView so that a given span inside an item's EditText ends up at its vertical
 * center, and scrolls table items horizontally as well. scrollToSpanPosition is the entry point.
 * When the item view already exists, it calls calculateAndScrollTo directly. Otherwise it
 * registers a ScrollToPositionListener and scrolls to the position, and the listener retries on
 * scroll changes until the view appears, then unregisters itself. calculateAndScrollTo waits for
 * the EditText layout when needed and derives the offset from the line bounds of the span.
 */
package com.navercorp.android.fennonia.editor.spellcheck.util

import android.graphics.Rect
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.ui.findAllDescendantsBy
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.viewholder.SEEditorTableViewHolder
import kotlinx.coroutines.launch

/** span을 가진 EditText를 찾아 해당 span이 RecyclerView의 세로 중앙에 오도록 스크롤한다. */
private fun calculateAndScrollTo(
    recyclerView: RecyclerView,
    root: View,
    position: Int,
    span: Any,
) {
    // The first EditText whose text holds an equal span is used; with none, nothing scrolls.
    val editText = root.findAllViewBy(EditText::class.java)
        .firstOrNull { (it.text as? Spannable)?.hasSpanOfSameClass(span) == true }
        ?: return

    // Gives the text's top in root coordinates: the EditText rect mapped into root plus
    // paddingTop, because Layout line bounds start inside the padding. A non-ViewGroup root counts
    // only the padding.
    fun top(): Int {
        val mTop = if (root is ViewGroup) {
            Rect().also { r ->
                editText.getDrawingRect(r)
                root.offsetDescendantRectToMyCoords(editText, r)
            }.top
        } else 0
        return mTop + editText.paddingTop
    }

    fun performScroll() {
        val targetTop = top()
        // With no text layout the result is null, and neither the vertical nor the table scroll
        // happens.
        computeSpanCenterY(editText, span)?.let { centerY ->
            val lm = recyclerView.layoutManager
            if (lm is LinearLayoutManager) {
                // Example: a height of 1000, a targetTop of 300 and a centerY of 50 give a yOffset
                // of 150, so the item top sits at 150 and the span center at 500.
                val yOffset = recyclerView.height / 2 - (targetTop + centerY)
                // Without a lifecycle owner this chain yields null, and the vertical scroll is
                // skipped.
                recyclerView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(
                    SeDispatchers.INSTANCE.mainImmediateDispatcher
                ) {
                    lm.scrollToPositionWithOffset(position, yOffset)
                }
            } else {
                // Other layout managers only bring the position into view, with no centering.
                lm?.scrollToPosition(position)
            }
            // 테이블 안의 EditText라면 가로 스크롤도 맞춘다.
            scrollTableToCenter(recyclerView, root, editText)
        }
    }

    // Coordinates need a finished layout. Otherwise the one-shot listener below waits for the next
    // layout pass and removes itself before it scrolls.
    if (editText.isLaidOut && !editText.isLayoutRequested) {
        performScroll()
    } else {
        editText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                v.removeOnLayoutChangeListener(this)
                performScroll()
            }
        })
    }

    // Requested in both branches, so a waiting listener gets a layout callback.
    editText.requestLayout()
}

/** EditText에서 스팬의 구간(start..end)의 시작 라인 top과 끝 라인 bottom을 읽어
 * 세로 중앙값 상대 위치를 계산한다.
 */
private fun computeSpanCenterY(editText: EditText, span: Any): Int? {
    // There are no line bounds yet, so the caller skips scrolling.
    val layout = editText.layout ?: return null
    val sp = editText.text
    val tmp = Rect()

    // top: 시작 위치 라인의 top
    val start = sp.getSpanStart(span)
    val top = run {
        val line = layout.getLineForOffset(start)
        layout.getLineBounds(line, tmp)
        tmp.top
    }

    // bottom: 끝 위치 라인의 bottom
    val end = sp.getSpanEnd(span)
    val bottom = run {
        val line = layout.getLineForOffset(end)
        layout.getLineBounds(line, tmp)
        tmp.bottom
    }

    // Example: a start line top of 40 and an end line bottom of 120 give 80, measured from the top
    // of the text layout.
    return top + (bottom - top) / 2
}

/** target 스팬이 이 Spannable에 포함되어 있는지 확인 */
private fun Spannable.hasSpanOfSameClass(target: Any): Boolean =
    getSpans(0, length, target::class.java).contains(target)

/**
 * 테이블 가로 스크롤:
 * - holder 안의 테이블을 holder에 가로폭에서 중앙에 가깝도록 r.centerX 기준 대략 중앙 정렬
 * - 가로 스크롤 뷰 id = table_scrollview
 */
private fun scrollTableToCenter(
    recyclerView: RecyclerView,
    holder: View,
    editText: EditText,
) {
    // Only table view holders get a horizontal scroll; other holders return here.
    val vh = recyclerView.findContainingViewHolder(holder) as? SEEditorTableViewHolder
    val table = vh?.getTableView() ?: return
    val r = Rect()
    editText.getDrawingRect(r)
    table.offsetDescendantRectToMyCoords(editText, r)
    // Example: an EditText centered at x 900 in a 1000-wide table, with a holder 400 wide, gives a
    // target of 700, which is clamped to a maxScroll of 600.
    val target = r.centerX() - holder.width / 2
    val maxScroll = (table.width - holder.width).coerceAtLeast(0)
    val safeTarget = target.coerceIn(0, maxScroll)
    val scrollView = holder.findViewById<View>(
        R.id.table_scrollview
    )
    // When the holder has no view with this id, nothing is scrolled.
    scrollView?.scrollX = safeTarget
}

/** targetPosition의 뷰가 아직 없으면 그 위치로 스크롤한 뒤 스크롤 변경 시점에 다시 시도한다. */
fun scrollToSpanPosition(
    recyclerView: RecyclerView,
    targetPosition: Int,
    span: Any
) {
    val layoutManager = recyclerView.layoutManager

    val targetView = layoutManager?.findViewByPosition(targetPosition)
    if (targetView != null) {
        // ViewTree가 이미 형성되었으므로 즉시 스크롤 시도
        calculateAndScrollTo(recyclerView, targetView, targetPosition, span)
        return
    }

    // The listener stays registered until the target view has been found.
    recyclerView.viewTreeObserver.addOnScrollChangedListener(
        ScrollToPositionListener(recyclerView, targetPosition, span)
    )
    recyclerView.scrollToPosition(targetPosition)
}

private class ScrollToPositionListener(
    private val recyclerView: RecyclerView,
    private val targetPosition: Int,
    private val span: Any,
) : android.view.ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        // While the RecyclerView is detached, it keeps waiting.
        val recyclerView = this.recyclerView.takeIf { it.isAttachedToWindow } ?: return
        // While the item is not yet laid out, it waits for the next scroll change.
        val targetView = recyclerView.layoutManager?.findViewByPosition(targetPosition) ?: return
        // Removed before scrolling, so the scroll it triggers does not run it again.
        recyclerView.viewTreeObserver.takeIf { it.isAlive }?.removeOnScrollChangedListener(
            this
        )
        calculateAndScrollTo(recyclerView, targetView, targetPosition, span)
    }
}
