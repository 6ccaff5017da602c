/*
 * Contract for running a location authorization flow from a Fragment, with the outcome reported
 * through the given callback.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import androidx.fragment.app.Fragment

interface SELocationAuthorizationFlowDelegator {
    fun requestLocationAuthorizationFlow(
        fragment: Fragment,
        forceAskUser: Boolean,
        requestCode: Int,
        callback: SELocationAuthorizationFlowCallback,
    )
}
