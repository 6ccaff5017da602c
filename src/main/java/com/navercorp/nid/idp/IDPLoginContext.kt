package com.navercorp.nid.idp

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * The social sign-in under way on a login screen: the screen, the launcher through which a
 * provider opens its own screen, and where the provider's outcome goes. A provider that opens a
 * screen sets [callback] to read that screen's result, which the login screen hands on.
 */
class IDPLoginContext(
    val activity: Activity,
    val launcher: ActivityResultLauncher<Intent>,
    val idpCallback: IDPCallback,
) {
    var callback: ((Intent?) -> Unit)? = null

    companion object {
        /** The sign-in of the login screen shown last. */
        @JvmStatic
        var instance: IDPLoginContext? = null
    }
}
