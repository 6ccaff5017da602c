/*
 * A ConstraintLayout that shows or hides itself as the user starts and stops dragging the seek
 * bar. With hideWhileSeeking true, it hides during a drag and reappears afterwards. With false the
 * roles are reversed, and init starts it hidden so it appears only while dragging.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.listener.UiEventListener

open class SeekStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiEventListener {

    /**
     * Read from XML in init; a later change takes effect at the next start or stop callback.
     */
    var hideWhileSeeking = true

    override fun onStartTrackingSeekBar() {
        visibility = if (hideWhileSeeking) View.GONE else View.VISIBLE
    }

    override fun onStopTrackingSeekBar() {
        visibility = if (hideWhileSeeking) View.VISIBLE else View.GONE
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SeekStateLayout).apply {
            hideWhileSeeking = getBoolean(R.styleable.SeekStateLayout_prismplayer_hide_while_seeking, hideWhileSeeking)
            if (!hideWhileSeeking) visibility = View.GONE
            recycle()
        }
    }

}
