/*
 * Makes a bottom sheet's dialog window resize for the soft keyboard, doing nothing while the
 * dialog window or the fragment's view is absent.
 */
package app.nid.login

import android.view.Window
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

fun BottomSheetDialogFragment.setAdjustResize() {
    val window: Window = dialog?.window ?: return
    this.view ?: return

    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
