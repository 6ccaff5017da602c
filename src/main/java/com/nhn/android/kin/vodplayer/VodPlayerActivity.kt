/*
 * Plays one video source passed in by intent in a player view and keeps the shared VodPlaySource
 * state (current source, resume point, history flag) in step with it. onCreate reads the source
 * and notes whether it differs from the previous one. It then binds the UI, takes player focus and
 * lays out the view, and the focus callback chooses whether to start, restart or continue
 * playback. Lifecycle callbacks suspend and reload the player, and while the activity is resumed a
 * purchase check every 30 seconds can stop playback. Player state changes, UI clicks and the
 * overlay permission flow lead to saving the last position, a resume prompt, picture-in-picture or
 * closing.
 */
package com.nhn.android.kin.vodplayer

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.transition.TransitionManager
import android.util.Size
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.component.viewgroup.AutoCamLayout
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEvent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.option.DefaultDialogDelegate
import com.naver.prismplayer.ui.option.OptionDialog
import com.naver.prismplayer.ui.pip.PipSession
import com.naver.prismplayer.ui.render.HoverZoomLayout
import com.naver.prismplayer.ui.render.PinchZoomLayout
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.utils.findDescendant
import com.nhn.android.kin.R
import com.nhn.android.kin.databinding.ActivityVodPlayerBinding
import com.nhn.android.kin.flutter.FlutterLogger
import com.nhn.android.kin.vodplayer.background.VodPipSession
import com.nhn.android.kin.vodplayer.background.VodPlaybackService
import com.nhn.android.kin.vodplayer.etc.VodAlertDialogDoubleButton
import com.nhn.android.kin.vodplayer.etc.VodAlertDialogSingleButton
import com.nhn.android.kin.vodplayer.etc.support.util.match
import com.nhn.android.kin.vodplayer.etc.support.util.matchWidth
import com.nhn.android.kin.vodplayer.etc.support.util.getSource
import com.nhn.android.kin.vodplayer.etc.support.util.setSystemUiVisibility

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 비디오 재생 액티비티
 */
class VodPlayerActivity : AppCompatActivity(), EventListener, UiEventListener {

    // binding
    private lateinit var binding: ActivityVodPlayerBinding
    
    /**
     * Set from the current configuration in initUi. It is the default orientation for
     * updateLayout, and onResume uses it to reapply the landscape system UI setting.
     */
    private var portrait: Boolean = true
    /**
     * Starts true, so updateLayout fills the parent until setFullscreen changes it; only a
     * portrait, non-fullscreen layout uses the video's aspect ratio.
     */
    private var isFullscreen: Boolean = true

    // views and layouts
    private lateinit var prismPlayerView: PrismPlayerView
    private lateinit var root: ConstraintLayout
    /**
     * Request code and callback of a pending overlay-permission request; checkOverlayPermission
     * stores it and onActivityResult answers and clears it.
     */
    private var permissionResponse: Pair<Int, (Boolean) -> Unit>? = null
    private var backgroundImageView: ImageView? = null

    // player
    private var playerFocus: PlayerFocus? = null

    /**
     * Zero until the player reports a size. Zero makes updateLayout fall back to 16:9 and marks
     * the first onVideoSizeChanged as not animated.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    /**
     * Bounds for the portrait player ratio: anything wider than 16:9 is clamped to 16:9, and
     * anything square or narrower is clamped to 1:1.
     */
    private val maxRatio = 16 / 9f
    private val minRatio = 1f

    /**
     * stopped is set in onStop and cleared in onStart, and while it is set startPlayback does
     * nothing. suspended records that onStop stopped the player, so onStart reloads it.
     */
    private var stopped = false
    private var suspended = false
    private lateinit var deviceSize: Point

    // 구매 검증 폴링
    private var diposable: Disposable? = null
    // 다른 영상으로 바뀐 경우
    private var isChangeVideo = false

    private val vodPlayChecker = VodPlayCheckManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVodPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        deviceSize = getScreenPoint(this)

        val source = getSource(intent)
        // Without a readable source nothing can play, so the shared state is reset and the
        // activity closes before any UI or player setup.
        if (source == null) {
            clearVodPlaySource()
            finish()
            return
        }

