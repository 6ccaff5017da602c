/*
 * Shows a full-size cover image on a black background while casting, and picks the image from the
 * bound UI context's state. `bind` stores the context, subscribes to its cover and finish-behavior
 * streams, sets the first visibility and listens for cast scans. `setCoverVisible`, `onLoaded` and
 * `onStateChanged` share the `loaded` and `hideDeferred` flags. Once playback has loaded while the
 * cover is shown, a hide request is held until the player reports PLAYING or PAUSED.
 */
package com.naver.prismplayer.ui.component.cast

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior
import ui.extensions.loadImage

class CastCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent,
    EventListener {
    /**
     * Added in the property initializer, so the image is a child from construction and fills the
     * whole frame.
     */
    private val coverView = AppCompatImageView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    init {
        setBackgroundColor(Color.BLACK)
    }

    private var uiContext: PrismUiContext? = null

    private var loaded = false
    private var hideDeferred = false

    private fun loadImage(
        imageView: ImageView,
        uri: Uri?
    ) {
        imageView.loadImage(uri = uri)
    }

    /**
     * Does nothing when unbound. Otherwise the first matching source wins: the next video's
     * thumbnail when finished with NEXT_VIDEO, then a cover URI other than Uri.EMPTY, then the
     * live status cover URL, then the initial drawable, and if none match the image is cleared.
     */
    private fun updateCover() {
        val uiContext = uiContext ?: return

        if (uiContext.playerState.value == PrismPlayer.State.FINISHED &&
            uiContext.videoFinishBehavior.value == VideoFinishBehavior.NEXT_VIDEO
        ) {
            loadImage(
                imageView = coverView,
                uri = uiContext.nextVideoMeta.value.thumbnailUrl
            )
        } else if (uiContext.coverImageUri.value != Uri.EMPTY) {
            loadImage(
                imageView = coverView,
                uri = uiContext.coverImageUri.value
            )
        } else if (uiContext.liveStatusModel.value.coverImageUrl != null) {
            loadImage(
                imageView = coverView,
                uri = uiContext.liveStatusModel.value.coverImageUrl
            )
        } else if (uiContext.initialCoverImageDrawable.value.get() != null) {

            coverView.setImageDrawable(uiContext.initialCoverImageDrawable.value.get())
        } else {
            coverView.setImageDrawable(null)
        }
    }

    /**
     * With no argument, visibility follows whether the cast manager has an active device.
     */
    fun setCoverVisible(visible: Boolean = CastManager.hasActiveDevice()) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        // Any show request cancels a pending hide, even when the cover is already visible.
        if (visible) hideDeferred = false
        if (this.visibility != visibility) {
            when (visibility) {
                View.VISIBLE -> {
                    hideDeferred = false
                    // A fresh show needs a new onLoaded before later hides are deferred.
                    loaded = false
                }
                View.GONE -> {
                    // Example: shown, then onLoaded sets loaded, then ScanStopped asks to hide;
                    // the view stays visible until onStateChanged sees PLAYING or PAUSED.
                    if (loaded) {
                        // Defer hiding the cover
                        hideDeferred = true
                        return
                    }
                }
            }
            this.visibility = visibility
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.apply {
            coverImageUri.subscribe {
                updateCover()
            }
            videoFinishBehavior.subscribe {
                updateCover()
            }
            // Sets visibility from the active-device check before any cast event arrives.
            setCoverVisible()
            castEvent.subscribe { event ->
                when (event) {
                    is CastEvent.ScanStarted -> {
                        setCoverVisible(true)
                    }
                    is CastEvent.ScanStopped -> {
                        setCoverVisible(false)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Clears both flags, so a later bind does not inherit a held hide.
     */
    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null

        loaded = false
        hideDeferred = false
    }

    override fun onLoaded() {
        // Only counts loads that happen while the cover is shown.
        if (visibility == View.VISIBLE) {
            loaded = true
        }
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        // A held hide is carried out only on these two states, and the flag is cleared so it runs
        // once.
        if (hideDeferred && (state == PrismPlayer.State.PLAYING || state == PrismPlayer.State.PAUSED)) {
            hideDeferred = false
            visibility = View.GONE
        }
    }
}
