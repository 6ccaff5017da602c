/*
 * Runs a VOD class video in a floating picture-in-picture window hosted by a playback service, and
 * keeps checking the play permission and the signed-in user while it plays. On construction it
 * starts a 30-second polling loop that asks VodPlayCheckManager to verify the purchase. A failed
 * check, a logout or a change of user stops the player, clears the shared VodPlaySource and stops
 * the service. The playback position is saved on pause, finish, window dismissal and close, but
 * only when VodPlaySource marks the play as history and the purchase number is nonzero. The inner
 * window class measures, pads and snaps the window and feeds its scale back into the player view's
 * UI context.
 */
package com.nhn.android.kin.vodplayer.background

import android.animation.TimeInterpolator
import android.app.Notification
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.animation.PathInterpolatorCompat
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.PlaybackRequest
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.component.AudioOnlyButton
import com.naver.prismplayer.ui.component.viewgroup.OverlayLayout
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEvent
import com.naver.prismplayer.ui.pip.PipSession
import com.naver.prismplayer.ui.pip.PipWindow
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.utils.findDescendant
import com.navercorp.naver_login_android.NaverLoginHelper
import com.nhn.android.kin.vodplayer.VodPlayCheckManager
import com.nhn.android.kin.vodplayer.VodPlaySource
import com.nhn.android.kin.vodplayer.etc.support.util.setSource
import ui.extensions.resizeRect
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * The optional extra is passed to the base session and may carry a "displaySize" Size, which the
 * window uses as its display size.
 */
