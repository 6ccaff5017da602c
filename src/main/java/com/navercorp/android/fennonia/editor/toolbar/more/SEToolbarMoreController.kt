/*
 * Base class that switches a subclass-supplied layout between gone and visible, announcing each
 * change for accessibility and recording the result in isShown. Overrides must call super, as the
 * CallSuper annotation requires.
 */
package com.navercorp.android.fennonia.editor.toolbar.more

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.navercorp.android.fennonia.editor.R

abstract class SEToolbarMoreController(
  moreLayoutContainer: ViewGroup,
) {
  val context: Context = moreLayoutContainer.context

  /**
   * Set only at the end of hideMoreItems and showMoreItems, after the visibility change.
   */
  var isShown: Boolean = false

  abstract val moreLayout: View

  @CallSuper
  open fun hideMoreItems() {
    moreLayout.announceForAccessibility(context.getString(R.string.se_accessbility_btn_toolbar_more_close))
    moreLayout.visibility = View.GONE
    isShown = false
  }

  @CallSuper
  open fun showMoreItems() {
    moreLayout.announceForAccessibility(context.getString(R.string.se_accessbility_btn_toolbar_more_open))
    moreLayout.visibility = View.VISIBLE
    isShown = true
  }
}
