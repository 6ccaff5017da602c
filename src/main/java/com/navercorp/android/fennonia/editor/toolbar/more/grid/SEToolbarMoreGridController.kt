/*
 * Adds keyboard handling around the base show and hide. Showing saves the window's soft-input
 * mode, switches it to adjust-nothing and hides the keyboard; hiding restores the saved mode.
 * Calls must pair show before hide, since hide only restores what an earlier show recorded.
 */
package com.navercorp.android.fennonia.editor.toolbar.more.grid

import android.view.WindowManager
import android.widget.LinearLayout
import com.navercorp.android.fennonia.commons.extfunc.findActivity
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.toolbar.more.SEToolbarMoreController
import com.navercorp.android.fennonia.editor.toolbar.processor.SEToolbarItemsProcessor

abstract class SEToolbarMoreGridController(
  moreLayoutContainer: LinearLayout,
  private val focusAction: SEFocusAction,
) : SEToolbarMoreController(moreLayoutContainer), SEToolbarItemsProcessor {
  /**
   * Null until the first show. If no activity is found on a show, it keeps whatever value it held
   * before.
   */
  private var previousSoftInputMode: Int? = null

  override fun hideMoreItems() {
    context.findActivity()?.let { activity ->
      previousSoftInputMode?.let {
        activity.window.setSoftInputMode(it)
      }
    }

    super.hideMoreItems()
  }

  override fun showMoreItems() {
    context.findActivity()?.let { activity ->
      previousSoftInputMode = activity.window.attributes.softInputMode
      // Adjust-nothing keeps the window from resizing or panning while the keyboard closes and the
      // grid appears.
      activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    focusAction.hideKeyboard()

    super.showMoreItems()
  }
}
