/*
 * Hosts one VideoView filling its width and keeps the container hidden until a player is attached.
 * attachPlayer registers a listener on the player, hands the player to the video view, shows the
 * container and sets keepScreenOn from the player's current state. After that, the inner listener
 * updates keepScreenOn on every state change. detachPlayer undoes these steps and hides the
 * container again.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.video.VideoView

class PrismPlayerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * States in which the screen is kept on; any other state lets it turn off.
         */
        private val ACTIVE_STATES = listOf(
            PrismPlayer.State.LOADING,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.LOADED,
            PrismPlayer.State.BUFFERING,
            PrismPlayer.State.PLAYING
        )
    }

    private var player: PrismPlayer? = null
    val videoView: VideoView = VideoView(context)
    private val eventListener: EventListener = PlayerEventListener()

    init {
        addView(videoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun attachPlayer(player: PrismPlayer?) {
        // Below API level O the call does nothing, so no listener is registered and the container
        // stays hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        this.player = player
        this.player?.addEventListener(eventListener)
        this.videoView.attachPlayer(player)
        this.visibility = View.VISIBLE
        // If the player is null its state is null, so keepScreenOn becomes false.
        this.keepScreenOn = ACTIVE_STATES.contains(this.player?.state)
    }

    fun detachPlayer() {
        this.player?.removeEventListener(eventListener)
        this.player = null
        // Releases the video view rather than detaching a player from it.
        this.videoView.release()
        this.visibility = View.GONE
        this.keepScreenOn = false
    }

    fun getSourceRect(): Rect {
        return videoView.sourceRect
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Runs during init when the video view is added, so the container starts GONE.
        if (child == videoView) {
            visibility = View.GONE
        }
    }

    private inner class PlayerEventListener : EventListener {

        override fun onStateChanged(state: PrismPlayer.State) {
            keepScreenOn = ACTIVE_STATES.contains(state)
        }
    }
}
