/*
 * Base for picture-in-picture helpers. The companion picks an implementation by API level, builds
 * RemoteActionCompat buttons that broadcast an action type, and stops a running PlaybackService
 * session. Each instance listens to the PrismPlayer assigned to player and moves its registration
 * when the player changes. It clears its disposables when the player is set to null. The abstract
 * hooks take the host's resume, pause and activity-result events.
 */
package com.naver.prismplayer.ui.pip

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Icon
import android.os.Build
import android.view.View
import androidx.core.app.RemoteActionCompat
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import io.reactivex.disposables.CompositeDisposable

abstract class PipCompat : EventListener {

    /**
     * Supplies the buttons for a given player and action type and receives the selected action
     * type. Without an override no buttons are produced.
     */
    interface ActionDelegate {
        fun createRemoteActions(player: PrismPlayer, actionType: Int): List<RemoteActionCompat> {
            return emptyList()
        }
        fun onActionSelected(actionType: Int)
    }

    companion object {
        const val ACTION_TYPE_1 = 1
        const val ACTION_TYPE_2 = 2
        const val ACTION_TYPE_3 = 3
        const val ACTION_TYPE_4 = 4
        const val OVERLAY_PERMISSION_REQUEST_CODE = 444
        const val MEDIA_CONTROL_ACTION = "media_control"
        const val EXTRA_ACTION_TYPE = "extra_action_type"

        /**
         * API 26 and up get DefaultPipCompat with the delegate, and older versions get
         * OverlayPipCompat with the session id, so each path ignores the other argument.
         */
        fun create(activity: Activity, sessionId: Int? = null, actionDelegate: ActionDelegate): PipCompat {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DefaultPipCompat(activity, actionDelegate)
            } else {
                OverlayPipCompat(activity, sessionId)
            }
        }

        @SuppressLint("NewApi")
        fun createRemoteAction(
            context: Context,
            iconResId: Int,
            title: String,
            requestCode: Int,
            description: String = "",
            tintNone: Boolean = false
        ): RemoteActionCompat {
            // The request code doubles as the PendingIntent request code and the EXTRA_ACTION_TYPE
            // value, so distinct codes yield distinct broadcasts. FLAG_UPDATE_CURRENT refreshes
            // the extras of a matching existing intent. PorterDuff DST keeps the destination
            // pixels, so with tintNone any tint has no visible effect.
            return RemoteActionCompat.createFromRemoteAction(
                PipActionFactory.createRemoteAction(
                    Icon.createWithResource(context, iconResId).apply { if (tintNone) setTintMode(PorterDuff.Mode.DST) },
                    title,
                    description,
                    PendingIntent.getBroadcast(
                        context,
                        requestCode,
                        Intent(MEDIA_CONTROL_ACTION).putExtra(EXTRA_ACTION_TYPE, requestCode),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            )
        }

        /**
         * Returns true only when the session was running and a stop was issued. Before stopping,
         * the focus found for focusId, if any, gets setKeepAlive(1L).
         */
        fun stopPlaybackIfRunning(sessionId: Int, focusId: Int): Boolean {
            return if (PlaybackService.isRunning(sessionId)) {
                PlayerFocus.findByPriority(focusId)?.setKeepAlive(1L)
                PlaybackService.stop(PrismPlayer.requireConfig().application, sessionId)
                true
            } else {
                false
            }
        }
    }

    /**
     * Cleared only when player is set to null, not when it is replaced by another player.
     */
    val disposables = CompositeDisposable()

    var player: PrismPlayer? = null
        set(value) {
            // Clearing happens before the equality check, so assigning null again still clears. A
            // real change detaches this listener from the old player before attaching it to the
            // new one, so it is never registered on both.
            if (value == null) {
                disposables.clear()
            }
            if (field == value) {
                return
            }
            field?.removeEventListener(this)
            field = value
            value?.addEventListener(this)
        }

    abstract fun onHostResume()

    abstract fun onHostPause()

    abstract fun requestOverlayPermission(block: (granted: Boolean) -> Unit)

    abstract fun enterPictureInPictureMode(targetView: View?, callback: (error: Throwable?) -> Unit)

    abstract fun finishActivity()

    abstract fun canDrawOverlays(): Boolean

    abstract fun isPlaybackActive(): Boolean

    /**
     * Receives forwarded activity results; OverlayPipCompat uses it to complete its overlay
     * permission request.
     */
    abstract fun handleActivityResult(requestCode: Int, resultCode: Int)
}
