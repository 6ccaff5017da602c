/*
 * Places a sticker toolbar's container in a parent layout and maps an on/off switch onto the
 * toolbar's show and cancel. attachTo anchors the container above the sticker container with a
 * margin of one toolbar item height, then moves it into the parent on top of its siblings. release
 * releases the toolbar, then removes view from its parent.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.sticker

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.android.fennonia.commons.ui.getDimen
import com.navercorp.android.fennonia.editor.R

class StickerToolbarAttacher(
    val toolbar: BaseStickerToolbar,
    val view: View,
) {

    fun attachTo(container: ViewGroup, parent: ViewGroup) {
        container.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = R.id.se_sticker_container
        }
        // The ConstraintLayout params assigned just above are MarginLayoutParams, so this cast
        // keeps the constraints and only adds the margin.
        container.layoutParams = (container.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // toolbar 높이만큼 bottom 마진을 지정한다.
            bottomMargin = container.context.getDimen(
                R.dimen.se_toolbar_item_height,
            )
        }

        // A view can have only one parent, so it is removed from any earlier one before being
        // added here.
        if (container.parent != null) {
            (container.parent as? ViewGroup)?.removeView(container)
        }
        parent.addView(container)
        container.bringToFront()
    }

    val isLoading: Boolean
        get() = toolbar.isLoading()

    fun setActive(active: Boolean) {
        // Does nothing when the state already matches: active=true while the toolbar reports
        // loading makes no call.
        if (isLoading == active) {
            return
        }
        if (active) {
            toolbar.show()
        } else {
            toolbar.cancel()
        }
    }

    fun detach() {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun release() {
        toolbar.release()
        detach()
    }
}
