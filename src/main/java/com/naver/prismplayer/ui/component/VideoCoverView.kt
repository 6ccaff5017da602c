/*
 * Covers the video area with an image over a black background, showing it before and after
 * playback and hiding it while the player plays, buffers or is paused. bind subscribes to player
 * state, cover URI, live status, finish behaviour and picture-in-picture mode; each change
 * re-resolves the image through updateCoverImage, and player state or live status changes also
 * recompute visibility. Images load through the overridable loadCoverImage, and a coverImageUri or
 * coverImageDrawable set on this view takes precedence over images from the context.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior
import ui.extensions.loadImage

open class VideoCoverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    /**
     * Applied at once, but updateCoverImage uses it only while coverImageUri is null.
     */
    var coverImageDrawable: Drawable? = null
        set(value) {
            field = value
            coverImageView.setImageDrawable(value)
        }

    val coverImageView: AppCompatImageView
    /**
     * Loaded at once on set; when non-null it wins over every context-supplied image except the
     * next-video thumbnail.
     */
    var coverImageUri: Uri? = null
        set(value) {
            field = value
            loadCoverImage(coverImageView, value)
        }

    init {
        coverImageView = AppCompatImageView(context)
        addView(coverImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Black shows through wherever no image is drawn, including when updateCoverImage clears
        // the image.
        setBackgroundColor(Color.BLACK)
    }

    private fun updateVisibility() {
        val uiContext = uiContext ?: return

        val liveStatus = uiContext.liveStatusModel.readValue().liveStatus

        // A booked or ended live always shows the cover whatever the player state; otherwise ERROR
        // and FINISHED show it, PLAYING, BUFFERING and PAUSED hide it, and any other state keeps
        // the current visibility.
        val newVisibility = when {
            liveStatus == LiveStatus.BOOKED -> View.VISIBLE

            liveStatus == LiveStatus.ENDED -> View.VISIBLE

            else -> when (uiContext.playerState.readValue()) {
                PrismPlayer.State.PLAYING -> View.GONE
                PrismPlayer.State.BUFFERING -> View.GONE
                PrismPlayer.State.PAUSED -> View.GONE

                PrismPlayer.State.ERROR -> View.VISIBLE
                PrismPlayer.State.FINISHED -> View.VISIBLE

                else -> visibility
            }
        }

        visibility = newVisibility
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Player state drives visibility and the cover image, which the subscriptions below also
        // re-resolve.
        uiContext.playerState.subscribe {
            updateCoverImage()
            updateVisibility()
        }

        uiContext.coverImageUri.subscribe {
            updateCoverImage()
        }

        uiContext.liveStatusModel.subscribe {
            updateCoverImage()
            updateVisibility()
        }

        uiContext.videoFinishBehavior.subscribe {
            updateCoverImage()
        }

        uiContext.isInPictureInPictureMode.subscribe {
            updateCoverImage()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Subscriptions stay registered; with the context cleared, both update methods return
        // without changes.
        this.uiContext = null
    }

    /**
     * 지정한 ImageView에 커버 이미지를 Loading 한다.
     */
    open fun loadCoverImage(imageView: ImageView, imageUri: Uri?) {

        // Both the URI setter and updateCoverImage load through here, so an override changes every
        // image load.
        imageView.loadImage(imageUri)
    }

    fun updateCoverImage() {
        val uiContext = uiContext ?: return

        // After a finished video set to move on to the next one, outside picture-in-picture, the
        // next video's thumbnail replaces the cover and the priority chain below is skipped.
        if (uiContext.playerState.readValue() == PrismPlayer.State.FINISHED &&
            uiContext.videoFinishBehavior.readValue() == VideoFinishBehavior.NEXT_VIDEO &&
            !uiContext.isInPictureInPictureMode.readValue()
        ) {
            loadCoverImage(coverImageView, uiContext.nextVideoMeta.readValue().thumbnailUrl)
            return
        }

        // Priority order: this view's URI, this view's drawable, the context URI unless it equals
        // Uri.EMPTY, the live status cover URL, then the initial drawable; if none is present the
        // image is cleared.
        if (coverImageUri == null) {
            if (coverImageDrawable != null) {
                // 우선순위 2. 지정된 Cover 이미지 Drawable
                coverImageView.setImageDrawable(coverImageDrawable)
            } else if (uiContext.coverImageUri.readValue() != Uri.EMPTY) {
                // 우선순위 3. 지정된 Cover 이미지
                loadCoverImage(coverImageView, uiContext.coverImageUri.readValue())
            } else if (uiContext.liveStatusModel.readValue().coverImageUrl != null) {
                // 우선순위 4. LiveStatus에 설정된 Cover 이미지
                loadCoverImage(coverImageView, uiContext.liveStatusModel.readValue().coverImageUrl)
            } else if (uiContext.initialCoverImageDrawable.readValue().get() != null) {
                // 우선순위 5. 플레이어 초기화시 설정한 Drawable 이미지
                coverImageView.setImageDrawable(uiContext.initialCoverImageDrawable.readValue().get())
            } else {
                // 모두 null인 경우 null로 설정하고, 앞서 background color가 보여진다.
                coverImageView.setImageDrawable(null)
            }
        } else {
            // 우선순위 1. 지정된 Cover 이미지 Uri
            loadCoverImage(coverImageView, coverImageUri)
        }
    }
}
