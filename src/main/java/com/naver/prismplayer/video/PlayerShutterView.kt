/*
 * Covers the video with a still of its last frame while the player is paused or finished, and
 * hides itself in other states. The frame is taken from renderView as a SoftReference and kept in
 * the player's extras under LAST_FRAME, so it stays with the player rather than this view and can
 * be freed by the garbage collector. attachPlayer registers the view as a listener, and after that
 * both state changes and focus changes run updateForState again.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import java.lang.ref.SoftReference

class PlayerShutterView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr), EventListener {
    var player: PrismPlayer? = null

    /**
     * ShutterView가 이미지를 가져오기 위한 RenderView입니다.
     */
    internal var renderView: RenderView? = null

    fun attachPlayer(player: PrismPlayer?) {
        this.player = player
        player?.addEventListener(this)
        updateForState(player?.state)
    }

    /**
     * Stores null, which removes the entry, when renderView is unset or returns no frame; does
     * nothing without a player.
     */
    fun storeLastFrame() {
        player?.let {
            setLastFrame(it, renderView?.getCurrentFrame()?.let { bitmap ->
                SoftReference(bitmap)
            })
        }
    }

    fun unregisterListener() {
        player?.removeEventListener(this)
    }

    fun getLastFrame(player: PrismPlayer): SoftReference<Bitmap>? {
        // Null when the key is absent or holds another type.
        return player.getExtras()[LAST_FRAME] as? SoftReference<Bitmap>
    }

    fun setLastFrame(player: PrismPlayer, lastFrame: SoftReference<Bitmap>?) {
        if (lastFrame == null) {
            player.getExtras().remove(LAST_FRAME)
        } else {
            player.getExtras().put(LAST_FRAME, lastFrame)
        }
    }

    fun updateForState(state: PrismPlayer.State?) {
        val shown = when (state) {
            PrismPlayer.State.PAUSED, PrismPlayer.State.FINISHED -> { true }
            else -> { false }
        }

        if (!shown) {
            // Dropping the frame here makes the next pause capture a fresh still instead of
            // reusing an old one.
            player?.let { setLastFrame(it, null) }
            visibility = View.INVISIBLE
        } else {
            if (state == PrismPlayer.State.FINISHED && player?.let { getLastFrame(it) }?.get() == null) {
                storeLastFrame()
            }

            // The frame is only shown with window focus. A frame is captured only if none is stored
            // yet.
            if (player?.let { getLastFrame(it) }?.get() == null) {
                storeLastFrame()
            }
            // Without focus or a stored frame, the visibility is left as it was.
            if (hasWindowFocus() && player?.let { getLastFrame(it) }?.get() != null) {
                setImageBitmap(player?.let { getLastFrame(it) }?.get())
                visibility = View.VISIBLE
            }
        }
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        updateForState(state)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // A null player state counts as not shown, so the view hides.
        updateForState(player?.state)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        private const val LAST_FRAME = "shutter.lastFrame"

        @JvmStatic
        fun onPlayerSet(player: PrismPlayer) {

        }
    }
}
