/*
 * Table view whose cells are collaboration-aware text cells, and which logs a click code whenever
 * a touch is released.
 */
package com.navercorp.android.fennonia.editor.view.table

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent

import androidx.compose.runtime.internal.StabilityInferred

import com.navercorp.fennonia.core.view.tableview.SETableView

import editor.clickcode.ClickCodes

import kotlin.jvm.JvmOverloads

@StabilityInferred(parameters = 1)
class SEEditorTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : SETableView(context, attrs, defStyle) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event matches no branch, so nothing is logged, but it is still passed to the base
        // dispatch.
        when (ev?.action) {
            MotionEvent.ACTION_UP -> {
                ClickCodes.sendClickLog("rca.select")
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Each cell gets 14dip text and the table's horizontal and vertical padding; its
     * remote-selection overlays appear only after lazyBind is called on it.
     */
    override fun createCellTextView(): SEEditorTableCellView {
        return SEEditorTableCellView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setPadding(
                cellHorizontalPadding,
                cellVerticalPadding,
                cellHorizontalPadding,
                cellVerticalPadding
            )
        }
    }
}
