package com.nhn.android.kin

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.nhn.android.kin.call.KinCallCallbacks
import com.nhn.android.kin.call.data.gateway.AuthSource
import com.nhn.android.kin.login.KinLoginManager

/**
 * The signed-in user as the calls part sees it, read from the login part on every access: all
 * three values are null while nobody is signed in.
 */
object KinCallAuthSource : AuthSource {
    override val username: String?
        get() = KinLoginManager.instance.takeIf { it.isLoggedIn }?.userId

    override val cookie: String?
        get() = KinLoginManager.instance.takeIf { it.isLoggedIn }?.cookie

    override val userIdNo: String?
        get() = KinLoginManager.instance.takeIf { it.isLoggedIn }?.idNo
}

/**
 * The app's answers to the calls part: leaving a group class returns to the main screen, and a
 * finished call is reported to the Flutter side through the "kin/voip" channel.
 */
object KinCallHost : KinCallCallbacks {
    override fun createBackStackIntent(context: Context, sid: Int, chatUri: Uri?): Intent? =
        Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    // The Flutter screens need no change of their own while a class is shown in picture-in-picture.
    override fun onPictureInPictureModeChanged(context: Context, isInPictureInPictureMode: Boolean) {
    }

    override fun onDisconnected(reason: String?) {
        VoipChannel.onDisconnected(reason)
    }
}
