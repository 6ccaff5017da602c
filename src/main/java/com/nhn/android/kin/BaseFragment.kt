/*
 * Base fragment that switches the status bar to the subclass's statusBarMode once its view exists
 * and restores the earlier mode on destroy, through one StatusBarModeDelegate; subclasses
 * overriding onViewCreated must call super.
 */
package com.nhn.android.kin

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment @JvmOverloads constructor(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {
    private val statusBarModeDelegate = StatusBarModeDelegate()

    override fun onDestroy() {
        statusBarModeDelegate.dispose()

        super.onDestroy()
    }

    abstract val statusBarMode: StatusBarMode

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statusBarModeDelegate.apply(statusBarMode)
    }
}
