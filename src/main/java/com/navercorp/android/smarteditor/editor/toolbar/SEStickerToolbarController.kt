package com.navercorp.android.smarteditor.editor.toolbar

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.editor.toolbar.SEKeyboardAreaBottomViewController
import com.navercorp.android.smarteditor.editor.R

/**
 * Keyboard-area view that forwards visibility, activity results and release to the sticker
 * toolbar.
 */
class SEStickerToolbarController(
    fragment: Fragment,
    val toolbarDelegator: SEStickerToolbarBase,
    private val stickerPreview: View
) : SEKeyboardAreaBottomViewController(fragment.requireContext()) {

    override fun setVisibility(visible: Boolean) {
        // super always runs. The delegate is only told to show or hide when its own visibility
        // differs from the request, so repeated calls do not show the panel again.
        super.setVisibility(visible)

        if (this.isVisible() == visible) return

        if (visible) {
            toolbarDelegator.show()
        } else {
            toolbarDelegator.hide()
        }
    }

    fun addStickerPreviewOnToolbarContainer(stickerPreview: ViewGroup, toolbarContainer: ViewGroup) {
        // Full width and wrap content, anchored directly above the main toolbar layout.
        val sessionViewParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = R.id.se_toolbar_main_layout
        }

        stickerPreview.layoutParams = sessionViewParams

        if (stickerPreview.parent != null) {
            removeStickerPreviewFromParent()
        }

        toolbarContainer.addView(stickerPreview)
        // Keeps the preview drawn above siblings that were added to the container earlier.
        stickerPreview.bringToFront()
    }

    private fun removeStickerPreviewFromParent() {
        (stickerPreview.parent as? ViewGroup)?.removeView(stickerPreview)
    }

    override fun isVisible(): Boolean {
        return toolbarDelegator.isVisible()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        toolbarDelegator.onActivityResult(requestCode, resultCode, data)
    }

    fun release() {
        // The toolbar is released first, then the preview view is detached from whichever parent
        // holds it.
        toolbarDelegator.release()

        removeStickerPreviewFromParent()
    }
}
