package com.navercorp.nid.toast

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.navercorp.nid.login.R

/**
 * The login modals' message strip (inflated from their customToast stub): it shows a message for
 * a while, then hides; where a tap handler is given, a tap on the strip runs it.
 */
class NidCustomToast : LinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private val hide = Runnable { visibility = GONE }

    fun show(message: CharSequence, onClick: ((View) -> Unit)? = null) {
        findViewById<TextView>(R.id.toastText).text = message
        if (onClick != null) {
            setOnClickListener { onClick(it) }
        } else {
            setOnClickListener(null)
            isClickable = false
        }
        visibility = VISIBLE
        // a newer message gets the whole time again
        removeCallbacks(hide)
        postDelayed(hide, SHOW_MILLIS)
    }

    companion object {
        const val SHOW_MILLIS = 3000L
    }
}
