/*
 * Base for views that sit in the keyboard area. While such a view is shown, the activity window
 * uses SOFT_INPUT_ADJUST_NOTHING and the earlier mode is saved. Hiding the view restores that
 * saved mode. Without an activity the call does nothing.
 */
package com.navercorp.android.fennonia.editor.toolbar

import android.content.Context
import android.view.WindowManager

import com.navercorp.android.fennonia.commons.extfunc.findActivity

abstract class SEKeyboardAreaBottomViewController(
    private val context: Context,
) {
    private var previousSoftInputMode: Int? = null

    abstract fun isVisible(): Boolean

    @Synchronized
    open fun setVisibility(visible: Boolean) {
        val activity = context.findActivity() ?: return
        when {
            visible -> {
                val softInputMode = activity.window.attributes.softInputMode
                // The first saved mode is kept across repeated show calls; an ADJUST_NOTHING mode
                // is not stored, so a later hide leaves the window as it is.
                previousSoftInputMode = previousSoftInputMode
                    ?: if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) softInputMode else null
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }

            previousSoftInputMode != null -> {
                activity.window.setSoftInputMode(previousSoftInputMode!!)
                previousSoftInputMode = null
            }
        }
    }
}
