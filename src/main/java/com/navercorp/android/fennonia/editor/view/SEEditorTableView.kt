/*
 * Editor table view that sends a click statistic for the table component whenever a touch gesture
 * lifts. It builds each cell as a 14dp editable text field padded with the table's cell padding.
 */
package com.navercorp.android.fennonia.editor.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent

import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.fennonia.core.view.tableview.SETableView

class SEEditorTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SETableView(context, attrs, defStyleAttr) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (it.action == MotionEvent.ACTION_UP) {
                // Sent on every finger lift before normal dispatch, so any gesture that ends
                // inside the table is counted.
                SENClicks.send(SENClicks.getFocusedNClicksCodeByCtype("table"))
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun createCellTextView(): SEEditText {
        return SEEditText(context).apply {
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
