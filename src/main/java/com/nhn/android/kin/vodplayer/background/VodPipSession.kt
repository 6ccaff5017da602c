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
import animation.Easing
import com.naver.prismplayer.N1_2
import com.naver.prismplayer.q1_2
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.a
import com.naver.prismplayer.ui.component.AudioOnlyButton
import com.naver.prismplayer.ui.component.viewgroup.OverlayLayout
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.a_2
import com.naver.prismplayer.ui.pip.PipSession
import com.naver.prismplayer.ui.pip.PipWindow
import com.naver.prismplayer.utils.I
import com.nhn.android.kin.vodplayer.VodPlayCheckManager
import com.nhn.android.kin.vodplayer.VodPlaySource
import com.nhn.android.kin.vodplayer.etc.support.util.setSource
import extensions.isAdPlaying
import extensions.resize
import extensions.resizeRect
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.min

class VodPipSession(
        service: PlaybackService,
        extra: Bundle? = null
) : PipSession(service, SESSION_ID, 0, extra) {

    companion object {
        const val SESSION_ID = 1199
        // PIP 에서 풀 플레이어로 전환했는지 여부
        var isFromPipMode = false
    }

    private val prismPlayerView by lazy {
        (LayoutInflater.from(service).inflate(R.layout.prismplayer_default_pip_ui, null) as PrismPlayerView).apply {
            uiContext = PipUiContext()

            a(uiContext.streamType, uiContext.scaleBias) {
                // Content is paused here, but an ad never is. The back button is hidden while an
                // ad plays.
                if (!this@VodPipSession.player.isAdPlaying()) {
                    this@VodPipSession.player?.pause()
                }

                findViewById<View>(R.id.gladBackButton).run {
                    visibility = if (this@VodPipSession.player.isAdPlaying()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }

                findViewById<View>(R.id.adLayout).run {
                    visibility = if (this@VodPipSession.player?.h()?.q()?.k() == "GLAD") {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Reading prismPlayerView here forces its lazy inflation during construction rather than on
     * first use.
     */
    private val overlayLayout: OverlayLayout = prismPlayerView.findViewById(R.id.overlayView)
    private val clickEvents = PublishSubject.create<a_2>()
    private var vodPlayChecker = VodPlayCheckManager()
    // 디바이스 사이즈와 사용자 아이디번호
    private val deviceSize = extra?.getSize("displaySize")
    private var userIdNo = com.navercorp.naver_login_android.a_2.d()
    private var disposable: Disposable? = null

    /**
     * Keep this below the declaration of disposable. Properties and init blocks run in source
     * order, so a later `disposable = null` initializer would drop the subscription started here.
     */
    init {
        startPolling()
    }

    private fun clearVodPlaySource() {
        VodPlaySource.currentSource = null
        VodPlaySource.seekTo = 0
        VodPlaySource.isPlayHistory = false
    }

    private fun saveLastPoint() {
        player?.run {
            if (VodPlaySource.isPlayHistory) {
                val productId = VodPlaySource.currentSource?.m()?.get("productId") as Long
                val purchaseNo = VodPlaySource.currentSource?.m()?.get("purchaseNo") as Long
                if (purchaseNo != 0L) {
                    // Integer division by 1000, e.g. 95,500 becomes 95. This runs only for
                    // play-history sources with a nonzero purchaseNo.
                    vodPlayChecker.saveLastPoint(productId, purchaseNo, n() / 1000)
                }
            }
        }
    }

    private fun startPlayback(player: PrismPlayer, source: q1_2?) {
        if (source != null) {
            // Related and next-video data are cleared and the prev/next buttons disabled before
            // the new source loads. A null source changes nothing.
            prismPlayerView.run {
                relatedList = null
                nextVideoMeta = null

                uiContext.useNextPrevButton.h(false)
                uiContext.isPrevVideoEnabled.h(false)
                uiContext.isNextVideoEnabled.h(false)
            }
            player.C(source)
            player.i()
        }
    }

    private fun startPolling() {
        // Only one subscription runs at a time, and none when purchaseNo is 0. The first check
        // runs on subscribe, then each next one 30 seconds after the previous completes. observeOn
        // makes playVerify run on the main thread.
        if (disposable == null) {
            val purchaseNo = VodPlaySource.currentSource?.m()?.get("purchaseNo") as Long
            if (purchaseNo != 0L) {
                // 30초마다 재생 권한을 재확인
                disposable = Observable.just("pollingVerify")
                        .repeatWhen { it.delay(30, TimeUnit.SECONDS) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            vodPlayChecker.playVerify(purchaseNo) { result ->
                                if (!result) {
                                    // Polling stops first so that no further check fires while
                                    // playback and the source are torn down.
                                    stopPolling()
                                    player?.stop()
                                    clearVodPlaySource()
                                    stopSelf()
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
     * Resetting to null lets startPolling subscribe again, e.g. on replay.
     */
    private fun stopPolling() {
        disposable?.dispose()
        disposable = null
    }

    override fun onAudioFocusChange(state: Int) {
        if (state == 2 || state == 3) {
            if (!prismPlayerView.uiContext.isOverlayVisible.e()) {
                overlayLayout.H(true)
            }
        }
    }

    override fun onClick(event: a_2) {
        clickEvents.onNext(event)
        when (event.b()) {
            -10 -> {
                // The last point is saved before the source is cleared, since saveLastPoint reads
                // VodPlaySource.
                saveLastPoint()
                stopPolling()
                clearVodPlaySource()
                stopSelf()
                isFromPipMode = false
            }
            -1 -> {
                isFromPipMode = true // PIP 모드 상태저장
                stopPolling()
                pipWindow.hide(true)
                // NEW_TASK is needed to start an activity from a service context. SINGLE_TOP
                // reuses the full player if it is already on top.
                val intent = Intent(context, VodPlaybackService.entryIntentCls).apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // The request restarts at videoLastPlayPoint 0. With no current source, null is
                // handed to setSource.
                val playbackRequest = VodPlaySource.currentSource?.let {
                    val vodContentSource = mutableMapOf<String, Any?>(
                            "videoPlayTime" to (it.m()["videoPlayTime"] as Long),
                            "videoLastPlayPoint" to 0L,
                            "purchaseNo" to (it.m()["purchaseNo"] as Long),
                            "productId" to (it.m()["productId"] as Long),
                            "videoWidth" to (it.m()["videoWidth"] as Long),
                            "videoHeight" to (it.m()["videoHeight"] as Long)
                    )

                    N1_2(
                            mediaId = it.n(),
                            token = it.P(),
                            apiStage = it.M(),
                            mediaFormat = it.L(),
                            retryCount = it.R(),
                            extras = vodContentSource
                    )
                }

                intent.setSource(playbackRequest)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreateNotification(): android.util.Pair<Int, Notification> {
        // The id 1234 is the one passed to startForeground in onPlayerFocusChanged.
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

    override fun onPlayerFocusChanged(hasFocus: Boolean, player: PrismPlayer) {
        super.onPlayerFocusChanged(hasFocus, player)
        if (hasFocus) {
            // Goes foreground with the id and notification from onCreateNotification, then removes
            // the audio-only button from the PIP view.
            val notificationPair = onCreateNotification()
            startForeground(notificationPair.first, notificationPair.second)
            prismPlayerView.I {
                it is AudioOnlyButton
            }?.let { buttonView ->
                (buttonView.parent as? ViewGroup)?.run {
                    removeView(buttonView)
                }
            }
        }
    }

    override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
        // Checked on every progress tick against userIdNo, which is captured when the session is
        // built.
        if (com.navercorp.naver_login_android.a_2.m() &&
                com.navercorp.naver_login_android.a_2.d() == userIdNo) {
            return
        } else {
            // 로그아웃 되었거나 다른 사용자로 로그인 되었다면 재생 중지
            stopPolling()
            player?.stop()
            clearVodPlaySource()
            stopSelf()
        }
    }

    override fun onRequestReplay(fromClick: Boolean, replyButtonType: ReplayButtonType) {
        player?.run {
            startPlayback(this, VodPlaySource.currentSource)
            // FINISHED stops polling, so a replay starts it again. startPolling does nothing if a
            // subscription is still active.
            startPolling()
        }
    }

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

        private val snapAnimationProperties: Pair<Long, TimeInterpolator> =
                100L to Easing.cubicBezier(0.55f, 0.055f, 0.675f, 0.19f)

        override fun onDismiss(byEdgeOverlap: Boolean) {
            // Saved before any clearing, since saveLastPoint reads VodPlaySource. The source is
            // cleared only on an edge-overlap dismiss; any other dismiss keeps it.
            saveLastPoint()
            if (byEdgeOverlap) {
                clearVodPlaySource()
            }
            super.onDismiss(byEdgeOverlap)
        }

        override fun getInitialFrame(): Rect {
            val defaultSize = getMinimumSize()
            // Centers the minimum-size frame, e.g. a 1080-wide display with a 648 minimum gives
            // left = 216.
            val left = (displayFrame.width() - defaultSize.x) / 2
            val top = (displayFrame.height() - defaultSize.y) / 2
            return Rect(left, top, 0, 0).resize(defaultSize.x, defaultSize.y)
        }

        override fun isScalable(): Boolean {
            return this@VodPipSession.player != null
        }

        private fun onComponentBias(pipWindow: KinVODPipWindow, vodPipSession: VodPipSession) {
            val displayWidth = pipWindow.displayWidth
            val displayHeight = pipWindow.displayHeight
            (vodPipSession.prismPlayerView.uiContext as PipUiContext).apply {
                // 0.5 for a display at least as wide as tall showing content no wider than square;
                // 1 otherwise.
                adComponentBias.f(if (displayWidth >= displayHeight && !(pipWindow.aspectRatio > 1.0f)) {
                    0.5f
                } else {
                    1f
                })
            }
        }

        override fun onMeasureDisplaySize(displaySize: Point) {
            // portrait
            displaySize.set(deviceSize?.width ?: 930, deviceSize?.height ?: 2167)
        }

        /**
         * Example on a 1080×2340 display: at ratio 1.778 this gives 1080 × 0.6 = 648 wide and 648
         * / 1.778 = 364 high. Ratio 1 gives 432×432.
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

        override fun onMeasureMaximumSize(contentRatio: Float, outPoint: Point) {
            val displayWidth = displayWidth
            val displayHeight = displayHeight

            val maxWidth: Int
            val maxHeight: Int
            // In portrait, wide content takes the full width and other content 60%, with height
            // following the ratio; e.g. 1080 at 1.778 gives 1080×607. In landscape, the height is
            // capped at 75% or 90% of the display height less c(74, context), and the width is
            // derived from it.
            if (displayWidth < displayHeight) {
                maxWidth = if (contentRatio > 1.0f) {
                    displayWidth
                } else {
                    (displayWidth * 0.6).toInt()
                }
                maxHeight = (maxWidth / contentRatio).toInt()
            } else {
                maxHeight = if (contentRatio > 1.0f) {
                    ((displayHeight - com.naver.prismplayer.ui.utils.a_2.c(74, context)) * 0.75).toInt()
                } else {
                    ((displayHeight - com.naver.prismplayer.ui.utils.a_2.c(74, context)) * 0.9).toInt()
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
            prismPlayerView.scaleBias = maxBias

            // The component bias is recomputed only at full scale.
            if (maxBias == 1f) {
                onComponentBias(this, this@VodPipSession)
            }
        }

        override val pressedScale: Float
            get() = 1f

        override fun getSnapAnimationProperties(): Pair<Long, TimeInterpolator> {
            return snapAnimationProperties
        }

        override fun getPadding(): Rect {
            return Rect().also {
                val margin = com.naver.prismplayer.ui.utils.a_2.c(16, context)
                it.top += margin
                it.bottom += margin
                // Side margins are dropped while maximized, so the window may span the full width.
                if (!isMaximized) {
                    it.left += margin
                    it.right += margin
                }
            }
        }

        override fun getSnapGravities(): List<Rect> {
            // Four corner squares, each a quarter of the shorter display side, e.g. 1080 gives
            // 270.
            val size = (min(displayFrame.width(), displayFrame.height()) * 0.25f).toInt()
            return listOf(Rect(displayFrame).resizeRect(size, size, 0f, 0f),
                    Rect(displayFrame).resizeRect(size, size, 0f, 1f),
                    Rect(displayFrame).resizeRect(size, size, 1f, 0f),
                    Rect(displayFrame).resizeRect(size, size, 1f, 1f))
        }
    }
}
