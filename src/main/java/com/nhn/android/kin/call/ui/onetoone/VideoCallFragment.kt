/*
 * Runs the one-to-one video call screen: it decides which CallVideoView carries the local and the
 * remote stream from the connection state, a fullscreen toggle and picture-in-picture mode, and
 * rearranges controls, timers and the floating video as VideoCallViewModel LiveData changes.
 * Lifecycle callbacks forward pause and resume to the view model, and onPause turns leaving the
 * screen into PiP while the call is unfinished. onStop flags that the activity must be brought
 * back, and onPictureInPictureModeChanged consumes that flag when PiP ends. Most state changes
 * funnel into invalidateVideoViews, which uses the two current-view fields to avoid reattaching a
 * view that is already bound.
 */
package com.nhn.android.kin.call.ui.onetoone

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.util.Rational
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import android.app.PictureInPictureParams
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.databinding.VideoCallFragmentBinding
import com.nhn.android.kin.call.domain.model.AlertReason
import com.nhn.android.kin.call.domain.model.CallConnectionState
import com.nhn.android.kin.call.presentation.onetoone.CallViewModel
import com.nhn.android.kin.call.presentation.onetoone.CounselingTimeoutType
import com.nhn.android.kin.call.presentation.onetoone.VideoCallViewModel
import com.nhn.android.kin.call.ui.DragHandler
import com.nhn.android.kin.call.ui.dialog.KinDialog
import com.nhn.android.kin.call.ui.onetoone.widget.CallVideoView
import com.nhn.android.kin.call.ui.onetoone.widget.CallVideoViewType
import com.nhn.android.kin.call.ui.util.PipUtil
import com.nhn.android.kin.call.ui.util.dp
import com.nhn.android.kin.call.ui.util.isInPictureInPictureModeCompat
import com.nhn.android.kin.call.ui.util.isInteractive
import com.nhn.android.kin.call.ui.util.toPx

/**
 * Must be hosted by an activity whose CallViewModel is a VideoCallViewModel and which can enter
 * picture-in-picture.
 */
class VideoCallFragment : Fragment() {

    private val _viewModel: CallViewModel by activityViewModels()
    /**
     * The cast throws if the activity-scoped view model is any other CallViewModel subtype.
     */
    private val callViewModel: VideoCallViewModel get() = _viewModel as VideoCallViewModel

    private var _binding: VideoCallFragmentBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding: VideoCallFragmentBinding
        get() = _binding!!

