package com.navercorp.android.fennonia.commons.gnb

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.navercorp.android.fennonia.commons.R

/**
 * The title bar (gnb) of the View-based screens, the View form of the Compose `GnbLayout`: a cancel button at the
 * start, the title in the middle, a done button at the end and a divider line at the bottom. The two buttons tell
 * the [EventListener] set by [setListener].
 */
class SEGnb @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface EventListener {
        fun onCancelClicked() {}

        fun onDoneClicked() {}
    }

    private var listener: EventListener? = null

    val cancelView: TextView = button(R.string.se_common_cancel, Gravity.START) { listener?.onCancelClicked() }

    val titleView: TextView = TextView(context).apply { maxLines = 1 }
        .also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)) }

    val doneView: TextView = button(R.string.se_btn_gnb_complete, Gravity.END) { listener?.onDoneClicked() }

    val dividerView: View = View(context).apply { setBackgroundColor(Color.LTGRAY) }
        .also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, dp(1), Gravity.BOTTOM)) }

    init {
        minimumHeight = dp(56)
    }

    fun setListener(listener: EventListener?) {
        this.listener = listener
    }

    private fun button(text: Int, gravity: Int, onClick: () -> Unit) = TextView(context).apply {
        setText(text)
        maxLines = 1
        setPadding(dp(16), dp(10), dp(16), dp(10))
        setOnClickListener { onClick() }
    }.also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity or Gravity.CENTER_VERTICAL)) }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