class VodPipSession(
        service: PlaybackService,
        extra: Bundle? = null
) : PipSession(service, SESSION_ID, 0, extra) {

    companion object {
        const val SESSION_ID = 1199
        // PIP 에서 풀 플레이어로 전환했는지 여부
        var isFromPipMode = false
    }

    /**
     * Inflated once and shared with the window. Its subscription reruns whenever the stream type
     * or the scale bias emits. When the player does not allow PiP, it pauses playback and shows
     * the back button; otherwise the back button is hidden. The ad layout is hidden when the ad
     * system is "GLAD".
     */
    private val prismPlayerView by lazy {
        (LayoutInflater.from(service).inflate(R.layout.prismplayer_default_pip_ui, null) as PrismPlayerView).apply {
            uiContext = PipUiContext()

            uiContext.streamType.combineSubscribe(uiContext.scaleBias) {
                if (this@VodPipSession.player?.isPipEnabled != true) {
                    this@VodPipSession.player?.pause()
                }

                findViewById<View>(R.id.gladBackButton).run {
                    visibility = if (this@VodPipSession.player?.isPipEnabled == true) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }

                findViewById<View>(R.id.adLayout).run {
                    visibility = if (this@VodPipSession.player?.media?.mediaAdRequest?.adSystem == "GLAD") {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Reading this field in the initializer forces the lazy view to inflate during construction,
     * before init starts polling.
     */
    private val overlayLayout: OverlayLayout = prismPlayerView.findViewById(R.id.overlayView)
    private val clickEvents = PublishSubject.create<UiEvent>()
    private var vodPlayChecker = VodPlayCheckManager()
    // 디바이스 사이즈와 사용자 아이디번호
    private val deviceSize = extra?.getSize("displaySize")
    /**
     * Captured at construction; onProgress compares the current login against it on every tick.
     */
    private var userIdNo = NaverLoginHelper.idNo
    /**
     * Non-null while the polling loop runs. startPolling checks it so a second call does not start
     * a second loop, and stopPolling resets it so a replay can start a new one.
     */
    private var disposable: Disposable? = null

    init {
        startPolling()
    }

    /**
     * Resets the shared source, so a later replay finds nothing to play, because startPlayback
     * ignores a null source.
     */
    private fun clearVodPlaySource() {
        VodPlaySource.currentSource = null
        VodPlaySource.seekTo = 0
        VodPlaySource.isPlayHistory = false
    }

    /**
     * Does nothing without a player or without the history flag. The position is divided by 1000
     * before saving, so a position of 95,400 is saved as 95.
     */
    private fun saveLastPoint() {
        player?.run {
            if (VodPlaySource.isPlayHistory) {
                val productId = VodPlaySource.currentSource?.extras?.get("productId") as Long
                val purchaseNo = VodPlaySource.currentSource?.extras?.get("purchaseNo") as Long
                if (purchaseNo != 0L) {
                    vodPlayChecker.saveLastPoint(productId, purchaseNo, position / 1000)
                }
            }
        }
    }

    /**
     * With a null source nothing happens. Otherwise the related list and the next/previous
     * controls are cleared first, so the PiP view offers no navigation, and then the source is
     * loaded and played.
     */
    private fun startPlayback(player: PrismPlayer, source: MediaSource2?) {
        if (source != null) {
            prismPlayerView.run {
                relatedList = null
                nextVideoMeta = null

                uiContext.useNextPrevButton.value = false
                uiContext.isPrevVideoEnabled.value = false
                uiContext.isNextVideoEnabled.value = false
            }
            player.setSource(source)
            player.play()
        }
    }

    /**
     * The purchase number is read from the shared source when polling starts, and a purchase
     * number of 0 means no polling. repeatWhen resubscribes 30 seconds after each completion, so
     * each verification follows the previous one by about 30 seconds.
     */
    private fun startPolling() {
        if (disposable == null) {
            val purchaseNo = VodPlaySource.currentSource?.extras?.get("purchaseNo") as Long
            if (purchaseNo != 0L) {
                // 30초마다 재생 권한을 재확인
                disposable = Observable.just("pollingVerify")
                        .repeatWhen { it.delay(30, TimeUnit.SECONDS) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // A false result tears the session down the same way as a logout in
                            // onProgress, and also shows a toast.
                            vodPlayChecker.playVerify(purchaseNo) { result ->
                                if (!result) {
                                    stopPolling()
                                    player?.stop()
                                    clearVodPlaySource()
                                    stopSelf()
                                    // Posting to the main looper keeps the toast on the main
                                    // thread, whatever thread calls the result callback.
                                    Handler(Looper.getMainLooper()).post {
                                        Toast.makeText(context,
                                                context.getString(com.nhn.android.kin.R.string.kin_vod_alert_no_verify),
                                                Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        }
            }
        }
    }

    /**
     * When no loop is running, this only sets the field to null again.
     */
    private fun stopPolling() {
        disposable?.dispose()
        disposable = null
    }

    /**
     * Only focus states 2 and 3 act here, and they bring the overlay back if it is hidden.
     */
    override fun onAudioFocusChange(state: Int) {
        if (state == 2 || state == 3) {
            if (!prismPlayerView.uiContext.isOverlayVisible.value) {
                overlayLayout.show(true)
            }
        }
    }

    /**
     * Every event is emitted on clickEvents first. Only types -10 and -1 are handled further.
     */
    override fun onClick(event: UiEvent) {
        clickEvents.onNext(event)
        when (event.type) {
            -10 -> {
                // Saves before clearing, because saveLastPoint reads its ids from the source that
                // clearVodPlaySource removes.
                saveLastPoint()
                stopPolling()
                clearVodPlaySource()
                stopSelf()
                isFromPipMode = false
            }
            -1 -> {
                // Polling stops before the window hides and the full-player activity starts with
                // SINGLE_TOP and NEW_TASK.
                isFromPipMode = true // PIP 모드 상태저장
                stopPolling()
                pipWindow.hide(true)
                val intent = Intent(context, VodPlaybackService.entryIntentCls).apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // This runs only when the shared source is a PlaybackRequest; otherwise a null
                // request is put on the intent. The rebuilt extras copy the play time, ids and
                // video size, and set videoLastPlayPoint to 0.
                val playbackRequest = (VodPlaySource.currentSource as? PlaybackRequest)?.let {
                    val vodContentSource = mutableMapOf<String, Any>(
                            "videoPlayTime" to (it.extras["videoPlayTime"] as Long),
                            "videoLastPlayPoint" to 0L,
                            "purchaseNo" to (it.extras["purchaseNo"] as Long),
                            "productId" to (it.extras["productId"] as Long),
                            "videoWidth" to (it.extras["videoWidth"] as Long),
                            "videoHeight" to (it.extras["videoHeight"] as Long)
                    )

                    // The playing request's own copy (inKey names it over MediaSource2.copy) keeps what its loader needs.
                    it.copy(inKey = it.inKey, extras = vodContentSource)
                }

                intent.setSource(playbackRequest)
                context.startActivity(intent)
            }
        }
    }

    /**
     * onPlayerFocusChanged uses this id and notification to call startForeground.
     */
    override fun onCreateNotification(): android.util.Pair<Int, Notification> {
        return android.util.Pair(1234, createSimpleNotification("KINClassVOD.PIP",
                R.drawable.prismplayer_pip_button,
                "Expert VOD Class",
                "Playing..."))
    }

    override fun onCreatePipWindow(): PipWindow {
        return KinVODPipWindow()
    }

    override fun onCreatePrismPlayerView(): PrismPlayerView {
        return prismPlayerView
    }

    /**
     * When the player gains focus, the service goes to the foreground and any AudioOnlyButton is
     * removed from its parent, so the PiP UI shows no audio-only control.
     */
    override fun onPlayerFocusChanged(hasFocus: Boolean, player: PrismPlayer) {
        super.onPlayerFocusChanged(hasFocus, player)
        if (hasFocus) {
            val notificationPair = onCreateNotification()
            startForeground(notificationPair.first, notificationPair.second)
            prismPlayerView.findDescendant {
                it is AudioOnlyButton
            }?.let { buttonView ->
                (buttonView.parent as? ViewGroup)?.run {
                    removeView(buttonView)
                }
            }
        }
    }

    /**
     * Runs on every progress tick and returns early while the same idNo as at construction is
     * logged in.
     */
    override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
        if (NaverLoginHelper.isLoggedIn &&
                NaverLoginHelper.idNo == userIdNo) {
            return
        } else {
            // 로그아웃 되었거나 다른 사용자로 로그인 되었다면 재생 중지
            stopPolling()
            player?.stop()
            clearVodPlaySource()
            stopSelf()
        }
    }

    /**
     * Replays the shared source and restarts polling. If the source has been cleared,
     * startPlayback plays nothing.
     */
    override fun onRequestReplay(fromClick: Boolean, replyButtonType: ReplayButtonType) {
        player?.run {
            startPlayback(this, VodPlaySource.currentSource)
            startPolling()
        }
    }

    /**
     * Both states save the position. Only FINISHED also stops polling, which a replay then
     * restarts.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        when (state) {
            PrismPlayer.State.PAUSED -> {
                saveLastPoint()
            }
            PrismPlayer.State.FINISHED -> {
                saveLastPoint()
                stopPolling()
            }
            else -> {
            }
        }
    }

    inner class KinVODPipWindow : PipWindow(context, prismPlayerView) {

        /**
         * The snap animation runs for 100 ms with this cubic Bézier interpolator.
         */
        private val snapProperties: Pair<Long, TimeInterpolator> =
                100L to PathInterpolatorCompat.create(0.55f, 0.055f, 0.675f, 0.19f)

        /**
         * The position is saved on every dismissal, but the shared source is cleared only when the
         * window is dismissed by edge overlap.
         */
        override fun onDismiss(byEdgeOverlap: Boolean) {
            saveLastPoint()
            if (byEdgeOverlap) {
                clearVodPlaySource()
            }
            super.onDismiss(byEdgeOverlap)
        }

        /**
         * Centers a window of minimum size in displayFrame. For example, with a 930x2167 frame and
         * a 558x313 minimum size, left is (930-558)/2 = 186 and top is (2167-313)/2 = 927.
         */
        override val initialFrame: Rect get() {
            val defaultSize = getMinimumSize()
            val left = (displayFrame.width() - defaultSize.x) / 2
            val top = (displayFrame.height() - defaultSize.y) / 2
            return Rect(left, top, 0, 0).resizeRect(defaultSize.x, defaultSize.y)
        }

        /**
         * The window can be scaled only while a player is attached.
         */
        override val isScalable: Boolean get() {
            return this@VodPipSession.player != null
        }

        /**
         * The ad bias is 0.5 when the display is at least as wide as it is tall and the window's
         * aspect ratio is not above 1; otherwise it is 1.
         */
        private fun onComponentBias(pipWindow: KinVODPipWindow, vodPipSession: VodPipSession) {
            val displayWidth = pipWindow.displayWidth
            val displayHeight = pipWindow.displayHeight
            (vodPipSession.prismPlayerView.uiContext as PipUiContext).apply {
                adComponentBias.value = (if (displayWidth >= displayHeight && !(pipWindow.aspectRatio > 1.0f)) {
                    0.5f
                } else {
                    1f
                })
            }
        }

        /**
         * Uses the size passed in extra, with a fixed portrait fallback when that size is absent.
         */
        override fun onMeasureDisplaySize(displaySize: Point) {
            // portrait
            displaySize.set(deviceSize?.width ?: 930, deviceSize?.height ?: 2167)
        }

        /**
         * For example, a 930x2167 display with a 16:9 ratio (about 1.78) uses the 0.6 bias, so x =
         * 558 and y = 558 / 1.78 = 313.
         */
        override fun onMeasureMinimumSize(ratio: Float, outPoint: Point) {
            val size = min(displayWidth, displayHeight)
            val bias = if (ratio > 1) {
                0.6
            } else {
                0.4
            }
            outPoint.x = (size * bias).toInt()
            outPoint.y = (outPoint.x / ratio).toInt()
        }

        /**
         * In portrait, wide content gets the full width and other content gets 60% of it, and the
         * height follows from the ratio. For example, 930 wide at 16:9 gives 930x523. In
         * landscape, the height is the display height minus 74dp, times 0.75 for wide content or
         * 0.9 otherwise, and the width follows from the ratio.
         */
        override fun onMeasureMaximumSize(contentRatio: Float, outPoint: Point) {
            val displayWidth = displayWidth
            val displayHeight = displayHeight

            val maxWidth: Int
            val maxHeight: Int
            if (displayWidth < displayHeight) {
                maxWidth = if (contentRatio > 1.0f) {
                    displayWidth
                } else {
                    (displayWidth * 0.6).toInt()
                }
                maxHeight = (maxWidth / contentRatio).toInt()
            } else {
                maxHeight = if (contentRatio > 1.0f) {
                    ((displayHeight - dpToPxInt(74, context)) * 0.75).toInt()
                } else {
                    ((displayHeight - dpToPxInt(74, context)) * 0.9).toInt()
                }
                maxWidth = (maxHeight * contentRatio).toInt()
            }
            outPoint.set(maxWidth, maxHeight)
        }

        override fun onSizeChanged(
                width: Int,
                height: Int,
                oldWidth: Int,
                oldHeight: Int,
                maxBias: Float
        ) {
            // The ad bias is recomputed only when maxBias is exactly 1.
            prismPlayerView.setScaleBias(maxBias)

            if (maxBias == 1f) {
                onComponentBias(this, this@VodPipSession)
            }
        }

        override val pressedScale: Float
            get() = 1f

        override val snapAnimationProperties: Pair<Long, TimeInterpolator> get() {
            return snapProperties
        }

        /**
         * Top and bottom always get a 16dp margin, and the left and right margins are dropped
         * while the window is maximized.
         */
        override val padding: Rect get() {
            return Rect().also {
                val margin = dpToPxInt(16, context)
                it.top += margin
                it.bottom += margin
                if (!isMaximized()) {
                    it.left += margin
                    it.right += margin
                }
            }
        }

        override val snapGravities: List<Rect> get() {
            // There are four square regions, each a quarter of the shorter display side (232 for a
            // 930-wide frame), anchored at the four combinations of 0 and 1 biases.
            val size = (min(displayFrame.width(), displayFrame.height()) * 0.25f).toInt()
            return listOf(Rect(displayFrame).resizeRect(size, size, 0f, 0f),
                    Rect(displayFrame).resizeRect(size, size, 0f, 1f),
                    Rect(displayFrame).resizeRect(size, size, 1f, 0f),
                    Rect(displayFrame).resizeRect(size, size, 1f, 1f))
        }
    }
}
