/*
 * Hosts a PlanetKit video view for either the local or the remote side inside a card, with a
 * CallVideoPauseView stacked on top of it. attach finds the call by its id, registers the video
 * view as the my or peer view, and sets the pause message. It also shows the overlay if that
 * side's video is already paused. detach removes the registration and hides the card. onPauseVideo
 * and onResumeVideo then toggle the overlay, which takes a blurred snapshot of the current frame
 * through getBlur.
 */
package com.nhn.android.kin.call.ui.onetoone.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.session.call.PlanetKitCall
import com.linecorp.planetkit.ui.PlanetKitVideoView
import com.linecorp.planetkit.video.PlanetKitVideoStatus
import com.nhn.android.kin.call.AppResources
import com.nhn.android.kin.call.domain.model.CallVideoPauseReason
import kotlin.math.roundToInt

class CallVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CardView(context, attrs, defStyleAttr),
    BlurProvider {

    companion object {
        /**
         * The snapshot is shrunk before blurring: a 1280x720 frame becomes 512x288, so the 10px
         * blur spans about 25 source pixels and works on fewer pixels.
         */
        private const val BITMAP_SCALE = 0.4f
        /**
         * ScriptIntrinsicBlur accepts radii from above 0 up to 25.
         */
        private const val BLUR_RADIUS = 10f
    }

    /**
     * Set together with userType in attach and cleared in detach, which needs both to remove the
     * matching registration.
     */
    private var call: PlanetKitCall? = null

    private var userType: CallVideoViewType? = null

    enum class ViewMode {
        FLAT, FLOATING
    }

    /**
     * FLOATING applies the dimensions read from attributes, and FLAT sets radius and elevation to
     * zero.
     */
    var viewMode = ViewMode.FLAT
        set(value) {
            field = value
            when (value) {
                ViewMode.FLAT -> {
                    radius = 0f
                    elevation = 0f
                }
                ViewMode.FLOATING -> {
                    radius = floatingRadius
                    elevation = floatingElevation
                }
            }
        }

    internal val videoView = PlanetKitVideoView(context)
    internal val pauseView = CallVideoPauseView(context)

    /**
     * Read only in attach; when it is false, the overlay gets an empty message.
     */
    private var isPauseMessageVisible = true
    var videoBackgroundColor = Color.WHITE
        set(value) {
            field = value
            setCardBackgroundColor(value)
        }

    private var floatingElevation = 0f
    private var floatingRadius = 0f

    init {
        // The property initializer does not run the setter, so the branch without attrs assigns
        // the default again to apply FLAT's radius and elevation.
        val defaultViewMode = viewMode
        attrs?.let {
            context.obtainStyledAttributes(
                attrs,
                AppResources.styleable.CallVideoView,
                defStyleAttr,
                0
            ).apply {
                try {
                    floatingElevation = getDimensionPixelSize(
                        AppResources.styleable.CallVideoView_floatingElevation,
                        0
                    ).toFloat()
                    floatingRadius = getDimensionPixelSize(
                        AppResources.styleable.CallVideoView_floatingRadius,
                        0
                    ).toFloat()
                    getDrawable(AppResources.styleable.CallVideoView_pauseIcon)?.let { icon ->
                        pauseView.setIconDrawable(icon)
                    }
                    isPauseMessageVisible = getBoolean(
                        AppResources.styleable.CallVideoView_pauseMessageVisible,
                        true
                    )
                    // Going through the setter also sets the card's background color.
                    videoBackgroundColor = getColor(
                        AppResources.styleable.CallVideoView_videoBackgroundColor,
                        Color.WHITE
                    )
                    // The attribute is an index into ViewMode.values(), where 0 is FLAT and 1 is
                    // FLOATING. It is read after the floating dimensions so that the setter uses
                    // them.
                    viewMode = ViewMode.values()[getInt(
                        AppResources.styleable.CallVideoView_viewMode,
                        0
                    )]
                } finally {
                    recycle()
                }
            }
        } ?: run {
            viewMode = defaultViewMode
        }
        // pauseView is added second, so it draws over the video.
        addView(videoView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(pauseView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        hidePauseView()
        // The card stays GONE until an attach finds its call.
        visibility = GONE
    }

    private fun hidePauseView() {
        pauseView.setVisible(false)
    }

    private fun showPauseView() {
        pauseView.setVisible(true)
    }

    /**
     * If PlanetKit.getCall finds no call for callSid, nothing is registered and visibility is unchanged.
     */
    internal fun attach(callSid: Int, type: CallVideoViewType) {
        PlanetKit.getCall(callSid)?.let { call ->
            this.call = call
            this.userType = type
            when (type) {
                CallVideoViewType.MY -> {
                    call.addMyVideoView(this.videoView)
                }
                CallVideoViewType.PEER -> {
                    call.addPeerVideoView(this.videoView)
                }
            }
            // The message depends on the side, or is left empty when pauseMessageVisible is false.
            pauseView.setMessage(
                if (isPauseMessageVisible) {
                    when (type) {
                        CallVideoViewType.MY -> context.getString(AppResources.string.pause_my_camera)
                        CallVideoViewType.PEER -> context.getString(AppResources.string.pause_peer_camera)
                    }
                } else {
                    ""
                }
            )
            // Lets the overlay blur this view's current frame whenever it is shown.
            pauseView.setBlurProvider(this)
            when (this.userType) {
                null -> {
                    hidePauseView()
                }
                CallVideoViewType.PEER -> {
                    // Reads the call's current video state, so attaching to a stream that is
                    // already paused starts with the overlay showing. Any other state, or a lookup
                    // that finds no call, hides it.
                    if (PlanetKit.getCall(callSid)?.peerVideoStatus?.videoState != PlanetKitVideoStatus.VideoState.PAUSED) {
                        hidePauseView()
                    } else {
                        showPauseView()
                    }
                }
                CallVideoViewType.MY -> {
                    if (PlanetKit.getCall(callSid)?.myVideoStatus?.videoState != PlanetKitVideoStatus.VideoState.PAUSED) {
                        hidePauseView()
                    } else {
                        showPauseView()
                    }
                }
            }
            visibility = VISIBLE
        }
    }

    internal fun detach() {
        // A view that was never attached has no userType, so it is only hidden.
        when (userType) {
            CallVideoViewType.MY -> {
                call?.removeMyVideoView(videoView)
            }
            CallVideoViewType.PEER -> {
                call?.removePeerVideoView(videoView)
            }
            null -> {
            }
        }
        this.call = null
        this.userType = null
        visibility = GONE
    }

    override fun getBlur(): Bitmap {
        // When the video view gives no frame, a blank 10x10 ARGB bitmap is blurred instead, and it
        // scales down to 4x4.
        val src = videoView.bitmap ?: Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        val dst = Bitmap.createScaledBitmap(
            src,
            (src.width * BITMAP_SCALE).roundToInt(),
            (src.height * BITMAP_SCALE).roundToInt(),
            false
        )
        // The blur writes into bitmap, which starts with dst's pixels at the same size.
        val bitmap = Bitmap.createBitmap(dst)
        val rs = RenderScript.create(context)
        // Element.U8_4 describes four 8-bit channels per pixel, the layout of ARGB_8888.
        val theIntrinsic: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn: Allocation = Allocation.createFromBitmap(rs, dst)
        val tmpOut: Allocation = Allocation.createFromBitmap(rs, bitmap)
        theIntrinsic.setRadius(BLUR_RADIUS)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(bitmap)
        // All RenderScript objects are created and destroyed within each call, so nothing is kept
        // between blurs.
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        rs.destroy()
        return bitmap
    }

    /**
     * Every reason shows the overlay the same way, and showing it rebuilds its blurred background
     * through getBlur.
     */
    fun onPauseVideo(reason: CallVideoPauseReason = CallVideoPauseReason.UNKNOWN) {
        showPauseView()
    }

    /**
     * Hides the overlay, whose last blurred background stays set until it is next shown.
     */
    fun onResumeVideo() {
        hidePauseView()
    }
}
