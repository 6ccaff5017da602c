package com.navercorp.android.fennonia.editor.customspec.rules

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

/**
 * Asks for location access through the host's own screen: [requestPermission] reports to
 * [ResultCallback] and, when the screen must be opened, hands the arguments to [launch], which
 * opens [permissionContract] (its result: whether access was granted).
 */
interface SELocationPermissionRequester {
    val permissionContract: ActivityResultContract<Bundle, Boolean>?

    fun requestPermission(fragment: Fragment, forceAskUser: Boolean, callback: ResultCallback, launch: (Bundle) -> Unit)
}