        // Compared before the stored source is overwritten, so initPlayer can tell a new video
        // from a return to the one already playing.
        if (source.id != VodPlaySource.currentSource?.id) isChangeVideo = true
        VodPlaySource.currentSource = source

        // The stored last point is in seconds and seekTo is in milliseconds, so 90 becomes 90000.
        // The cast needs the extra to be present as a Long.
        val lastPlayPoint = VodPlaySource.currentSource!!.extras["videoLastPlayPoint"] as Long
        if(lastPlayPoint > 0) VodPlaySource.seekTo = lastPlayPoint * 1000

        // Order matters: initUi binds root and prismPlayerView, which initPlayer and updateLayout
        // then use.
        initUi(source)
        initPlayer()
        updateLayout(animation = false)
        initKinHistory()
        // Cleared so that checkToContinue may show the resume prompt for playback started here.
        VodPipSession.isFromPipMode = false
    }

    private fun initUi(source: MediaSource2) {
        val videoWidth = source.extras["videoWidth"] as Long
        val videoHeight = source.extras["videoHeight"] as Long

        // A square or wider video requests landscape and a taller one requests portrait; for
        // example, 720x1280 requests portrait.
        if (videoWidth >= videoHeight) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            portrait = false
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            portrait = true
        }

        root = binding.vodRoot
        prismPlayerView = binding.vodPrismPlayerView
        backgroundImageView = binding.vodBackgroundImageView
        // Overwrites the value just set with the orientation the configuration reports now, which
        // can still differ from the one just requested.
        portrait = resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT

        initExperimentalUi()
    }

    /**
     * Rebuilds the player view constraints starting from the current ones. In portrait and not
     * fullscreen, the view spans the width, sits at the top and gets a height ratio: 1280x720
     * (1.78) gives H,16:9, 720x1280 (0.56) gives H,1:1 and 1200x900 gives H,1200:900. Otherwise
     * the view fills the parent.
     */
    private fun updateLayout(portrait: Boolean = this.portrait, animation: Boolean = true) {
        val cl = ConstraintSet()
        cl.clone(root)
        root.setSystemUiVisibility(!portrait)
        if (portrait && !isFullscreen) {
            val videoWidth = videoWidth
            val videoHeight = videoHeight
            val videoRatio =
                if (videoWidth == 0 || videoHeight == 0) maxRatio else videoWidth / videoHeight.toFloat()
            val playerRatio =
                if (videoRatio >= maxRatio) "H,16:9" else if (videoRatio <= minRatio) "H,1:1" else "H,$videoWidth:${videoHeight}"
            cl.apply {
                clear(binding.vodPrismPlayerView.id)
                matchWidth(cl, binding.vodPrismPlayerView.id, ConstraintLayout.LayoutParams.PARENT_ID)
                connect(binding.vodPrismPlayerView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                setDimensionRatio(binding.vodPrismPlayerView.id, playerRatio)
            }
        } else {
            cl.apply {
                clear(binding.vodPrismPlayerView.id)
                match(cl, binding.vodPrismPlayerView.id, ConstraintLayout.LayoutParams.PARENT_ID)
            }
        }

        // The delayed transition has to begin before applyTo so that the constraint change is
        // animated.
        if (animation) TransitionManager.beginDelayedTransition(root)
        cl.applyTo(root)
    }

    override fun onResume() {
        super.onResume()
        prismPlayerView.resumeVideo()
        // Polling runs only while the activity is resumed; startPolling ignores repeated calls
        // while a subscription exists.
        startPolling()
        if (!portrait) root.setSystemUiVisibility(true)
    }

    override fun onPause() {
        super.onPause()
        stopPolling()
        prismPlayerView.pauseVideo()
    }

    override fun onStart() {
        super.onStart()
        if (stopped) {
            stopped = false
            // Coming back from stop, any running service session from releaseExclusiveSessions'
            // list is stopped before playback is used again.
            releaseExclusiveSessions()
        }

        if (suspended) {
            suspended = false
            // onStop stopped the player, so here it is reloaded but left paused with the overlay
            // shown.
            getPlayer()?.apply {
                reload()
                pause()
            }
            prismPlayerView.overlayLayout?.show(false)
        }
    }

    override fun onStop() {
        super.onStop()
        stopped = true

        // 다른 세션 열린 경우, 더 이상 suspend 하지 않음.
        if (PlaybackService.isRunning(1199)) return

        // Reached only when that service session is not running; otherwise suspended stays false
        // and onStart does not reload the player.
        getPlayer()?.let {
            it.stop()
            suspended = true
        }
    }

    /**
     * Takes player focus at priority 10. When the callback reports valid, this activity attaches
     * as a listener and view: an idle or stopped player starts the current source, a playing
     * player is restarted if the source changed, and otherwise its position becomes the resume
     * point offered by checkToContinue. Other states are left alone. When the callback is not
     * valid, the listeners and view are detached.
     */
    private fun initPlayer() {
        releaseExclusiveSessions()
        PlayerFocus.take(10) { focus, valid, player ->
            playerFocus = focus
            if (valid) {
                player.addEventListener(this@VodPlayerActivity)
                prismPlayerView.addUiEventListener(this@VodPlayerActivity)
                prismPlayerView.attachPlayer(player)

                if (player.state == PrismPlayer.State.IDLE || player.state == PrismPlayer.State.STOPPED) {
                    startPlayback(VodPlaySource.currentSource!!)
                } else if (player.state == PrismPlayer.State.PLAYING && isChangeVideo) {
                    isChangeVideo = false
                    player.stop()
                    startPlayback(VodPlaySource.currentSource!!)
                } else if (player.state == PrismPlayer.State.PLAYING && !isChangeVideo) {
                    VodPlaySource.seekTo = player.position
                    checkToContinue()
                }
            } else {
                player.removeEventListener(this@VodPlayerActivity)
                prismPlayerView.removeUiEventListener(this@VodPlayerActivity)
                prismPlayerView.detachPlayer()
            }
        }
    }

    /**
     * Does nothing after onStop or without focus. It clears the next-video metadata and disables
     * the previous/next buttons before setting the source and playing.
     */
    private fun startPlayback(source: MediaSource2) {
        if (stopped) return
        val player = getPlayer() ?: return
        prismPlayerView.nextVideoMeta = null
        prismPlayerView.uiContext.useNextPrevButton.value = false
        prismPlayerView.uiContext.isPrevVideoEnabled.value = false
        prismPlayerView.uiContext.isNextVideoEnabled.value = false
        player.setSource(source)
        player.play()
    }

    /**
     * For each listed service id that is running, it sets keep-alive 1 once on the priority-10
     * focus before the first stop, then stops that service.
     */
    private fun releaseExclusiveSessions() {
        var focusRemoved = false
        listOf(1199).forEach {
            if (PlaybackService.isRunning(it)) {
                if (!focusRemoved) {
                    PlayerFocus.findByPriority(10)
                        ?.setKeepAlive(1L)
                    focusRemoved = true
                }
                PlaybackService.stop(baseContext, it)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs while player focus is still held, because saveLastPoint reads the player through
        // playerFocus and focusRelease clears it.
        saveLastPoint()
        clearVodPlaySource()
        focusRelease()
        finish()
    }

    /**
     * Names this activity as the service's entry class, then starts the service with the player
     * view as the picture-in-picture target and the screen size from onCreate as displaySize.
     */
    private fun startPip() {
        VodPlaybackService.entryIntentCls = VodPlayerActivity::class.java
        val args = PipSession.withTargetView(Bundle(), prismPlayerView).apply {
            putSize("displaySize", Size(deviceSize.x, deviceSize.y))
        }

        PlaybackService.startWithCallback(applicationContext, 1199, args) { _, exception ->
            val enterPipMode: Boolean = exception == null
            // Only a start without an exception finishes this activity, and it finishes without a
            // transition animation.
            if (enterPipMode) vodFinish(true)
        }
    }

    private fun setFullscreen(value: Boolean) {
        prismPlayerView.setFullScreenMode(value)
        if (isFullscreen != value) {
            getPlayer()?.takeIf { it.isPlaying }?.let {
                prismPlayerView.overlayLayout?.hide(false)
            }
        }
        isFullscreen = value
    }

    override fun onRequestReplay(fromClick: Boolean, replyButtonType: ReplayButtonType) {
        // Plays the current source again and restarts polling, which stopPolling ended when the
        // FINISHED state arrived.
        startPlayback(VodPlaySource.currentSource!!)
        startPolling()
    }

    private fun focusRelease() {
        // Clearing playerFocus also makes getPlayer return null, so later save or playback calls
        // do nothing.
        playerFocus?.let {
            it.release()
            playerFocus = null
        }
    }

    private fun getPlayer(): PrismPlayer? = playerFocus?.player

    /**
     * Inserts an AutoCamLayout directly above the first hover or pinch zoom layout in that
     * layout's parent and sizes it to the parent, so it draws over the video. It returns without
     * change if no such layout or parent is found.
     */
    private fun initExperimentalUi() {
        val prismPlayerView = prismPlayerView
        val view = prismPlayerView.findDescendant {
            it is HoverZoomLayout || it is PinchZoomLayout
        } ?: return

        val overlayRoot = view.parent as? ViewGroup ?: return

        val index = overlayRoot.indexOfChild(view)

        if (index < 0) return

        val trackingOverlay = AutoCamLayout(this)
        overlayRoot.addView(trackingOverlay, index+1, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    /**
     * Calls block at once when the answer is known. Otherwise it opens the system
     * overlay-permission screen for this package and stores block so onActivityResult can answer
     * it.
     */
    private fun checkOverlayPermission(block: (Boolean) -> Unit) {
        val context = baseContext
        if (context == null) {
            block(false)
            return
        }

        if (Settings.canDrawOverlays(context)) {
            block(true)
            return
        }

        val requestCode = Math.random().toInt() % 20 + 10
        permissionResponse = requestCode to block
        @Suppress("DEPRECATION")
        startActivityForResult(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}")),
            requestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The permission is checked again instead of trusting resultCode, and the pending request
        // is cleared so it is answered only once.
        if (requestCode == permissionResponse?.first) {
            permissionResponse?.second?.invoke(
                baseContext?.let { Settings.canDrawOverlays(it) } ?: false
            )
            permissionResponse = null
        }
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        saveLastPoint()
        focusRelease()
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Evaluated before the new size is stored, so only the first reported size skips the
        // animation. post defers the layout update to the view's message queue.
        val firstSizeChange = videoWidth == 0 || videoHeight == 0
        videoWidth = width
        videoHeight = height

        root.post {
            updateLayout(animation = !firstSizeChange)
        }
    }

    /**
     * PAUSED saves the resume point, PLAYING may show the resume prompt, FINISHED ends purchase
     * polling and ERROR is logged.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        when (state) {
            PrismPlayer.State.PAUSED -> saveLastPoint()
            PrismPlayer.State.PLAYING -> checkToContinue()
            PrismPlayer.State.FINISHED -> stopPolling()
            PrismPlayer.State.ERROR -> FlutterLogger.error("[VodPlayerActivity] onStateChanged", "PrismPlayer.State.ERROR")
            else -> {}
        }
    }
    
    @Suppress("DEPRECATION")
    private fun checkToContinue() {
        // Shown only when a resume point exists and playback did not come from picture-in-picture;
        // playback stays paused while the dialog is open.
        if (VodPlaySource.seekTo > 0 && VodPipSession.isFromPipMode.not()) {
            getPlayer()?.pause()
            val message = SpannableString(getString(R.string.kin_vod_alert_has_last_play_point))
            message.setSpan(ForegroundColorSpan(Color.BLUE), 26, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            VodAlertDialogDoubleButton.create(message, R.string.kin_vod_alert_btn_play_first, R.string.kin_vod_alert_btn_play_continue, true) {
                // true seeks to the saved point and false seeks to zero. Either way seekTo is
                // reset to 0, so later PLAYING states do not prompt again.
                if (it) {
                    getPlayer()?.seekTo(VodPlaySource.seekTo)
                    getPlayer()?.play()
                } else {
                    getPlayer()?.seekTo(0)
                    getPlayer()?.play()
                }
                VodPlaySource.seekTo = 0
            }
                .show(supportFragmentManager, "toContinueAlert")
        }
    }

    /**
     * Runs only when the source has a non-zero Long purchaseNo and no subscription is active. The
     * first check runs at once, then again 30 seconds after each emission completes; it is
     * subscribed on the io scheduler and delivered on the main thread. A failed check stops
     * polling and the player, then shows a dialog whose callback clears shared state and closes.
     */
    private fun startPolling() {
        if (diposable != null) return

        val purchaseNo = VodPlaySource.currentSource?.extras?.get("purchaseNo") as? Long
        if (purchaseNo != null && purchaseNo != 0L) {
            diposable = Single.just("pollingVerify")
                .repeatWhen { it.delay(30, TimeUnit.SECONDS) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    vodPlayChecker.playVerify(purchaseNo) { verified ->
                        if (!verified) {
                            stopPolling()
                            getPlayer()?.stop()
                            VodAlertDialogSingleButton.create(R.string.kin_vod_alert_can_not_play, R.string.kin_vod_alert_no_verify, true) {
                                clearVodPlaySource()
                                finish()
                            }.show(supportFragmentManager, "permissionAlert")
                        }
                    }
                }
        }
    }

    private fun stopPolling() {
        // Nulling the field lets startPolling subscribe again later.
        diposable?.dispose()
        diposable = null
    }

    /**
     * Asks whether history is recorded for this product and purchase; the answer decides whether
     * saveLastPoint saves anything. Both extras must be present as Longs for the casts.
     */
    private fun initKinHistory() {
        val productId = VodPlaySource.currentSource?.extras?.get("productId") as Long
        val purchaseNo = VodPlaySource.currentSource?.extras?.get("purchaseNo") as Long

        vodPlayChecker.playHistory(productId, purchaseNo) {
            VodPlaySource.isPlayHistory = it
        }
    }

    /**
     * Needs player focus, and saves only when history is on and purchaseNo is non-zero. The
     * position is saved in seconds, so 125400 ms saves 125.
     */
    private fun saveLastPoint() {
        getPlayer()?.let {
            if (VodPlaySource.isPlayHistory) {
                val productId = VodPlaySource.currentSource?.extras?.get("productId") as Long
                val purchaseNo = VodPlaySource.currentSource?.extras?.get("purchaseNo") as Long
                if (purchaseNo != 0L) vodPlayChecker.saveLastPoint(productId, purchaseNo, (it.position / 1000))
            }
        }
    }

    private fun vodFinish(withoutTransition: Boolean = false) {
        finish()
        // overridePendingTransition(0, 0) right after finish removes the exit animation.
        if (withoutTransition) overridePendingTransition(0, 0)
    }

    /**
     * Resets the shared playback state so the next launch sees no previous source, resume point or
     * history flag, and its source therefore counts as a changed video.
     */
    internal fun clearVodPlaySource() {
        VodPlaySource.currentSource = null
        VodPlaySource.seekTo = 0
        VodPlaySource.isPlayHistory = false
    }

    /**
     * Event types -10 and -1 close like a back press, saving first while focus is held. -5 starts
     * picture-in-picture once overlay permission is granted, -3 shows the option dialog with the
     * default menu types, and other types are ignored.
     */
    override fun onClick(event: UiEvent) {
        when (event.type) {
            -10, -1 -> {
               saveLastPoint()
               clearVodPlaySource()
               focusRelease()
               finish()
            }

            -5 -> {
                checkOverlayPermission {
                    if (it) startPip()
                }
            }

            -3 -> {
                supportFragmentManager.run {
                    DefaultDialogDelegate
                        .showWithMenu(
                            this,
                            prismPlayerView.uiContext,
                            OptionDialog.defaultMenuTypes.toMutableList()
                        )
                }
            }

            else -> {}
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onError(e: PrismPlayerException) {
        FlutterLogger.error("[VodPlayerActivity] onError", "code - ${e.errorCode}, message - ${e.errorMessage}")
    }
}
