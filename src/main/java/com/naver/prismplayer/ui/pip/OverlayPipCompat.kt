/*
 * Fallback picture-in-picture used below API 26: it gets the draw-over-other-apps permission, then
 * starts PlaybackService for the session and closes the activity. enterPictureInPictureMode drives
 * the flow through requestOverlayPermission. When the permission is missing, a settings screen
 * opens, and the stored callback only runs once the host forwards the activity result to
 * handleActivityResult.
 */
package com.naver.prismplayer.ui.pip

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.naver.prismplayer.service.PlaybackService

open class OverlayPipCompat(
    private val activity: Activity,
    private val sessionId: Int?
) : PipCompat() {

    /**
     * Holds at most one outstanding settings request and its callback. A second request before a
     * result replaces the first, and the first callback then never runs.
     */
    private var pendingOverlayRequestCode: Pair<Int, (Boolean) -> Unit>? = null

    override fun requestOverlayPermission(block: (granted: Boolean) -> Unit) {
        if (canDrawOverlays()) {
            block(true)
            return
        }
        pendingOverlayRequestCode = Pair(OVERLAY_PERMISSION_REQUEST_CODE, block)
        activity.startActivityForResult(
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${activity.packageName}")
            ),
            OVERLAY_PERMISSION_REQUEST_CODE
        )
    }

    override fun enterPictureInPictureMode(
        targetView: View?,
        callback: (error: Throwable?) -> Unit
    ) {
        // No service start is attempted without a session id; the callback gets an error instead.
        if (sessionId == null) {
            callback(Throwable("no session id"))
            return
        }
        requestOverlayPermission { granted ->
            if (granted) {
                PlaybackService.start(
                    activity.applicationContext,
                    sessionId,
                    PipSession.withTargetView(Bundle(), targetView)
                ) { _, error ->
                    if (error == null) {
                        // Zero animation resources close the activity without a transition once
                        // the service has started. The callback runs either way, carrying the
                        // error if any.
                        activity.overridePendingTransition(0, 0)
                        activity.finish()
                    }
                    callback(error)
                }
            } else {
                callback(Throwable("no permission"))
            }
        }
    }

    override fun onHostResume() {
    }

    override fun onHostPause() {
    }

    override fun finishActivity() {
        activity.finish()
    }

    override fun canDrawOverlays(): Boolean {
        return Settings.canDrawOverlays(activity.baseContext)
    }

    override fun isPlaybackActive(): Boolean {
        // False when there is no session id.
        return sessionId?.let {
            PlaybackService.isRunning(it)
        } ?: false
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int) {
        // The result code is ignored and the outcome is read by re-checking canDrawOverlays. The
        // pending entry is then cleared so the callback fires once.
        if (pendingOverlayRequestCode?.first == requestCode) {
            pendingOverlayRequestCode?.second?.invoke(canDrawOverlays())
            pendingOverlayRequestCode = null
        }
    }
}
