/*
 * Drives picture-in-picture for the hosting activity. It checks the PiP app-op, sends the user to
 * the PiP settings screen when the op is off, and enters PiP with a source rect and an aspect
 * ratio clamped to the allowed range. One shared params builder carries the rect, the ratio and
 * the playback actions across every update; the actions come from the ActionDelegate or from a
 * built-in set. Host resume and pause register and unregister a media-control receiver, deliver
 * any pending settings result, and toggle a paused flag that keeps a late permission grant from
 * entering PiP.
 */
package com.naver.prismplayer.ui.pip

import android.app.Activity
import android.app.AppOpsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.Rational
import android.view.View
import androidx.core.app.RemoteActionCompat
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.scheduler.scheduleAfterSeconds
import com.naver.prismplayer.ui.R
import androidx.annotation.RequiresApi

@RequiresApi(26)
open class DefaultPipCompat(
    private val activity: Activity,
    private val actionDelegate: ActionDelegate
) : PipCompat() {
    companion object {
        /**
         * Denominator used when a clamped ratio is rebuilt as a Rational, which keeps six decimal
         * digits of the double.
         */
        const val MAX_PRECISION = 1000000
        /**
         * These bounds both decide whether resolveRatio accepts the player's own size and set the
         * range that clampAspectRatio enforces.
         */
        const val MIN_ASPECT_RATIO = 0.41841
        const val MAX_ASPECT_RATIO = 2.39
    }

    /**
     * Holds the request code and the callback that wait for the user to return from the settings
     * screen. onHostResume resolves the callback, and handleActivityResult drops it when a
     * different request code arrives.
     */
    private var pendingSettingsCallback: Pair<Int, (Boolean) -> Unit>? = null

    private val mediaControlReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?
        ) {
            // Only the media_control action is handled; the action type extra defaults to 0 when
            // it is absent.
            when (intent?.action) {
                "media_control" -> {
                    actionDelegate.onActionSelected(
                        intent.getIntExtra(
                            "extra_action_type",
                            0
                        )
                    )
                }
            }
        }
    }

    private val appOpsManager by lazy {
        activity.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
    }

    /**
     * enterPictureInPictureMode fills this rect in place from the view's visible bounds. When no
     * view is passed, the rect keeps its previous bounds, or stays empty before first use.
     */
    private val sourceRect = Rect()

    /**
     * The same builder is reused for every update, so the source rect and ratio set on entry stay
     * in the params that updatePipActions and onVideoSizeChanged build later.
     */
    private val pipParamsBuilder by lazy {
        PipParamsFactory.createParamsBuilder()
    }

    private var paused = false

    private val defaultRatio = 16 to 9

    /**
     * Hook for subclasses to adjust the ratio against the source rect; the caller still clamps
     * whatever it returns.
     */
    open fun fitRatio(mediaRatio: Pair<Int, Int>, sourceRect: Rect): Pair<Int, Int> {
        return mediaRatio
    }

    private fun updatePipActions() {
        val player = player ?: return

        // Actions from the delegate take priority; an empty list falls back to the built-in set.
        var actions = actionDelegate.createRemoteActions(
            player,
            activity.maxNumPictureInPictureActions
        )

        if (actions.isEmpty()) {
            actions = buildActions(player)
        }

        // Entries beyond the activity's action limit are dropped. For example, with a limit of 2
        // the built-in list of three loses its next action.
        val remoteActions = actions.mapIndexedNotNull { index, action ->
            action.takeIf { index < activity.maxNumPictureInPictureActions }
        }.map {
            it.toRemoteAction()
        }

        // Outside PiP nothing is pushed, and the builder is left unchanged.
        if (activity.isInPictureInPictureMode) {
            activity.setPictureInPictureParams(
                pipParamsBuilder
                    .setActions(remoteActions)
                    .build()
            )
        }
    }

    override fun requestOverlayPermission(block: (Boolean) -> Unit) {
        if (canDrawOverlays()) {
            block(true)
            return
        }

        // When the op is already allowed, the callback runs at once. Otherwise it is parked under
        // 444 and fired from onHostResume after the user comes back from settings.
        pendingSettingsCallback = 444 to block
        activity.startActivityForResult(
            Intent(
                Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            ),
            444
        )
    }

    override fun enterPictureInPictureMode(
        view: View?,
        callback: (Throwable?) -> Unit
    ) {
        // Cancels the refreshes scheduled by an earlier entry.
        disposables.clear()
        view?.getGlobalVisibleRect(sourceRect)
        requestOverlayPermission {
            if (!it) {
                callback(Throwable("no permission"))
                return@requestOverlayPermission
            }

            // If the host paused while the settings screen was open, PiP is not entered and the
            // callback is never invoked.
            if (paused) {
                return@requestOverlayPermission
            }

            // resolveRatio picks the player size, the media aspect ratio or 16:9. fitRatio may
            // then adjust that choice, and clampAspectRatio keeps the result in range.
            val ratio =
                fitRatio(
                    resolveRatio(player),
                    sourceRect
                )
            val success = activity.enterPictureInPictureMode(
                pipParamsBuilder
                    .setSourceRectHint(sourceRect)
                    .setAspectRatio(
                        Rational(
                            ratio.first,
                            ratio.second
                        ).clampAspectRatio()
                    )
                    .build()
            )

            // A finished player gets its actions at once; for other states the delayed refreshes
            // below cover the update.
            if (player?.isFinished == true) {
                updatePipActions()
            }
            // Refresh the actions again after one and two seconds
            disposables.addAll(
                1.scheduleAfterSeconds { updatePipActions() },
                2.scheduleAfterSeconds { updatePipActions() }
            )

            callback(if (success) null else Throwable("fail"))
        }
    }

    override fun finishActivity() {
        // In PiP the task is moved to the back so the PiP window survives; otherwise the activity
        // is finished.
        if (isPlaybackActive()) {
            activity.moveTaskToBack(true)
        } else {
            activity.finish()
        }
    }

    override fun canDrawOverlays(): Boolean {
        // Checks the PiP app-op rather than the overlay permission, and a missing AppOpsManager
        // reads as not allowed. API 29 and above use unsafeCheckOpNoThrow; older levels use
        // checkOpNoThrow.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOpsManager?.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                activity.packageName
            ) == AppOpsManager.MODE_ALLOWED
        } else {
            appOpsManager?.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                activity.packageName
            ) == AppOpsManager.MODE_ALLOWED
        }
    }

    override fun isPlaybackActive(): Boolean {
        return activity.isInPictureInPictureMode
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int) {
        // A result with the matching code keeps the pending callback for onHostResume. Any other
        // code clears it, and so does the case where nothing is pending.
        pendingSettingsCallback
            ?.takeIf {
                requestCode == it.first
            } ?: run {
                pendingSettingsCallback = null
            }
    }

    override fun onHostResume() {
        paused = false

        activity.registerReceiverCompat(
            mediaControlReceiver,
            IntentFilter("media_control"),
            Context.RECEIVER_NOT_EXPORTED
        )

        // Delivers a fresh check result after the return from settings; clearing the field makes
        // the callback fire only once.
        pendingSettingsCallback?.second?.invoke(canDrawOverlays())
        pendingSettingsCallback = null
    }

    override fun onHostPause() {
        paused = true
        // Must pair with the registration in onHostResume, because unregistering a receiver that
        // isn't registered throws IllegalArgumentException.
        activity.unregisterReceiver(mediaControlReceiver)
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        if (!activity.isInPictureInPictureMode) {
            return
        }

        updatePipActions()
    }

    /**
     * Only width and height are used. For example, 1080x1920 gives 0.5625, which is inside the
     * range, so it is kept as is.
     */
    override fun onVideoSizeChanged(width: Int, height: Int, unusedInt: Int, unusedFloat: Float) {
        if (!activity.isInPictureInPictureMode) {
            return
        }

        activity.setPictureInPictureParams(
            pipParamsBuilder
                .setAspectRatio(
                    Rational(
                        width,
                        height
                    ).clampAspectRatio()
                )
                .build()
        )
    }

    /**
     * Always yields three actions in order: audio mode, play or pause, and next.
     */
    private fun buildActions(player: PrismPlayer): MutableList<RemoteActionCompat> = mutableListOf<RemoteActionCompat>().apply {
        add(
            createRemoteAction(
                activity,
                R.drawable.prismplayer_std_audio_mode_icon_default,
                "오디오모드",
                3
            )
        )
        // The middle action follows the state: pause while playing, otherwise play, which is
        // disabled during buffering.
        when (player.state) {
            PrismPlayer.State.PLAYING -> {
                add(
                    createRemoteAction(
                        activity,
                        R.drawable.prismplayer_std_pause_icon_default,
                        "정지",
                        2
                    )
                )
            }
            else -> {
                add(
                    createRemoteAction(
                        activity,
                        R.drawable.prismplayer_std_play_icon_default,
                        "재생",
                        1
                    ).apply {
                        isEnabled = player.state != PrismPlayer.State.BUFFERING
                    }
                )
            }
        }
        add(
            createRemoteAction(
                activity,
                R.drawable.prismplayer_std_next_icon_default,
                "다음영상",
                4
            )
        )
    }

    open fun resolveRatio(player: PrismPlayer?): Pair<Int, Int> {
        if (player == null) {
            return defaultRatio
        }

        val width = player.videoWidth ?: 0
        val height = player.videoHeight ?: 0
        // For example, 1920x1080 gives 1.78 and is returned as is. 720x1920 gives 0.375, which is
        // below 0.41841, so the media's display aspect ratio and then 16:9 are tried. A zero size
        // fails the positivity check first.
        val ratio = width.toFloat() / height

        if (width > 0 && height > 0 && (ratio >= MIN_ASPECT_RATIO && ratio <= MAX_ASPECT_RATIO)) {
            return width to height
        }

        player.media?.displayAspectRatio?.let {
            if (it.first > 0 && it.second > 0) {
                return it.first to it.second
            }
        }

        return defaultRatio
    }

    open fun Context.registerReceiverCompat(
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        flags: Int = Context.RECEIVER_EXPORTED
    ): Intent? {
        return when {
            // Flags are passed only on API 26 and above; the two-argument call has no flags
            // parameter.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                registerReceiver(
                    receiver,
                    filter,
                    flags
                )
            }
            else -> {
                registerReceiver(
                    receiver,
                    filter
                )
            }
        }
    }

    private fun Rational.clampAspectRatio(): Rational {
        // A NaN, infinite or zero ratio falls back to 16:9.
        if (isNaN || isInfinite || isZero) {
            return Rational(16, 9)
        }

        if (toDouble() in MIN_ASPECT_RATIO..MAX_ASPECT_RATIO) {
            return this
        }

        // An out-of-range ratio is pinned to the nearer bound. For example, 3.0 becomes 2.39 and
        // is rebuilt over a denominator of 1000000.
        val aspectRatio = toDouble()
            .coerceAtLeast(MIN_ASPECT_RATIO)
            .coerceAtMost(MAX_ASPECT_RATIO)

        return Rational(
            (aspectRatio * MAX_PRECISION).toInt(),
            MAX_PRECISION
        )
    }
}
