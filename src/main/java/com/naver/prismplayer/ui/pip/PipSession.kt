package com.naver.prismplayer.ui.pip

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationCompat
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.service.PlayerFocusSession
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.listener.UiEventListener

/**
 * A playback-service session that shows the focused player in a floating [PipWindow]: while it holds
 * the player focus, the player plays in [onCreatePrismPlayerView]'s view inside [onCreatePipWindow]'s
 * window; the window enters from the rect [withTargetView] put in the session's extra, and dismissing
 * it ends the session.
 */
abstract class PipSession(
    service: PlaybackService,
    sessionId: Int,
    priority: Int,
    val extra: Bundle?
) : PlayerFocusSession(service, sessionId, priority), UiEventListener {

    companion object {
        private const val KEY_TARGET_RECT = "com.naver.prismplayer.ui.pip.TARGET_RECT"

        /** Puts the on-screen bounds of [view] (the player the window replaces) into [bundle]. */
        @JvmStatic
        fun withTargetView(bundle: Bundle, view: View?): Bundle {
            if (view != null && view.width > 0 && view.height > 0) {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                bundle.putParcelable(
                    KEY_TARGET_RECT,
                    Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
                )
            }
            return bundle
        }
    }

    override val pictureInPicture: Boolean = true

    private val playerView: PrismPlayerView by lazy { onCreatePrismPlayerView() }

    val pipWindow: PipWindow by lazy {
        onCreatePipWindow().also { window ->
            @Suppress("DEPRECATION")
            window.entranceFrame = extra?.getParcelable(KEY_TARGET_RECT)
            window.onDismiss = { stopSelf() }
        }
    }

    abstract fun onCreatePrismPlayerView(): PrismPlayerView

    open fun onCreatePipWindow(): PipWindow = PipWindow(context, playerView)

    /** The foreground notification (id and notification) shown while the window plays. */
    open fun onCreateNotification(): android.util.Pair<Int, Notification> =
        android.util.Pair(sessionId, createSimpleNotification("PrismPlayer.PIP", android.R.drawable.ic_media_play, "", ""))

    fun createSimpleNotification(channelId: String, smallIcon: Int, title: String, text: String): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW))
        }
        return NotificationCompat.Builder(service, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(text)
            .setShowWhen(false)
            .build()
    }

    override fun onPlayerFocusChanged(focusGot: Boolean, targetPlayer: PrismPlayer) {
        if (focusGot) {
            playerView.attachPlayer(targetPlayer)
            playerView.addUiEventListener(this)
            pipWindow.show(16 / 9f)
        } else {
            playerView.removeUiEventListener(this)
            playerView.detachPlayer()
        }
    }

    /** The window takes the video's shape once its size is known. */
    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        if (width > 0 && height > 0) pipWindow.aspectRatio = width.toFloat() / height
    }

    override fun release(keepAliveTimeoutMs: Long, bundle: Bundle?) {
        pipWindow.onDismiss = null
        pipWindow.dismiss()
        super.release(keepAliveTimeoutMs, bundle)
    }
}