    /**
     * Set in onViewCreated; translateFloatingVideoViewToCorner uses it unchecked, so it must not
     * run earlier, while onPictureInPictureModeChanged checks isInitialized first.
     */
    private lateinit var floatingViewDragDelegate: DragHandler
    /**
     * The views currently bound to each stream; setMyVideoView and setPeerVideoView compare
     * against them to skip redundant reattaches and to free a view the other stream holds.
     */
    private var currentMyVideoView: CallVideoView? = null
    private var currentPeerVideoView: CallVideoView? = null
    /**
     * Set in onStop while the call is unfinished and cleared once, the next time PiP is left.
     */
    private var isNeedRestoreActivity = false
    /**
     * Flipped by tapping the floating video; it swaps which slot shows the local stream once
     * connected.
     */
    private var isMyVideoFullscreen = false

    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Turning the screen off pauses the local camera; onStart or onResume resumes it.
            callViewModel.pauseMyVideo()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with unregisterReceiver in onDetach, so each attach registers the receiver
        // exactly once.
        context.registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))

        if (context is Activity) {
            val activity = requireActivity()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Tied to the activity's lifecycle, so back presses become a PiP request instead of
            // leaving the call.
            activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The isOrientationPortrait observer reacts by snapping the floating video back to a
        // corner.
        callViewModel.setOrientationPortrait(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VideoCallFragmentBinding.inflate(layoutInflater)
        // The binding is kept in _binding for the rest of the fragment.
        return binding.root
    }

    override fun onDetach() {
        // Both streams are unbound before the receiver and back callback go, and the orientation
        // lock is released.
        detachMyVideoView()
        detachPeerVideoView()
        context?.unregisterReceiver(screenOffReceiver)
        backPressedCallback.remove()
        if (context is Activity) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // PiP mode may have changed while paused, so the video layers are recomputed before
        // resuming the camera.
        invalidateVideoViews()
        callViewModel.resumeMyVideo()
    }

    override fun onPause() {
        // A running call on an interactive screen goes to PiP instead of pausing the camera; a
        // finished call or a non-interactive screen pauses the local video.
        if (!isFinished() && activity?.isInteractive() == true) {
            enterPictureInPictureMode()
        } else {
            callViewModel.pauseMyVideo()
        }
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        callViewModel.resumeMyVideo()
    }

    override fun onStop() {
        if (!isFinished()) {
            // PiP 종료 시 액티비티를 다시 띄우고 카메라를 재시작하도록 표시한다.
            isNeedRestoreActivity = true
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before anything reads or replaces the groups' referenced ids.
        applyDfmWorkaround()

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = callViewModel

        // Placeholder text until the chronometer starts counting.
        binding.chronometerConnectingTime.text = getString(R.string.state_preparing)

        binding.ivPip.run {
            // Without PiP support the button is dropped from the controls group so toggling
            // controls never shows it again.
            if (context != null && !PipUtil.isSupportPictureInPictureMode(context)) removePipButton()
            setOnClickListener {
                if (PipUtil.isSupportPictureInPictureMode(requireActivity())) {
                    enterPictureInPictureMode()
                } else {
                    KinDialog.createAlert(requireActivity(), "미지원 단말입니다.")?.show()
                }
            }
        }

        binding.clRootView.setOnClickListener {
            callViewModel.toggleControlEnabled()
        }

        // Fires on every layout pass of the move area, keeping the floating video in a corner
        // after size changes.
        binding.vFloatingViewMoveArea.viewTreeObserver.addOnGlobalLayoutListener {
            // PiP 모드가 아닐 때 레이아웃이 바뀌면 플로팅 비디오를 모서리로 되돌린다.
            if (!isInPictureInPictureMode()) translateFloatingVideoViewToCorner()
        }

        binding.vFloatingVideo.setOnClickListener {
            isMyVideoFullscreen = !isMyVideoFullscreen
            invalidateVideoViews()
        }

        // The subclass only adjusts the vertical target; other corner logic stays in DragHandler.
        floatingViewDragDelegate = object : DragHandler() {

            override fun calculateTranslationTargetY(cornerGravity: Int): Float {
                return super.calculateTranslationTargetY(cornerGravity).let { baseDy ->
                    binding.chronometerConnectingTimeSmall.run {
                        // Only the top-start corner is pushed down, and only while the small
                        // chronometer shows. Example: baseDy 40, chronometer bottom 100, and
                        // 13.dp.toPx() at 39 give 40 + 61 = 101, so the video sits below the
                        // timer.
                        if (visibility == View.VISIBLE && cornerGravity == (Gravity.TOP or Gravity.START)) {
                            baseDy + (bottom - 13.dp.toPx())
                        } else {
                            baseDy
                        }
                    }
                }
            }

        }.apply {
            // The move area bounds where the floating video can be dragged and which corners it
            // snaps to.
            attach(binding.vFloatingVideo, draggableArea = binding.vFloatingViewMoveArea)
        }

        // Only one chronometer carries the tick listener at a time; this starts with the large
        // one.
        binding.chronometerConnectingTime.onChronometerTickListener = chronometerTickListener

        binding.vPipError.run {
            // The error overlay blurs the PiP fullscreen video and stays hidden until
            // invalidateEndReasonDialog shows it.
            setBlurProvider(binding.vPipFullscreenVideo)
            setVisible(false)
        }

        binding.ivToastClose.setOnClickListener {
            hideCounselingTimeoutAlert()
        }

        // Lays out the videos once before any state arrives.
        invalidateVideoViews()

        // Disconnected and Error both go to invalidateEndReasonDialog, which only shows the
        // overlay while in PiP.
        callViewModel.states.observe(viewLifecycleOwner) { state ->
            when (state) {
                is CallConnectionState.WaitConnected -> onWaitConnected()
                is CallConnectionState.Connected -> onConnected()
                is CallConnectionState.Disconnected, is CallConnectionState.Error -> invalidateEndReasonDialog()
                is CallConnectionState.Idle -> {}
            }
        }

        // Tapping the root view toggles this value through the view model.
        callViewModel.isControlEnabled.observe(viewLifecycleOwner) { isControlEnabled ->
            updateControlEnabled(isControlEnabled)
        }

        callViewModel.isOrientationPortrait.observe(viewLifecycleOwner) {
            translateFloatingVideoViewToCorner()
        }

        callViewModel.isPausedMyVideo.observe(viewLifecycleOwner) { isPaused ->
            currentMyVideoView?.run {
                if (isPaused) {
                    onPauseVideo()
                } else {
                    onResumeVideo()
                }
            }
        }

        callViewModel.isPausedPeerVideo.observe(viewLifecycleOwner) { isPaused ->
            currentPeerVideoView?.run {
                if (isPaused) {
                    onPauseVideo()
                } else {
                    onResumeVideo()
                }
            }
        }

        // The error overlay only shows in PiP, so each mode change re-evaluates it.
        callViewModel.isInPictureInPictureMode.observe(viewLifecycleOwner) {
            invalidateEndReasonDialog()
        }

        callViewModel.counselingTimeoutType.observe(viewLifecycleOwner) { timeoutType ->
            if (timeoutType != CounselingTimeoutType.NONE) showCounselingTimeoutAlert(timeoutType)
        }

    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Order matters: listeners are notified and the view model updated before drag is disabled
        // and the activity is possibly restored.
        KinCall.notifyPictureInPictureModeChanged(requireActivity(), isInPictureInPictureMode)
        callViewModel.setInPictureInPictureMode(isInPictureInPictureMode)
        // PiP 모드에서는 드래그를 막는다.
        if (::floatingViewDragDelegate.isInitialized) {
            floatingViewDragDelegate.isMovable = !isInPictureInPictureMode
        }
        // Only leaving PiP after onStop brings the call screen back and restarts the camera; the
        // flag is cleared first so it runs once.
        if (!isInPictureInPictureMode && isNeedRestoreActivity) {
            isNeedRestoreActivity = false
            restoreActivity()
            callViewModel.runCameraAppWorkaround()
        }
    }

    /**
     * Enabled from creation; registered in onAttach and removed in onDetach.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            enterPictureInPictureMode()
        }
    }

    private fun invalidateEndReasonDialog() {
        val state = callViewModel.currentState
        // Example: Disconnected with a reason that is not an AlertReason keeps the overlay hidden,
        // while Error always qualifies; both still need PiP mode.
        val isVisible = ((state is CallConnectionState.Disconnected && state.reason is AlertReason) || state is CallConnectionState.Error)
        binding.vPipError.setVisible(isInPictureInPictureMode() && isVisible)
    }

    private fun isInPictureInPictureMode(): Boolean {
        // No attached activity counts as not in PiP.
        return activity?.isInPictureInPictureModeCompat() ?: false
    }

    private fun removePipButton() {
        // The id is removed from the group, because a Group would otherwise reset the button's
        // visibility whenever controls toggle.
        binding.groupControls.referencedIds = binding.groupControls.referencedIds
            .filterNot { id -> id == binding.ivPip.id }
            .toIntArray()
        binding.ivPip.visibility = View.INVISIBLE
    }

    private fun getConnectedTimeMillis(): Long? {
        // Null unless the state is Connected; callers then fall back to the current time.
        return (callViewModel.currentState as? CallConnectionState.Connected)?.connectedTimeMillis
    }

    /**
     * The default reads the live mode; enterPictureInPictureMode passes true before the system has
     * switched so the PiP layer is ready in time.
     */
    private fun invalidateVideoViews(isInPictureInPictureMode: Boolean = isInPictureInPictureMode()) {
        // PiP 모드 여부에 따라 비디오 Layer가 다르기 때문에 True를 넘겨서 체크하고자 하는 경우가 분명히 존재함
        val fullscreenVideoView = if (isInPictureInPictureMode) binding.vPipFullscreenVideo else binding.vFullscreenVideo
        val floatingVideoView = if (isInPictureInPictureMode) binding.vPipCornerVideo else binding.vFloatingVideo
        // Truth table: waiting with no toggle puts my video fullscreen; connected with no toggle
        // puts it floating; connected with the toggle puts it fullscreen; waiting with the toggle
        // puts it in the floating slot while no peer is shown.
        val myVideoView = if (isConnected() xor isMyVideoFullscreen) floatingVideoView else fullscreenVideoView
        // The peer stream exists only when connected and always takes the slot my video does not
        // use.
        val peerVideoView = if (isConnected()) {
            if (isMyVideoFullscreen) floatingVideoView else fullscreenVideoView
        } else {
            null
        }
        setMyVideoView(myVideoView)
        setPeerVideoView(peerVideoView)
        // Out of PiP the floating view shows only when connected; in PiP the corner video is
        // vPipCornerVideo instead.
        binding.vFloatingVideo.visibility = if (isConnected() && !isInPictureInPictureMode) View.VISIBLE else View.GONE
        if (isConnected()) translateFloatingVideoViewToCorner()
    }

    private fun setMyVideoView(videoView: CallVideoView?) {
        // If the target already carries the peer stream it is freed first, so no view ever carries
        // both. Example: toggling fullscreen moves my video onto the floating view, which detaches
        // the peer from it; setPeerVideoView then binds the peer to the freed fullscreen view.
        if (currentMyVideoView == videoView) return
        if (currentPeerVideoView == videoView) {
            detachPeerVideoView()
        }
        detachMyVideoView()
        // A null target only detaches.
        videoView?.run(::attachMyVideoView)
    }

    private fun setPeerVideoView(videoView: CallVideoView?) {
        if (currentPeerVideoView == videoView) return
        if (currentMyVideoView == videoView) {
            detachMyVideoView()
        }
        detachPeerVideoView()
        videoView?.run(::attachPeerVideoView)
    }

    private fun attachMyVideoView(localVideoView: CallVideoView) {
        // Binds the view to this call's session as the local stream.
        localVideoView.attach(callViewModel.sid, CallVideoViewType.MY)
        currentMyVideoView = localVideoView
    }

    private fun attachPeerVideoView(remoteVideoView: CallVideoView) {
        // Binds the view to this call's session as the remote stream.
        remoteVideoView.attach(callViewModel.sid, CallVideoViewType.PEER)
        currentPeerVideoView = remoteVideoView
    }

    private fun detachMyVideoView() {
        // No-op when nothing is attached.
        currentMyVideoView?.run {
            detach()
            currentMyVideoView = null
        }
    }

    private fun detachPeerVideoView() {
        currentPeerVideoView?.run {
            detach()
            currentPeerVideoView = null
        }
    }

    private fun onConnected() {
        // Once connected, mic and camera join the controls group and the connected group is
        // emptied, so the control toggle alone decides their visibility.
        binding.groupControls.referencedIds = intArrayOf(
            R.id.iv_pip,
            R.id.iv_camera_switch,
            R.id.ll_username_container,
            R.id.iv_end_call,
            R.id.iv_mic,
            R.id.iv_camera,
        )
        binding.groupWaitConnected.visibility = View.GONE
        binding.groupConnected.run {
            visibility = View.VISIBLE
            referencedIds = intArrayOf()
        }
        // The move area's bottom sits above whichever element is at the bottom: the timeout toast
        // if shown, else the end-call button.
        if (binding.flToast.visibility == View.VISIBLE) {
            compactFloatingMoveAreaAboveTimeoutToast()
        } else {
            compactFloatingMoveAreaAboveCallEndButton()
        }
        invalidateVideoViews()
    }

    private fun onWaitConnected() {
        // While waiting, mic and camera belong to the connected group again, which is hidden next.
        binding.groupConnected.referencedIds = intArrayOf(
            R.id.iv_mic,
            R.id.iv_camera,
        )
        binding.groupConnected.visibility = View.GONE
        binding.groupWaitConnected.visibility = View.VISIBLE
        invalidateVideoViews()
    }

    private fun updateControlEnabled(isControlEnabled: Boolean) {
        // Returns early when nothing would change; the small chronometer shows exactly when the
        // controls are hidden.
        if (isControlEnabled == binding.groupControls.isVisible) return
        binding.groupControls.visibility = if (isControlEnabled) View.VISIBLE else View.GONE
        binding.chronometerConnectingTimeSmall.visibility = if (isControlEnabled) View.GONE else View.VISIBLE
        // Before connecting there is no elapsed time to move between chronometers.
        if (!isConnected()) return
        if (isControlEnabled) {
            replaceConnectingTimeToNormal()
        } else {
            replaceConnectingTimeToSmall()
        }
    }

    private fun compactFloatingMoveAreaAboveCallEndButton() {
        ConstraintSet().run {
            // Cloning the current root keeps every other constraint; only the move area's bottom
            // anchor changes.
            clone(binding.clRootView)
            connect(binding.vFloatingViewMoveArea.id, ConstraintSet.BOTTOM, binding.ivEndCall.id, ConstraintSet.TOP, 5.dp.toPx())
            setMargin(binding.vFloatingViewMoveArea.id, ConstraintSet.BOTTOM, 20.dp.toPx())
            applyTo(binding.clRootView)
        }
    }

    private fun compactFloatingMoveAreaAboveTimeoutToast() {
        ConstraintSet().run {
            clone(binding.clRootView)
            // The toast variant keeps a 5dp gap and sets no other bottom margin.
            connect(binding.vFloatingViewMoveArea.id, ConstraintSet.BOTTOM, binding.flToast.id, ConstraintSet.TOP, 5.dp.toPx())
            applyTo(binding.clRootView)
        }
    }

    private fun replaceConnectingTimeToNormal() {
        // The listener moves with the counting so the view model gets ticks from only one
        // chronometer.
        binding.chronometerConnectingTimeSmall.onChronometerTickListener = null
        binding.chronometerConnectingTimeSmall.stop()
        binding.chronometerConnectingTime.onChronometerTickListener = chronometerTickListener
        // Chronometer.base is compared with SystemClock.elapsedRealtime(), so connectedTimeMillis
        // must be on that clock; both chronometers then show the same elapsed time, or start from
        // zero without it.
        binding.chronometerConnectingTime.base = getConnectedTimeMillis() ?: SystemClock.elapsedRealtime()
        binding.chronometerConnectingTime.start()
    }

    private fun replaceConnectingTimeToSmall() {
        binding.chronometerConnectingTime.onChronometerTickListener = null
        binding.chronometerConnectingTime.stop()
        binding.chronometerConnectingTimeSmall.onChronometerTickListener = chronometerTickListener
        binding.chronometerConnectingTimeSmall.base = getConnectedTimeMillis() ?: SystemClock.elapsedRealtime()
        binding.chronometerConnectingTimeSmall.start()
    }

    private val chronometerTickListener = Chronometer.OnChronometerTickListener {
        // Each second of counting is forwarded to the view model.
        callViewModel.performConnectingTimeTick()
    }

    private fun translateFloatingVideoViewToCorner() {
        // Requires onViewCreated to have created the drag handler.
        floatingViewDragDelegate.translateToCorner()
    }

    private fun enterPictureInPictureMode() {
        // With no activity there is nothing to put in PiP.
        activity ?: return
        if (PipUtil.isSupportPictureInPictureMode(requireActivity()) && !isInPictureInPictureMode()) {
            // The view model and video layers switch to PiP before the system call, so the PiP
            // window opens with the PiP views bound.
            callViewModel.setInPictureInPictureMode(true)
            invalidateVideoViews(true)
            // The aspect ratio is built from 129dp by 190dp converted to pixels.
            requireActivity().enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(129.dp.toPx(), 190.dp.toPx()))
                    .build()
            )
        }
    }

    private fun restoreActivity() {
        // 통화 화면을 다시 앞으로 가져온다.
        activity?.run {
            // CLEAR_TOP with NEW_TASK brings the existing CallActivity back to the front, and the
            // session id is passed so it reopens the same call.
            startActivity(Intent(this, CallActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("CallActivity.sid", callViewModel.sid))
        }
    }

    private fun showCounselingTimeoutAlert(timeoutType: CounselingTimeoutType) {
        // Only the first showing reshapes the move area and snaps the video; later calls only
        // replace the text.
        if (binding.flToast.visibility != View.VISIBLE) {
            binding.flToast.visibility = View.VISIBLE
            compactFloatingMoveAreaAboveTimeoutToast()
            translateFloatingVideoViewToCorner()
        }
        val text = callViewModel.getProductSoon(timeoutType)
        binding.tvToast.text = text
        // When getProductSoon yields no text the toast is hidden again right after being shown.
        if (text == "") {
            hideCounselingTimeoutAlert()
        }
    }

    private fun hideCounselingTimeoutAlert() {
        // Only a visible toast restores the layout, so repeated hides do no work.
        if (binding.flToast.visibility == View.VISIBLE) {
            binding.flToast.visibility = View.GONE
            compactFloatingMoveAreaAboveCallEndButton()
            translateFloatingVideoViewToCorner()
        }
    }

    private fun isConnected(): Boolean {
        return callViewModel.isConnected()
    }

    private fun isFinished(): Boolean {
        return callViewModel.isFinished()
    }

    // 그룹들이 참조하는 뷰 ID를 코드에서 다시 지정한다.
    private fun applyDfmWorkaround() {
        // Resets each group's ids in code; onConnected and onWaitConnected later replace them, and
        // mic and camera start outside the controls group.
        binding.groupWaitConnected.setReferencedIds(intArrayOf(
            R.id.iv_peer_profile,
        ))
        binding.groupControls.setReferencedIds(intArrayOf(
            R.id.iv_pip,
            R.id.iv_camera_switch,
            R.id.ll_username_container,
            R.id.iv_end_call
        ))
        binding.groupConnected.setReferencedIds(intArrayOf(
            R.id.iv_mic,
            R.id.iv_camera,
        ))
    }
}
