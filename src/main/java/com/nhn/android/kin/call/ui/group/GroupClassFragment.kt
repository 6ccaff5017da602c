/*
 * Runs the in-call screen of a group class. It reads launch arguments, starts the view model's
 * loads and polls, and then reacts to the view model's LiveData streams. In response it swaps the
 * expanded camera, one-to-one and tile child fragments, updates the camera and mic controls, runs
 * the elapsed-time chronometers and shows alerts that end the class. Main-thread Handlers schedule
 * the time-based prompts (start button, cancel warning, finish button, overtime toast, auto close)
 * from the booking times in each class-info result; each scheduler clears its own handler before
 * posting. onCreateView must run first, because the observers read roomId, sid and loginUserInfo
 * set there. Leaving by dialog or alert goes through onCloseButtonClicked, which leaves the call
 * and finishes the host activity.
 */
package com.nhn.android.kin.call.ui.group

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.linecorp.planetkit.video.DefaultCameraVideoSource
import com.linecorp.planetkit.video.PlanetKitCameraType
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.common.setThrottledOnClickListener
import com.nhn.android.kin.call.databinding.FragmentGroupClassBinding
import com.nhn.android.kin.call.domain.exception.PermissionDenied
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassInfo
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.network.model.CounselingStateDTO
import com.nhn.android.kin.call.network.model.NClicksName
import com.nhn.android.kin.call.network.model.UserStateDTO
import com.nhn.android.kin.call.presentation.group.AsyncState
import com.nhn.android.kin.call.presentation.group.CommandType
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.presentation.group.ScreenType
import com.nhn.android.kin.call.presentation.group.ViewMode
import com.nhn.android.kin.call.ui.dialog.CloseMenuDialog
import com.nhn.android.kin.call.ui.dialog.KinDialog
import com.nhn.android.kin.call.ui.dialog.MoreMenuDialog
import com.nhn.android.kin.call.ui.group.widget.LayoutType
import com.nhn.android.kin.call.ui.toast.CustomToast
import com.nhn.android.kin.call.ui.util.convertYnToBoolean
import com.nhn.android.kin.call.ui.util.isInteractive
import com.nhn.android.kin.call.ui.util.margin

internal class GroupClassFragment : Fragment() {

    /**
     * Overwritten in onCreateView with the launch argument, or 0 when there are no arguments, so
     * this initial 1 is only seen before the view is created.
     */
    internal var roomId = 1L
    /**
     * Scoped to the host activity, so the same instance is shared with any other fragment of that
     * activity that asks for it.
     */
    internal val viewModel: GroupClassViewModel by activityViewModels()

    /**
     * Throws if read while _binding is null, so it is only usable from onCreateView onward.
     */
    internal val binding get() = _binding!!
    private var _binding: FragmentGroupClassBinding? = null

    /**
     * Comes from the waiting-room arguments and only picks the starting layout in initObserveData:
     * tile when neither the login user nor an expert is present, expanded otherwise.
     */
    private var isExpertJoin = false
    /**
     * Seeded from the argument user's isCounselor and refreshed from the member list on every
     * Connected state, so it follows the live call rather than the launch value.
     */
    internal var isLoginUserExpert = false
    /**
     * The first member flagged isCounselor in the latest Connected state, or null when no such
     * member is in the call.
     */
    private var expertUserInfo: GroupClassUserInfo? = null
    private var loginUserInfo: GroupClassUserInfo? = null
    /**
     * The last successful class-info result. observeProductStatus reads its start time to decide
     * whether a STARTED status is new.
     */
    private var myGroupClassInfo: GroupClassInfo? = null

    /**
     * Epoch-millisecond threshold compared with the current time when the close dialog is built.
     * For an expert it is endTimeMillis, replaced by counselingFinishAvailableAt once started. For
     * other users it stays 0, so the dialog always receives true.
     */
    private var halfTime = 0L
    /**
     * Set once a cancel or payment-cancel dialog is shown so that later stream updates do not
     * stack a second one; initView resets it, and the ghost-user path checks it before alerting.
     */
    internal var hasDialog = false
    /**
     * Keeps the hasScreenShareUser observer from being registered again on every Connected state.
     */
    private var isShareUserObserved = false
    /**
     * Set when the finish time is reached or already passed, in observeGroupClassApiObserve and
     * setClassFinishTimer.
     */
    private var isClassHalfPassed = false
    /**
     * Once the user closes the start or finish prompt, the matching flag makes
     * visibleClassStartBtn or visibleClassFinishBtn return early, so timers and later updates do
     * not bring that prompt back.
     */
    private var isCloseStartBtn = false
    private var isCloseFinishBtn = false

    /**
     * Members keyed by user id, in insertion order. Both the connection state and the user-list
     * poll add to it with putAll, and nothing here removes entries. The map is handed to the tile,
     * chat and chat-room fragment factories.
     */
    private var groupUserList = LinkedHashMap<String, GroupClassUserInfo>()

    /**
     * True means the bottom menu, header and close button are visible; false means they are
     * hidden. setBottomNavi flips it.
     */
    private var hideBottomNavi = false
    /**
     * Posts the 5-second auto-hide of the bottom menu; cleared and re-posted every time the menu
     * is shown.
     */
    private val hideMenuHandler = Handler(Looper.getMainLooper())
    /**
     * Delays the forced leave after an ABNORMAL or EXIT user state by TIMER; each new such state
     * restarts the delay.
     */
    private val outHandler = Handler(Looper.getMainLooper())
    /**
     * The member currently sharing their screen, taken from the latest Connected state or from the
     * share observer.
     */
    private var screenShareUserInfo: GroupClassUserInfo? = null
    /**
     * True when the last fullscreen camera frame was wider than tall; forwarded to
     * ShareFullScreenFragment.
     */
    private var isRow = false
    internal var screenShareUserId = ""

    /**
     * Booking id from the latest class info; used by the close dialog's finish option and by the
     * finish prompt.
     */
    internal var bookingId = 0L
    /**
     * Together with expertUserId, forces the expanded layout once when an expert appears; both
     * reset when no expert is present, so a later expert arrival forces it again.
     */
    private var isAlreadyEnterExpert = false
    private var expertUserId = ""

    private val startClassTimeHandler = Handler(Looper.getMainLooper()) // 수업 입장 가능한 시간 알림 및 버튼
    private val finishClassTimeHandler = Handler(Looper.getMainLooper()) // 수업 종료 가능한 시간 알림 및 버튼
    private val finishEnd5MinTimeHandler = Handler(Looper.getMainLooper()) // 수업 시간 초과 토스트
    private val cancelWarnTimeHandler = Handler(Looper.getMainLooper()) // 수업 취소 경고 다이얼로그 띄워주기 위함
    private val finishTimeHandler = Handler(Looper.getMainLooper()) // 수업 종료 다이얼로그 띄워주기 위함

    /**
     * Kept so that removeOneToOne and removeTile can remove the child currently in the shared
     * container; each reference is nulled on removal.
     */
    private var one2OneFragment: OneToOneModeFragment? = null
    private var tileFragment: TileModeFragment? = null
    private var chatFragment: ChatFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Argument keys are set by the screens that open this fragment; missing values fall back
        // to 0 or false.
        roomId = arguments?.getLong("GroupClassActivity.roomId") ?: 0
        isExpertJoin = arguments?.getBoolean("WaitingRoomFragment.hasExpert") ?: false
        viewModel.sid = arguments?.getInt("WaitingRoomFragment.sid") ?: 0
        loginUserInfo = arguments?.getSerializable("WaitingRoomFragment.userInfo") as GroupClassUserInfo
        // Initial role guess from the waiting-room user; Connected states overwrite it later.
        loginUserInfo?.let { isLoginUserExpert = it.isCounselor }
        // Carries the waiting-room camera and mic choices into the view model before any observer
        // runs.
        viewModel.setCameraEnabled(arguments?.getBoolean("WaitingRoomFragment.camera") ?: false)
        viewModel.setMicEnabled(arguments?.getBoolean("WaitingRoomFragment.mic") ?: false)

        _binding = FragmentGroupClassBinding.inflate(inflater) // 그룹강의실 Viewbinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first: it attaches the binding to the view lifecycle and the view
        // model, and observers started next rely on that binding.
        initView()
        initObserveData()
    }

    private fun addOneToOneModeFragment() {
        // Builds a new instance on each call, so the isAdded check passes and the replace always
        // swaps out whatever child currently occupies the tile_mode_fragment container, the same
        // container addTileModeFragment uses.
        val fragment = OneToOneModeFragment.newInstance(viewModel.sid!!, roomId, isLoginUserExpert, expertUserInfo, loginUserInfo, loginUserInfo?.id, viewModel.isClassBlocked.value ?: false)
        childFragmentManager.beginTransaction().apply { if (!fragment.isAdded) replace(R.id.tile_mode_fragment, fragment) }.commit()
        one2OneFragment = fragment
    }

    private fun addTileModeFragment() {
        // The tile child gets the live groupUserList and the current block flag (false when the
        // view model has no value yet).
        val fragment = TileModeFragment.newInstance(viewModel.sid!!, roomId, isLoginUserExpert, groupUserList, loginUserInfo?.id, viewModel.isClassBlocked.value ?: false)
        childFragmentManager.beginTransaction().apply { if (!fragment.isAdded) replace(R.id.tile_mode_fragment, fragment) }.commit()
        tileFragment = fragment
    }

    internal fun classFinish() {
        // Called on a completion command. It stops and hides both chronometers so the elapsed time
        // freezes and disappears.
        binding.chronometerGroupClass.stop()
        binding.chronometerGroupClassFullMode.stop()
        binding.chronometerGroupClass.visibility = View.GONE
        binding.chronometerGroupClassFullMode.visibility = View.GONE
    }

    private fun closeClass(
        isExpert: Boolean,
        counselingState: CounselingStateDTO,
    ) {
        val fragmentManager = requireActivity().supportFragmentManager
        // The second argument is true once the current time reaches halfTime. The result codes map
        // as follows: 0 closes the class for everyone, 2 asks the server to finish the booking,
        // and 1 or any other code just leaves.
        val dialog = CloseMenuDialog(isExpert, System.currentTimeMillis() >= halfTime, counselingState) { result: Int ->
            when (result) {
                0 -> {
                    // Skipped when sid is null, so the dialog then closes without any broadcast.
                    viewModel.sid?.let { onClassAllOut(it) }
                }
                1 -> {
                    onCloseButtonClicked()
                }
                2 -> {
                    viewModel.finishGroupClass(bookingId)
                }
                else -> {
                    onCloseButtonClicked()
                }
            }
        }
        dialog.show(fragmentManager, "custom_dialog")
    }

    private fun disableMyCamera() {
        // Dims the camera icon and label and pushes camera-off into the view model. The enable
        // counterparts below only restore the icons and leave the camera state unchanged.
        binding.classContainer.bottomNaviCamImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_camera_diem))
        binding.classContainer.bottomNaviCamText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white40))
        viewModel.setCameraEnabled(false)
    }

    private fun disableMyMic() {
        binding.classContainer.bottomNaviMicImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_mic_diem))
        binding.classContainer.bottomNaviMicText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white40))
        viewModel.setMicEnabled(false)
    }

    private fun enableMyCamera() {
        // Users with disableCounselingYn true keep the dimmed icon even when the class allows the
        // camera; the same rule applies to the mic below.
        if (loginUserInfo?.disableCounselingYn != true) {
            binding.classContainer.bottomNaviCamImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_main_camera_selector))
            binding.classContainer.bottomNaviCamText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    private fun enableMyMic() {
        if (loginUserInfo?.disableCounselingYn != true) {
            binding.classContainer.bottomNaviMicImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_main_mic_selector))
            binding.classContainer.bottomNaviMicText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    private fun errorCase() {
        // Polling stops before the leave so that a poll response arriving after leaving cannot
        // trigger more UI work.
        viewModel.stopAllPolling() // polling 을 모두 멈추고
        viewModel.leaveGroupClass() // 그룹콜 퇴장을 한다
    }

    private fun getExpertUser(data: GroupClassConnectionState.Connected): GroupClassUserInfo? =
        data.members.filter { it.value.isCounselor }.values.firstOrNull()

    private fun getMyInfo(data: GroupClassConnectionState.Connected): GroupClassUserInfo? =
        data.members.filter { it.value.isMe }.values.firstOrNull()

    private fun getShareUser(data: GroupClassConnectionState.Connected): GroupClassUserInfo? =
        data.members.filter {
            it.value.isScreenSharedEnabled
        }.values.firstOrNull()

    private fun getTitle(isAbnormal: Boolean) =
        if (isAbnormal) "오류가 발생했습니다. 잠시 후 다시 시도하세요." else "수업이 취소되었습니다."

    /**
     * Returns the shared camera source, creating it on first use; switchCamera flips its lens.
     */
    private fun getVideoSource() = DefaultCameraVideoSource.getOrCreateInstance()

    private fun initObserveData() {
        // Starts the class-info load and member-state tracking before any observer subscribes; the
        // observers then receive whatever these produce.
        viewModel.loadProductInfo(roomId)
        viewModel.groupClassMemberState()
        viewModel.isShareScreenFullMode.value = false
        // Recomputes isRow on every resolution change; for example, a 1280×720 frame gives true
        // and a 720×1280 frame gives false.
        binding.fullscreenCamera.setOnFrameResolutionChangeListener { _, width, height -> isRow = width > height }
        // observeClassConnectScreenTypeState, called below, sets the mode to EXTENDED before
        // observeViewModeChange subscribes. The view-mode observer therefore starts from that
        // latest value unless something changes the mode first. Later Connected states can switch
        // back to TILE.
        if (!isLoginUserExpert && !isExpertJoin) {
            viewModel.currentLayoutViewMode.value = ViewMode.TILE // 전문가가 안들어 온 상태라면 기본을 타일뷰로 해놓는다.
            addTileModeFragment()
        } else {
            viewModel.currentLayoutViewMode.value = ViewMode.EXTENDED // 그 외에는 Full 로 바꿔놓는다.
        }

        // Each observe call below subscribes for the view lifecycle; several of them also start
        // requests or create child fragments as a side effect.
        observeChatCount()
        observeClassConnectScreenTypeState()
        observeExpertCommand(requireContext())
        observeViewModeChange()
        observeCameraEnable()
        observePlanetClassConnectState(requireContext())
        observeGroupClassApiObserve()
        observeUserInfoAboutVideoMic()
        observeUserCommand(requireContext())
        observeAllCommand(requireContext())
        observeForceAllowState(requireContext())
        observeClassStartState(requireContext())
        observeClassFinishState(requireContext())
        observeTileModeTap() // 타일뷰 xml 클릭 했을 때 하단 메뉴 없애고 다시 나타나게 하기 위한 함수

        observeProductAllowStatusPolling(requireContext())
        observeGhostUserAndAbnormal()
        observeProductStatus(requireContext())
        observePollingUserList()
    }

    private fun initView() {
        // Reset here so that a recreated view can show the cancel dialog and register the share
        // observer again.
        hasDialog = false
        isShareUserObserved = false
        with(binding) {
            lifecycleOwner = viewLifecycleOwner
            groupClassViewModel = viewModel
            fullscreenCamera.layoutType = LayoutType.EXPANDED
            classContainer.startClassToastCloseBtn.setOnClickListener {
                startOrFinishClassToastClose()
            }
            cameraSwitch.setThrottledOnClickListener {
                // cameraSwitch's activated state mirrors isCameraEnabled through
                // observeCameraEnable, so the lens only flips while the camera is on.
                if (binding.cameraSwitch.isActivated) {
                    switchCamera()
                } else {
                    CustomToast.createToast(requireContext(), getString(R.string.entry_camera_open_first)).show()
                }
                viewModel.sendNClicks(NClicksName.group_cameraview)
            }
            viewTypeSwitch.setThrottledOnClickListener {
                // The switch is deactivated when there is nothing to switch between (see the
                // Connected handling), so taps then only send the click statistic.
                if (binding.viewTypeSwitch.isActivated) switchViewType(isLoginUserExpert)
                viewModel.sendNClicks(NClicksName.group_view)
            }
            // setBottomNavi with hideMode false toggles the menu: a tap shows a hidden menu and
            // hides a shown one.
            fullscreenCamera.setThrottledOnClickListener { setBottomNavi(true, false) } // 전체 화면 클릭한 경우
            tileModeFragment.setThrottledOnClickListener { setBottomNavi(true, false) } // 전체 화면 클릭한 경우

            classContainer.classInfo.setOnClickListener {
                // Adds the members screen over this one; see showMembersRoom for the duplicate
                // guard.
                showMembersRoom(viewModel.sid!!, roomId, isLoginUserExpert)
                viewModel.sendNClicks(NClicksName.group_info)
            } // 헤더 i 클릭한 경우 members 정보페이지로 전환

            classContainer.mainMore.setOnClickListener {
                // 더보기 메뉴 다이얼로그
                moreMenu()
                viewModel.sendNClicks(NClicksName.group_more)
            }

            // hideMode true forces hideBottomNavi to false, so 5 seconds after creation the menu
            // is hidden. This handler is not kept in a field, but setBottomNavi returns early once
            // the fragment is detached.
            Handler(requireContext().mainLooper).postDelayed({ setBottomNavi(true, true) }, 5000)
        }
    }

    internal fun justCloseClass() {
        // Clears the global in-call flag before finishing the activity; a detached fragment only
        // clears the flag.
        KinCall.isGroupCallOn = false
        if (isAdded) {
            requireActivity().finish()
        }
    }

    private fun moreMenu() {
        // Shown on the activity's fragment manager so the dialog is not tied to this fragment's
        // children.
        val fragmentManager = requireActivity().supportFragmentManager
        val dialog = MoreMenuDialog()
        dialog.show(fragmentManager, "more")
    }

    private fun noChronometer(
        type: CounselingStateDTO?,
        realStartTime: Long?,
        isExpert: Boolean,
    ) {
        with(binding) {
            // Resets both chronometers first; for STARTED, replaceConnectingTimeToNormal then
            // restarts them from the real start time.
            chronometerGroupClass.stop()
            chronometerGroupClassFullMode.stop()
            chronometerGroupClass.visibility = View.GONE
            chronometerGroupClassFullMode.visibility = View.GONE
            noChronometer.visibility = View.VISIBLE
            when (type) {
                CounselingStateDTO.STANDBY -> noChronometer.text = "시작 대기"
                // isExpert is passed as isEntry there, so an expert's chronometer base is offset
                // by 3 ms. A null start time leaves the chronometers stopped.
                CounselingStateDTO.STARTED -> realStartTime?.let { replaceConnectingTimeToNormal(it, isExpert) }
                CounselingStateDTO.FINISH -> noChronometer.text = "수업 완료"
                else -> {}
            }

            // The label gets INVISIBLE rather than GONE while STARTED, so it keeps its layout
            // space behind the running chronometer; this overrides the VISIBLE set a few lines up.
            if (type != CounselingStateDTO.STARTED) {
                noChronometer.visibility = View.VISIBLE
            } else {
                noChronometer.visibility = View.INVISIBLE
            }
        }
    }

    private fun observeAllCommand(context: Context) {
        viewModel.classCommandState.observe(viewLifecycleOwner) { currentState: String ->
            Logger.i(TAG, "observeAllCommand() classCommandState->${currentState}")
            
            // Commands are matched by substring. The start and completion branches exclude each
            // other, while the leaving and cancel checks below run on their own, so one string can
            // trigger more than one reaction.
            when {
                currentState.contains("시작") -> {
                    binding.classContainer.startOrFinishClassToastLayout.visibility = View.GONE
                    // Reloading class info after start refreshes booking state and start time,
                    // which drives the chronometer and the finish timers.
                    viewModel.loadProductInfo(roomId)
                    CustomToast.createToast(context, "${currentState}되었습니다.").show()
                }
                currentState.contains("완료") -> {
                    classFinish()
                    viewModel.loadProductInfo(roomId)
                    CustomToast.createToast(context, "${currentState}되었습니다.").show()
                }
            }
            
            if (currentState.contains("퇴실")) {
                // User polling stops before the alert so that no further member updates arrive
                // while the class is ending.
                viewModel.stopUserListPolling()
                if (isAdded) {
                    (activity as GroupClassActivity).makeAlert("수업이 종료 되었습니다.", null) { onCloseButtonClicked() }
                }
            }
            
            if (currentState.contains("취소")) {
                viewModel.stopUserListPolling()
                // Skips the dialog while the activity is finishing or when another cancel dialog
                // is already up; hasDialog is set before showing it.
                if (isAdded && activity?.isFinishing != true && !hasDialog) {
                    hasDialog = true
                    val dialog = KinDialog.createAlertOne(requireActivity(), "수업이 취소 되었습니다.") {
                        onCloseButtonClicked()
                    }
                    dialog?.show()
                }
            }
        }
    }

    private fun observeCameraEnable() {
        // The switch's activated state is what the camera-switch click handler checks.
        viewModel.isCameraEnabled.observe(viewLifecycleOwner) {
            Logger.i(TAG, "${TAG} observeCameraEnable() isCameraEnabled->${it}")
            binding.cameraSwitch.isActivated = it
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeChatCount() {
        // Installs the small chat list child once per view creation; it shares groupUserList and
        // the current block flag.
        chatFragment = ChatFragment.newInstance(viewModel.sid!!, false, isLoginUserExpert, groupUserList, loginUserInfo?.id, viewModel.isClassBlocked.value ?: false)
        childFragmentManager.beginTransaction().apply { replace(R.id.small_chat_list, chatFragment!!) }.commit()

        viewModel.chatUnreadCountData.observe(viewLifecycleOwner) { chatCount ->
            with(viewModel) {
                binding.classContainer.apply {
                    // Folds new unread messages into the read total and resets unread. For
                    // example, read 5 and unread 3 become read 8 and unread 0, and the badge shows
                    // 3.
                    if (chatCount != 0 && chatReadCountData.value != null) {
                        val value = chatReadCountData.value as Int
                        chatReadCountData.value = value + chatCount!!
                        chatUnreadCountData.value = 0

                        chatExistView.visibility = View.VISIBLE
                        // Pulses the chat button to 1.1× over 500 ms, then back to 1.0× over
                        // another 500 ms.
                        ViewCompat.animate(mainChat)
                            .scaleX(1.1f)
                            .scaleY(1.1f)
                            .setDuration(500)
                            .withEndAction {
                                ViewCompat.animate(mainChat)
                                    .scaleX(1.0f)
                                    .scaleY(1.0f)
                                    .setDuration(500)
                                    .start()
                            }
                            .start()
                        chatExistText.text = "$chatCount"
                    } else {
                        chatExistView.visibility = View.GONE
                        chatExistText.text = ""
                    }
                }
            }
        }
    }

    private fun observeClassConnectScreenTypeState() {
        // Despite its name this method observes nothing. It starts the allow poll and the
        // user-list poll, sets the chronometer label from the current state, requests force-allow
        // data and fetches pending commands.
        viewModel.pollingAllow(roomId, isLoginUserExpert)
        viewModel.pollingUserList(roomId, loginUserInfo!!.id, groupUserList)
        // Uses whatever counselingState and start time the view model already holds; the
        // class-info observer runs noChronometer again when fresh data arrives.
        noChronometer(viewModel.counselingState.value, viewModel.classRealStartTime.value, isLoginUserExpert)
        viewModel.getForceAllow(roomId, false, 4)
        viewModel.currentLayoutViewMode.value = ViewMode.EXTENDED

        viewModel.getCommandData(viewModel.sid!!, roomId)

        // The fullscreen view needs sid before any video is decoded into it.
        binding.fullscreenCamera.sid = viewModel.sid!!
        binding.fullscreenCamera.cameraOnOff(false, true)

        // Stores a new tile instance without committing a transaction; addTileModeFragment creates
        // its own instance when the TILE mode is applied.
        tileFragment = TileModeFragment.newInstance(viewModel.sid!!, roomId, isLoginUserExpert, groupUserList, loginUserInfo?.id, viewModel.isClassBlocked.value ?: false)

        binding.chronometerGroupClassFullMode.visibility = View.GONE
    }
    
    private fun observeClassFinishState(context: Context) {
        viewModel.productFinishState.observe(viewLifecycleOwner) { data ->
            when (data) {
                is AsyncState.Failure -> {
                    // Shows the prompt again on failure so the expert can retry the finish from
                    // the same button.
                    binding.classContainer.startOrFinishClassToastLayout.visibility = View.VISIBLE
                    CustomToast.createToast(context, "네트워크 에러로 인해 수업 종료에 실패하였습니다. 다시 수업을 종료해 주세요.").show()
                }

                is AsyncState.Success -> {
                    // Reloading class info updates the booking state, which hides the prompt and
                    // clears warnings in the class-info observer.
                    viewModel.loadProductInfo(roomId)
                    CustomToast.createToast(context, "수업이 종료 되었습니다.").show()

                }

                else -> {
                }
            }
        }
    }

    private fun observeClassStartState(context: Context) {
        viewModel.productStartState.observe(viewLifecycleOwner) { data ->
            when (data) {
                is AsyncState.Failure -> {
                    CustomToast.createToast(context, "네트워크 에러로 인해 수업 시작에 실패하였습니다. 다시 수업을 시작해 주세요.").show()
                }

                is AsyncState.Success -> {
                    // On success the start prompt is hidden immediately, before the reload
                    // confirms the new state.
                    binding.classContainer.startOrFinishClassToastLayout.visibility = View.GONE
                    viewModel.loadProductInfo(roomId)
                    CustomToast.createToast(context, "수업이 시작 되었습니다.").show()
                }

                else -> {
                }
            }
        }
    }

    private fun observeExpertCommand(context: Context) {
        // Only the first component of the control data is read; actions other than the two below
        // are ignored.
        viewModel.receiveControlShortData.observe(viewLifecycleOwner) { (action, _, _) ->
            when (action) {
                "disabledVideo" -> {
                    CustomToast.createToast(context, "전문가가 카메라를 끄도록 요청했어요.").show()
                }

                "disabledAudio" -> {
                    CustomToast.createToast(context, "전문가가 마이크를 끄도록 요청했어요.").show()
                }
            }
        }
    }

    private fun observeForceAllowState(context: Context) {
        viewModel.forceAllowState.observe(viewLifecycleOwner) { result ->
            Logger.i(TAG, "observeForceAllowState() forceAllowState->${result}")
            when (result) {
                is AsyncState.Success -> {
                    // Experts are never restricted by the force-allow result.
                    if (!isLoginUserExpert) {
                        with(result.data) {
                            // Y/N flags decide each device separately. When a device is disallowed
                            // and the result comes from a command, type 0 pairs with the camera
                            // toast and type 1 with the mic toast; the device is disabled either
                            // way.
                            if (convertYnToBoolean(counselingRoomAllowsDTO.allowVideoYn)) {
                                enableMyCamera()
                            } else {
                                if (isCommand && type == 0) CustomToast.createToast(context, "수업 설정에 따라 카메라를 껐습니다.").show()
                                disableMyCamera()
                            }

                            if (convertYnToBoolean(counselingRoomAllowsDTO.allowAudioYn)) {
                                enableMyMic()
                            } else {
                                if (isCommand && type == 1) CustomToast.createToast(context, "수업 설정에 따라 마이크를 껐습니다.").show()
                                disableMyMic()
                            }
                        }
                    }
                }

                is AsyncState.Failure -> {
                }

                else -> {
                }
            }
        }
    }

    private fun observeGhostUserAndAbnormal() {
        viewModel.alreadyJoin.observe(viewLifecycleOwner) { data ->
            if (data == UserStateDTO.ABNORMAL || data == UserStateDTO.EXIT) {
                outHandler.removeCallbacksAndMessages(null)
                outHandler.postDelayed({
                    viewModel.leaveGroupClass()
                    if (!hasDialog) {
                        // The title depends on the state: ABNORMAL shows the error text, and EXIT
                        // shows the cancelled-class text.
                        val dialog = KinDialog.createAlertOne(requireActivity(), getTitle(data == UserStateDTO.ABNORMAL)) {
                            onCloseButtonClicked()
                        }
                        dialog?.show()
                    }
                }, TIMER)
            }
        }
    }

    private fun observeGroupClassApiObserve() {
        viewModel.groupClassInfoState.observe(viewLifecycleOwner) { data ->
            Logger.i(TAG, "observeGroupClassApiObserve() groupInfo->${data}")

            when (data) {
                is AsyncState.Success -> {
                    // Feeds the layout's data binding and keeps a copy for observeProductStatus.
                    binding.groupClassInfo = data.data
                    myGroupClassInfo = data.data

                    // counselingState decides which chronometer setBottomNavi shows.
                    viewModel.counselingState.value = data.data.bookingState
                    bookingId = data.data.bookingId

                    viewModel.classRealStartTime.value = data.data.bookingCounselingStartedAt

                    // Outside the ENTRY screen type the label is hidden first; noChronometer then
                    // decides its final visibility.
                    if (viewModel.connectType.value != ScreenType.ENTRY) binding.noChronometer.visibility = View.GONE
                    noChronometer(data.data.bookingState, data.data.bookingCounselingStartedAt, isLoginUserExpert)

                    // 수업 종료 타이머
                    setClassCloseTimer((data.data.closeCounselingRoomAt - System.currentTimeMillis()) - 1000)
                    // Toggles the menu on every class-info result. This call comes after the close
                    // timer is scheduled, which fires 1 second before closeCounselingRoomAt.
                    setBottomNavi(true, false)

                    // Rebound on each result so the close dialog sees the latest booking state.
                    binding.close.setThrottledOnClickListener { closeClass(isLoginUserExpert, data.data.bookingState) }
                    if (isLoginUserExpert) {
                        // Default threshold for the close dialog; the STARTED branch may replace
                        // it with counselingFinishAvailableAt.
                        halfTime = data.data.endTimeMillis
                        when {
                            data.data.bookingState == CounselingStateDTO.STANDBY -> {
                                // Start time already reached: the start prompt is shown now.
                                if (System.currentTimeMillis() >= data.data.startTimeMillis) {
                                    visibleClassStartBtn(data.data.bookingId)

                                    // 10분에 대한 시간 체크
                                    val beforeWarnMillis = 600000 - (System.currentTimeMillis() - data.data.startTimeMillis)
                                    // The warning fires 10 minutes after the scheduled start.
                                    // Example: a start 4 minutes ago (240 000 ms) gives 600 000 −
                                    // 240 000 = 360 000 ms. Past the 10 minutes the delay is
                                    // negative, and setClassCancelWarnTimer skips it.
                                    setClassCancelWarnTimer(beforeWarnMillis)
                                } else {
                                    // 수업 시작 시간 체크
                                    setClassStartTimer((data.data.startTimeMillis - System.currentTimeMillis()) + 1000, data.data.bookingId)

                                    // 수업 시작 10분 후 경고
                                    val beforeWarnMillis = (data.data.startTimeMillis - System.currentTimeMillis()) + 600000
                                    // Future start: the prompt appears 1 second after the start
                                    // time, and the warning 10 minutes after it. Example: a start
                                    // in 120 000 ms gives a prompt at 121 000 ms and a warning at
                                    // 720 000 ms.
                                    setClassCancelWarnTimer(beforeWarnMillis)
                                }
                            }

                            data.data.bookingState == CounselingStateDTO.STARTED -> {
                                cancelWarnTimeHandler.removeCallbacksAndMessages(null) // 시작 된 경우 취소 경고 다이얼로그 표시하지 않게 함

                                // Without counselingFinishAvailableAt nothing in this branch runs,
                                // so no finish or overtime timer is set.
                                if (data.data.counselingFinishAvailableAt != null) {
                                    halfTime = data.data.counselingFinishAvailableAt!!
                                    isClassHalfPassed = System.currentTimeMillis() >= data.data.counselingFinishAvailableAt!!
                                    binding.classContainer.startOrFinishClassToastLayout.visibility = View.GONE
                                    if (data.data.bookingCounselingStartedAt != null) {
                                        // Timing uses the real start, not the scheduled one.
                                        // Example: a 3 600 000 ms class that started 1 200 000 ms
                                        // ago leaves 2 400 000 ms, which becomes the delay for
                                        // both the overtime toast and the finish prompt.
                                        val durationTime = data.data.endTimeMillis - data.data.startTimeMillis // 수업 시간
                                        val passedTimeByStart = System.currentTimeMillis() - data.data.bookingCounselingStartedAt!! // 수업 시작 후 지난 시간
                                        val endSevenMinUseMillis = durationTime - passedTimeByStart // 수업 종료까지 남은 시간

                                        // A non-positive remainder is skipped here, so the
                                        // overtime toast only fires while the remainder is still
                                        // positive.
                                        setClassFinishEnd5MinTimer(endSevenMinUseMillis)

                                        if (System.currentTimeMillis() >= data.data.bookingCounselingStartedAt!! + durationTime) { // 수업 종료 시간이 지난 경우
                                            // Past the end the finish prompt appears at once;
                                            // bookingId here equals data.data.bookingId, assigned
                                            // a few lines above.
                                            visibleClassFinishBtn(bookingId)
                                        } else { // 수업 시작은 했고 아직 지나지 않아서 시간 체크
                                            val futureTime = durationTime - (System.currentTimeMillis() - data.data.bookingCounselingStartedAt!!)
                                            setClassFinishTimer(futureTime, data.data.bookingId)
                                        }
                                    }
                                }
                            }

                            else -> {
                                // FINISH, CANCEL or any other non-standby, non-started state drops
                                // the pending warning and hides the prompt.
                                cancelWarnTimeHandler.removeCallbacksAndMessages(null) // 취소 경고 다이얼로그 표시하지 않게 함
                                binding.classContainer.startOrFinishClassToastLayout.visibility = View.GONE
                            }
                        }
                    }

                    // Applies to every user, not only experts. A cancelled booking stops user
                    // polling and shows one dialog.
                    if (data.data.bookingState == CounselingStateDTO.CANCEL) {
                        viewModel.stopUserListPolling()
                        if (isAdded && !hasDialog) {
                            // If building or showing the dialog throws, the class closes directly
                            // instead.
                            try {
                                hasDialog = true
                                val dialog = KinDialog.createAlertOne(requireActivity(), "수업이 취소 되었습니다.") {
                                    onCloseButtonClicked()
                                }
                                dialog?.show()
                            } catch (e: Exception) {
                                justCloseClass()
                            }
                        }
                    } else if (data.data.counselingState == CounselingStateDTO.CANCEL) {
                        // The class-level CANCEL case leaves the call before alerting, so the
                        // alert only offers closing the screen.
                        viewModel.stopUserListPolling()
                        if (isAdded && !hasDialog) {
                            hasDialog = true
                            viewModel.leaveGroupClass()
                            (activity as GroupClassActivity).makeAlert("결제가 취소되어 더이상 수업에 참여할 수 없습니다.", null) { onCloseButtonClicked() }
                        }
                    }
                }

                is AsyncState.Failure -> {

                }

                else -> {

                }
            }
        }
    }

    private fun observePlanetClassConnectState(context: Context) {
        viewModel.groupClassState.observe(viewLifecycleOwner) { state ->
            Logger.i(TAG, "observePlanetClassConnectState() state->${state}")
            when (state) {
                is GroupClassConnectionState.Connected -> {
                    // The member count comes from the connection state, not from groupUserList, so
                    // departed members are not counted.
                    binding.classContainer.menuTotalCount.text = "${state.members.size}"
                    screenShareUserInfo = getShareUser(state)
                    // Setting this value runs the share observer straight away while the view is
                    // started. That observer therefore reads expertUserInfo as set by the previous
                    // Connected state; the field is refreshed only at the getExpertUser call
                    // below.
                    viewModel.hasScreenShareUser.value = getShareUser(state)
                    if (!isShareUserObserved) {
                    isShareUserObserved = true
                    // Registered once; from then on it runs on every share change, including the
                    // writes made just above.
                    viewModel.hasScreenShareUser.observe(viewLifecycleOwner) { data ->
                        binding.classContainer.entryShareUsernameContainer.visibility = if (viewModel.currentLayoutViewMode.value == ViewMode.EXTENDED && data != null) View.VISIBLE else View.GONE

                        if (data == null) {
                            // When the sharer stops while shared-screen full mode is on, the menu
                            // is toggled, and full mode is cleared.
                            if (viewModel.isShareScreenFullMode.value == true) setBottomNavi(viewModel.isConnected(), false)

                            viewModel.isShareScreenFullMode.value = false
                            // Restores the expert's name, mic icon and badge in the expanded view.
                            // Each is hidden while the expert is sharing.
                            if (viewModel.currentLayoutViewMode.value == ViewMode.EXTENDED) {
                                if (expertUserInfo != null) {
                                    binding.classContainer.usernameLabel.visibility = if (expertUserInfo!!.isScreenSharedEnabled) View.GONE else View.VISIBLE
                                    binding.classContainer.usernameLabel.text = expertUserInfo!!.name
                                    binding.classContainer.userMicIcon.visibility = if (expertUserInfo!!.isMicEnabled || expertUserInfo!!.isScreenSharedEnabled) View.GONE else View.VISIBLE
                                    binding.classContainer.userExpertBadge.visibility = if (expertUserInfo!!.isScreenSharedEnabled) View.GONE else View.VISIBLE
                                }
                            }
                        } else {
                            screenShareUserInfo = data
                            binding.classContainer.shareUsernameLabel.text = data.name
                            // The mic icon marks a muted sharer: it is shown when the mic is off.
                            binding.classContainer.shareUserMicIcon.visibility = if (data.isMicEnabled) View.GONE else View.VISIBLE

                            binding.classContainer.usernameLabel.visibility = View.GONE
                            binding.classContainer.userExpertBadge.visibility = View.GONE
                            binding.classContainer.userMicIcon.visibility = View.GONE

                            // The sharer's video goes to the fullscreen view only when the expert
                            // is sharing and full mode is off; otherwise the view is cleared.
                            if (expertUserInfo?.isScreenSharedEnabled == true) {
                                if (viewModel.isShareScreenFullMode.value == false) {
                                    binding.fullscreenCamera.videoDecoding(data, "fullscreen")
                                    binding.fullscreenCamera.setUserInfo(data, isLoginUserExpert)

                                    binding.classContainer.usernameLabel.visibility = View.VISIBLE
                                    binding.classContainer.usernameLabel.text = data.name
                                    binding.classContainer.userMicIcon.visibility = if (data.isMicEnabled) View.GONE else View.VISIBLE
                                    binding.classContainer.userExpertBadge.visibility = View.VISIBLE
                                }
                            } else {
                                binding.fullscreenCamera.clearVideoView()
                            }
                        }
                    }
                    }

                    expertUserInfo = getExpertUser(state)
                    loginUserInfo = getMyInfo(state)
                    // hasExpert is what switchViewMode checks before offering the one-to-one
                    // layout.
                    viewModel.hasExpert.value = expertUserInfo != null

                    loginUserInfo?.let { loginUserInfo ->
                        isLoginUserExpert = loginUserInfo.isCounselor

                        // Listeners are rebound on each update so they capture the latest
                        // loginUserInfo. Restricted users get a toast instead of a toggle; the
                        // click statistic is sent either way.
                        binding.classContainer.bottomNaviCamLayout.setThrottledOnClickListener {
                            if (loginUserInfo.disableCounselingYn) {
                                Toast.makeText(context, "카메라 사용을 금지합니다.", Toast.LENGTH_SHORT).show()
                            } else {
                                viewModel.clickVideoEnable(roomId, loginUserInfo)
                            }
                            viewModel.sendNClicks(NClicksName.group_camera)
                        }

                        binding.classContainer.bottomNaviMicLayout.setThrottledOnClickListener {
                            if (loginUserInfo.disableCounselingYn) {
                                Toast.makeText(context, "마이크 사용을 금지합니다.", Toast.LENGTH_SHORT).show()
                            } else {
                                viewModel.clickMicEnable(roomId, loginUserInfo)
                            }
                            viewModel.sendNClicks(NClicksName.group_micro)
                        }

                        // 수업 제한 관련 수정
                        if (loginUserInfo.disableCounselingYn) {
                            disableMyMic()
                            disableMyCamera()
                        }

                        // The chat room receives the restriction flag from the member entry
                        // current at binding time.
                        binding.classContainer.openChat.setThrottledOnClickListener {
                            viewModel.sid?.let { sid -> showChatRoom(sid, loginUserInfo.disableCounselingYn) }
                            viewModel.sendNClicks(NClicksName.group_chat)
                        } // 채팅을 눌렀을때 채팅을 보이도록 만든다.
                    }

                    expertUserInfo?.let { expertUserInfo ->
                        if (expertUserInfo.isScreenSharedEnabled || viewModel.hasScreenShareUser.value == null) {
                            binding.fullscreenCamera.videoDecoding(expertUserInfo, "fullscreen")
                            binding.fullscreenCamera.setUserInfo(expertUserInfo, isLoginUserExpert)
                            binding.classContainer.usernameLabel.text = expertUserInfo.name
                            // The mic icon shows only when the expert's mic is off and the expert
                            // is not sharing.
                            binding.classContainer.userMicIcon.visibility = if (expertUserInfo.isMicEnabled || expertUserInfo.isScreenSharedEnabled) View.GONE else View.VISIBLE
                            binding.classContainer.userExpertBadge.visibility = if (expertUserInfo.isScreenSharedEnabled) View.GONE else View.VISIBLE
                            binding.classContainer.usernameLabel.visibility = if (expertUserInfo.isScreenSharedEnabled) View.GONE else View.VISIBLE
                        }

                        // Forces EXTENDED only on the first Connected state that carries a new
                        // expert id, so the user can still switch layouts afterwards.
                        if (expertUserId != expertUserInfo.id && !isAlreadyEnterExpert) {
                            expertUserId = expertUserInfo.id
                            viewModel.currentLayoutViewMode.value = ViewMode.EXTENDED
                            isAlreadyEnterExpert = true
                        }
                    } ?: kotlin.run {
                        expertUserId = ""
                        isAlreadyEnterExpert = false
                    }

                    // Fewer than 2 members, for a non-expert, means tile only, with the switch
                    // disabled.
                    if (state.members.size < 2 && !isLoginUserExpert) {
                        binding.viewTypeSwitch.isActivated = false
                        viewModel.currentLayoutViewMode.value = ViewMode.TILE
                    } else {
                        // The switch is active when a sharer or an expert exists.
                        binding.viewTypeSwitch.isActivated = !(viewModel.hasScreenShareUser.value == null && expertUserInfo == null)
                        // Without an expert, ONE_TO_ONE falls back to EXTENDED, and EXTENDED with
                        // no sharer then falls to TILE. Both can happen in one update, and each
                        // assignment notifies observeViewModeChange.
                        if (expertUserInfo == null && viewModel.currentLayoutViewMode.value == ViewMode.ONE_TO_ONE) {
                            viewModel.currentLayoutViewMode.value = ViewMode.EXTENDED
                        }

                        if (expertUserInfo == null && screenShareUserInfo == null && viewModel.currentLayoutViewMode.value == ViewMode.EXTENDED) {
                            viewModel.currentLayoutViewMode.value = ViewMode.TILE
                        }
                    }

                    // Merges into the shared map; members who left stay in it.
                    groupUserList.putAll(state.members)
                }

                is GroupClassConnectionState.Disconnected -> { // 연결 끊기면 해야하는것
                    Logger.d(TAG, "GroupClassConnectionState Disconnected")
                    // A disconnect stops polling and leaves without any alert.
                    errorCase()
                }

                is GroupClassConnectionState.Error -> {
                    Logger.d(TAG, "GroupClassConnectionState Error")
                    errorCase()
                    // The permission alert's callback is empty, so confirming it leaves the screen
                    // open; other errors close the class on confirm.
                    if (state.error is PermissionDenied) {
                        (activity as GroupClassActivity).makeAlert(
                                "권한이 없어\n수업에 참여할 수 없습니다.",
                                "기기 설정에서 지식iN 앱의(허용이 필요한 권한)권한을 허용해주세요"
                            ) {
                            }
                    } else {
                        (activity as GroupClassActivity).makeAlert("연결이 끊겼습니다", null) {
                            onCloseButtonClicked()
                        }
                    }
                }

                is GroupClassConnectionState.CallDenied -> {
                    // Stops polling and leaves the call before telling the user that a system call
                    // blocks the class.
                    errorCase()
                    (activity as GroupClassActivity).makeAlert("시스템 통화 중에는 그룹 강의실을 이용할 수 없습니다.", null) {
                        onCloseButtonClicked()
                    }
                }

                is GroupClassConnectionState.Etc -> {
                    // Stops polling and leaves the call, then shows the generic error alert that
                    // closes the screen on confirm.
                    errorCase()
                    (activity as GroupClassActivity).makeAlert(
                        "오류가 발생했습니다.\n잠시 후 다시 시도하세요.",
                        null

                    ) {
                        onCloseButtonClicked()
                    }
                }

                else -> {
                }
            }
        }
    }

    private fun observePollingUserList() {
        viewModel.pollingGroupUserList.observe(viewLifecycleOwner) { data ->
            data?.let {
                // Merges polled members into the shared map.
                groupUserList.putAll(data)

                // Looks up the login user by id and mirrors their server-side mic and camera flags
                // into the view model. A missing entry changes nothing.
                val member = data[loginUserInfo?.id]
                member?.let {
                    viewModel.setMicEnabled(member.isMicEnabled)
                    viewModel.setCameraEnabled(member.isCameraEnabled)
                }
            }
        }
    }

    private fun observeProductAllowStatusPolling(context: Context) {
        // Captured by the observer lambda, so it lives as long as the observer: one toast per
        // failure streak, re-armed by the next success outside ENTRY.
        var isErrorPrint = true
        viewModel.productStatusPollingState.observe(viewLifecycleOwner) { data ->
            when (data) {
                is AsyncState.Failure -> {
                    // isErrorPrint << 화면에서 토스트 없애거나 막는 플래그 관련 변수
                    if (isErrorPrint) {
                        isErrorPrint = false

                        CustomToast.createToast(context, "이용한 지 10분이 지나서 카메라, 마이크 등 허용된 설정 조회에\n실패했습니다. 카메라와 마이크를 일시 비활성화 합니다.").show()
                        // On the first failure the permission flags are cleared and the camera
                        // switch is deactivated. The icons are restored, and the video and mic
                        // click actions are then run for the login user.
                        viewModel.allPermissionsEnabled = false
                        viewModel.cameraEnablePossible = false
                        binding.cameraSwitch.isActivated = false
                        enableMyMic()
                        enableMyCamera()
                        viewModel.clickVideoEnable(roomId, loginUserInfo!!)
                        viewModel.clickMicEnable(roomId, loginUserInfo!!)
                    }
                }

                is AsyncState.Success -> {
                    // On the ENTRY screen type a success changes nothing.
                    if (viewModel.connectType.value != ScreenType.ENTRY) {
                        viewModel.allPermissionsEnabled = true
                        viewModel.cameraEnablePossible = true
                        isErrorPrint = true
                    }
                }

                else -> {
                }
            }
        }
    }

    private fun observeProductStatus(context: Context) {
        viewModel.productStatusState.observe(viewLifecycleOwner) { data ->
            Logger.i(TAG, "observeProductStatus() productStatusState->${data}")
            when (data) {
                is AsyncState.Success -> {
                    // Status reactions apply only outside the ENTRY screen type.
                    if (viewModel.connectType.value != ScreenType.ENTRY) {
                        // 상태가 취소인 경우 다이얼로그 표시하고 이후에 처리를 실시한다.
                        if (data.data.bookingState == CounselingStateDTO.CANCEL) {
                            // 사용자 polling 을 멈추고 퇴장
                            viewModel.stopUserListPolling()
                            // Leaves before the alert, so the alert only closes the screen.
                            viewModel.leaveGroupClass()

                            if (isAdded && activity?.isFinishing != true && !hasDialog) {
                                hasDialog = true
                                (activity as GroupClassActivity).makeAlert("수업이 취소 되었습니다.", null) { onCloseButtonClicked() }
                            }
                        } else {
                            when (data.data.counselingState) {
                                CounselingStateDTO.STARTED -> {
                                    // Reacts only when the cached class info has no start time.
                                    // The reload then fills it in, so a later STARTED status stays
                                    // quiet.
                                    if (myGroupClassInfo?.bookingCounselingStartedAt == null) {
                                        CustomToast.createToast(context, "수업이 시작 되었습니다.").show()
                                        viewModel.loadProductInfo(roomId)
                                    }
                                }

                                CounselingStateDTO.FINISH -> {
                                    // A finished class no longer needs the overtime toast.
                                    finishEnd5MinTimeHandler.removeCallbacksAndMessages(null)
                                }

                                CounselingStateDTO.CANCEL -> {
                                    // A payment cancel leaves the call, then alerts once, guarded
                                    // by hasDialog.
                                    viewModel.stopUserListPolling()
                                    viewModel.leaveGroupClass()
                                    if (isAdded && activity?.isFinishing != true && !hasDialog) {
                                        hasDialog = true
                                        (activity as GroupClassActivity).makeAlert("결제가 취소되어 더이상 수업에 참여할 수 없습니다.", null) { onCloseButtonClicked() }
                                    }
                                }

                                else -> {
                                }
                            }
                        }

                        // rosYn 이 Y 이거나 featureEnabledYn 이 N 이면 서비스 이용 불가
                        if (convertYnToBoolean(data.data.rosYn)) {
                            // Each poll result that meets either condition calls systemAlert
                            // again; the service check runs independently of the booking branches
                            // above.
                            if (isAdded) {
                                systemAlert()
                            }
                        } else if (!convertYnToBoolean(data.data.featureEnabledYn)) {
                            systemAlert()
                        }
                    }
                }

                else -> {
                }
            }
        }
    }

    private fun observeTileModeTap() {
        // Each true tap from a tile toggles the menu, but only while connected.
        viewModel.onTapTileMode.observe(viewLifecycleOwner) { data ->

            if (data) setBottomNavi(viewModel.isConnected(), false)
        }
    }

    private fun observeUserCommand(context: Context) {
        viewModel.userCommandState.observe(viewLifecycleOwner) { data ->
            Logger.i(TAG, "observeUserCommand() userCommandState->${data}")
            // Blocking commands apply the block after 500 ms and toast the command's own message;
            // other commands toast that the expert turned the named device off.
            if (data.isClassBlockingCommand) {
                Handler(requireContext().mainLooper).postDelayed({
                    viewModel.emitClassBlock(data.isBlocking)
                }, 500L)
                CustomToast.createToast(context, data.toastMessage).show()
            } else {
                CustomToast.createToast(context, "엑스퍼트가 ${data.toastMessage}를 껐습니다.").show()
            }
        }
    }

    private fun observeUserInfoAboutVideoMic() {
        viewModel.userInfoState.observe(viewLifecycleOwner) { result ->
            Logger.i(TAG, "observeUserInfoAboutVideoMic() userInfoState->${result}")
            when (result) {
                is AsyncState.Success -> {
                    // Only non-experts follow server-side permissions. Enabling restores the
                    // icons, while disabling also pushes the off state.
                    if (!isLoginUserExpert) {
                        loginUserInfo = result.data.groupCallUser
                        if (result.data.groupCallUser.disableCounselingYn) {
                            // 수업이 제한된 사용자는 카메라, 마이크 모두 비활성화
                            disableMyCamera()
                            disableMyMic()
                        } else {
                            if (result.data.isCameraClassAllowed) {
                                enableMyCamera()
                            } else {
                                disableMyCamera()
                            }

                            if (result.data.isMicClassAllowed) {
                                enableMyMic()
                            } else {
                                disableMyMic()
                            }
                        }
                    }
                }

                is AsyncState.Failure -> {

                }

                else -> {

                }
            }
        }
    }

    private fun observeViewModeChange() {
        viewModel.currentLayoutViewMode.observe(viewLifecycleOwner) { change ->
            binding.classContainer.entryUsernameContainer.visibility = if (change == ViewMode.EXTENDED) View.VISIBLE else View.GONE
            binding.classContainer.entryShareUsernameContainer.visibility = if (change == ViewMode.EXTENDED && screenShareUserInfo != null) View.VISIBLE else View.GONE

            // Expanded mode removes both child fragments. Other modes keep the fullscreen view
            // INVISIBLE rather than GONE, so its layout size stays.
            if (change == ViewMode.EXTENDED) {
                binding.fullscreenCamera.visibility = View.VISIBLE
                removeTile()
                removeOneToOne()
            } else {
                binding.fullscreenCamera.visibility = View.INVISIBLE
            }

            Logger.i(TAG, "observeViewModeChange() change->$change")
            when (change) {
                ViewMode.EXTENDED -> {
                    binding.viewTypeSwitch.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.viewmode_full_change_enabled))
                    binding.fullscreenCamera.layoutType = LayoutType.EXPANDED
                }

                ViewMode.ONE_TO_ONE -> {
                    // Adds a new child each time ONE_TO_ONE is set, replacing whatever the shared
                    // container holds.
                    addOneToOneModeFragment()
                    binding.viewTypeSwitch.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_1on1_view))
                }

                ViewMode.TILE -> {
                    addTileModeFragment()
                    binding.viewTypeSwitch.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.viewmode_tile_change_enabled))
                }

                else -> {

                }
            }
        }
    }

    private fun onClassAllOut(sid: Int) {
        // Stops polling, broadcasts CLASS_CLOSE to every user, and then shows an alert whose
        // confirm ends this user's session too.
        viewModel.stopUserListPolling()
        viewModel.sendAllUsersCommand(sid, CommandType.CLASS_CLOSE, false)
        (activity as GroupClassActivity).makeAlert("수업이 종료되었습니다.", null) { onCloseButtonClicked() }
    }

    internal fun onCloseButtonClicked() {
        // The call is left before the activity finishes, so the view model ends the connection
        // while the screen still exists.
        viewModel.leaveGroupClass()
        justCloseClass()
    }

    private fun removeOneToOne() {
        if (one2OneFragment != null) {
            // also runs on the transaction before commit, so the reference is already null when
            // the removal is committed.
            childFragmentManager.beginTransaction().apply { remove(one2OneFragment!!) }
                .also { one2OneFragment = null }
                .commit()
        }
    }

    private fun removeTile() {
        if (tileFragment != null) {
            childFragmentManager.beginTransaction().apply { remove(tileFragment!!) }
                .also { tileFragment = null }
                .commit()
        }
    }

    private fun replaceConnectingTimeToNormal(
        realStartTime: Long,
        isEntry: Boolean,
    ) {
        // Expert callers pass true, which shifts the base by 3 ms.
        val addNumber = if (isEntry) 3 else 0
        with(binding) {
            val contractTime: Long = System.currentTimeMillis() - realStartTime // 수업 시작 후 지난 시간
            val elapsedTime: Long = SystemClock.elapsedRealtime()
            // Chronometer shows elapsedRealtime minus base, so the base is moved back by the time
            // since the real start. Example: started 90 000 ms ago with elapsedRealtime 1 000 000
            // gives a base of 910 000, which displays 1:30.
            val trueTime = (elapsedTime - contractTime) + addNumber

            noChronometer.visibility = View.GONE
            // Tick listeners are cleared and both chronometers are stopped before the base
            // changes, then restarted together so they show the same time.
            chronometerGroupClass.onChronometerTickListener = null
            chronometerGroupClassFullMode.onChronometerTickListener = null
            chronometerGroupClass.stop()
            chronometerGroupClassFullMode.stop()
            chronometerGroupClass.base = trueTime
            chronometerGroupClassFullMode.base = trueTime
            chronometerGroupClass.start()
            chronometerGroupClassFullMode.start()
            // The small chronometer shows with the menu, and the full-mode one without it.
            chronometerGroupClass.visibility = if (hideBottomNavi) View.VISIBLE else View.GONE
            chronometerGroupClassFullMode.visibility =
                if (hideBottomNavi) View.GONE else View.VISIBLE
        }
    }

    // 하단 메뉴 다시 표시 하게 하기 위한 함수
    private fun setBottomNavi(isConnected: Boolean, hideMode: Boolean) {
        // Returns without change when not connected or detached, which also protects delayed calls
        // from handlers.
        if (!isConnected || !isAdded) return
        // hideMode true always hides; otherwise the state flips. Example: hidden (false) becomes
        // shown (true), and shown becomes hidden.
        hideBottomNavi = !hideMode && !hideBottomNavi

        with(binding) {
            classContainer.bottomNav.visibility = if (hideBottomNavi) View.VISIBLE else View.GONE
            mainLeftTopLayout.visibility = if (hideBottomNavi) View.VISIBLE else View.GONE
            close.visibility = if (hideBottomNavi) View.VISIBLE else View.GONE

            // Only a STARTED class shows a running chronometer; other states show the status label
            // while the menu is up.
            if (viewModel.counselingState.value == CounselingStateDTO.STARTED) {
                chronometerGroupClass.visibility = if (hideBottomNavi) View.VISIBLE else View.GONE
                chronometerGroupClassFullMode.visibility = if (hideBottomNavi) View.GONE else View.VISIBLE
            } else {
                noChronometer.visibility = if (hideBottomNavi) View.VISIBLE else View.GONE
                chronometerGroupClass.visibility = View.GONE
                chronometerGroupClassFullMode.visibility = View.GONE
            }

            if (hideBottomNavi) {
                classContainer.entryUsernameContainer.margin(bottom = 20f)
                classTitle.visibility = View.VISIBLE
                // Each time the menu is shown, the pending hide is replaced, so it disappears 5
                // seconds after the last show.
                hideMenuHandler.removeCallbacksAndMessages(null) // 5초 후
                hideMenuHandler.postDelayed({ setBottomNavi(true, false) }, 5000)
            } else {
                hideMenuHandler.removeCallbacksAndMessages(null)
                classTitle.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 수업 취소 경고 다이얼로그를 띄우는 타이머
     */
    private fun setClassCancelWarnTimer(timeMill: Long) {
        // Only positive delays are scheduled; a past warning time is dropped. The alert's callback
        // leaves the class.
        if (timeMill > 0L) {
            cancelWarnTimeHandler.removeCallbacksAndMessages(null)
            cancelWarnTimeHandler.postDelayed({
                if (isAdded) {
                    (activity as GroupClassActivity).makeAlertStart(
                        "수업을 계속 진행하시려면\n수업 시작하기를 눌러주세요!",
                        "버튼을 누르지 않으면 수업이\n자동으로 취소됩니다.",
                    ) {
                        onCloseButtonClicked()
                    }
                }
            }, timeMill)
        }
    }

    private fun setClassCloseTimer(timeMill: Long) {
        // Scheduled from the class info with a delay ending 1 second before closeCounselingRoomAt.
        // Example: a close at now + 60 000 ms gives 59 000 ms; a non-positive delay is skipped.
        // Any exception while posting is only logged.
        if (timeMill > 0L) {
            @Suppress("TooGenericExceptionCaught")
            try {
                finishTimeHandler.removeCallbacksAndMessages(null)
                finishTimeHandler.postDelayed({
                    if (isAdded) {
                        (activity as GroupClassActivity).makeAlert("수업이 종료되었습니다.", null) { onCloseButtonClicked() }
                    }
                }, timeMill)
            } catch (e: Exception) {
                Logger.e("KinCall", "GroupClassFragment#setClassCloseTimer")
            }
        }
    }

    private fun setClassFinishEnd5MinTimer(timeMill: Long) {
        // Skips non-positive delays, so a class already past its end gets no overtime toast.
        if (timeMill > 0L) {
            finishEnd5MinTimeHandler.removeCallbacksAndMessages(null)
            finishEnd5MinTimeHandler.postDelayed({ if (isAdded) CustomToast.createToast(requireActivity(), "수업 시간이 초과되었습니다. 수업 정보에서 수업을 완료해 주세요.").show() }, timeMill)
        }
    }

    private fun setClassFinishTimer(
        timeMill: Long,
        bookingId: Long,
    ) {
        // Unlike the warning and close timers, this does not skip non-positive delays; a past
        // deadline makes the Handler run it at once.
        finishClassTimeHandler.removeCallbacksAndMessages(null)
        finishClassTimeHandler.postDelayed({
            isClassHalfPassed = true
            visibleClassFinishBtn(bookingId)
        }, timeMill)
    }

    private fun setClassStartTimer(
        timeMill: Long,
        bookingId: Long,
    ) {
        // Also posted without a positivity check. The prompt still respects isCloseStartBtn when
        // it fires.
        startClassTimeHandler.removeCallbacksAndMessages(null)
        startClassTimeHandler.postDelayed({ visibleClassStartBtn(bookingId) }, timeMill)
    }

    private fun showChatRoom(
        sid: Int,
        disableCounselingYn: Boolean,
    ) {
        // Opening the chat counts all unread messages as read, so the badge observer sees 0
        // unread.
        val chatReadCount = viewModel.chatReadCountData.value ?: 0
        val chatUnreadCount = viewModel.chatUnreadCountData.value ?: 0
        viewModel.chatReadCountData.value = chatReadCount + chatUnreadCount
        viewModel.chatUnreadCountData.value = 0

        val fragmentManager = requireActivity().supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(TAG_CHAT_ROOM)
        // Adds the chat room over this screen with a back-stack entry, unless one with the same
        // tag is already added.
        if (fragment == null || !fragment.isAdded) {
            fragmentManager.beginTransaction().apply {
                addToBackStack(null)
                add(
                    R.id.fragment_container_view,
                    ChatRoomFragment.newInstance(sid, viewModel.currentViewMode, isLoginUserExpert, groupUserList, loginUserInfo?.id ?: "", disableCounselingYn),
                    TAG_CHAT_ROOM
                )
            }.commit()
        }
    }

    private fun showMembersRoom(
        sid: Int,
        roomId: Long,
        isExpert: Boolean,
    ) {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(TAG_MEMBERS_ROOM)
        // The tag check keeps repeated taps from stacking several members screens.
        if (fragment == null || !fragment.isAdded) {
            fragmentManager.beginTransaction().apply {
                addToBackStack(null)
                add(R.id.fragment_container_view, MembersRoomFragment.newInstance(sid, roomId, isExpert), TAG_MEMBERS_ROOM)
            }.commit()
        }
    }

    internal fun showShareFullScreen(
        sid: Int,
        selectedUser: GroupClassUserInfo,
    ) {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(TAG_SHARE_FULL_SCREEN_ROOM)
        // The current isRow value tells the full-screen share view the frame's orientation.
        if (fragment == null || !fragment.isAdded) {
            fragmentManager.beginTransaction().apply {
                addToBackStack(null)
                add(R.id.fragment_container_view, ShareFullScreenFragment.newInstance(sid, isRow, selectedUser), TAG_SHARE_FULL_SCREEN_ROOM)
            }.commit()
        }
    }

    private fun startOrFinishClassToastClose() {
        // isActivated tells the two prompts apart: true marks the finish prompt and false the
        // start prompt. The matching dismissal flag is recorded so that the prompt stays hidden.
        if (binding.classContainer.startOrFinishClassToastLayout.isActivated) isCloseFinishBtn = true else isCloseStartBtn = true
        binding.classContainer.startOrFinishClassToastLayout.visibility = View.GONE
    }

    private fun switchCamera() {
        getVideoSource().apply {
            // Any type other than FRONT switches to FRONT.
            setCameraType(if (getVideoSource().getCameraType() == PlanetKitCameraType.FRONT) {
                PlanetKitCameraType.BACK
            } else {
                PlanetKitCameraType.FRONT
            })
        }
    }

    /**
     * Cycle for a non-expert with an expert present and no sharer: EXTENDED → ONE_TO_ONE → TILE →
     * EXTENDED. Otherwise it is EXTENDED → TILE → EXTENDED. A null mode goes to EXTENDED.
     */
    private fun switchViewMode(isExpert: Boolean): ViewMode = when (viewModel.currentLayoutViewMode.value) {
        ViewMode.EXTENDED -> {
            when {
                !isExpert && viewModel.hasExpert.value == true && screenShareUserInfo == null -> ViewMode.ONE_TO_ONE
                else -> ViewMode.TILE
            }
        }

        ViewMode.ONE_TO_ONE -> ViewMode.TILE
        ViewMode.TILE -> ViewMode.EXTENDED
        else -> ViewMode.EXTENDED
    }

    private fun switchViewType(isExpert: Boolean) {
        viewModel.currentLayoutViewMode.value = switchViewMode(isExpert)
    }

    private fun systemAlert() {
        // Only an attached fragment alerts; confirming leaves the class.
        if (isAdded) (activity as GroupClassActivity).makeAlert("죄송합니다. 지금은 서비스 점검 중이라 수업을 진행 할 수 없습니다.", null) { onCloseButtonClicked() }
    }

    private fun visibleClassFinishBtn(bookingId: Long) {
        // Does nothing when detached or after the user has closed the finish prompt.
        if (!isAdded || isCloseFinishBtn) return
        binding.classContainer.startOrFinishClassToastLayout.visibility = View.VISIBLE
        binding.classContainer.startClassToastText.text = resources.getString(R.string.class_finish_toast_btn)
        binding.classContainer.startOrFinishClassToastLayout.isActivated = true
        // The listener is replaced on each call, so it always finishes the latest booking id
        // passed.
        binding.classContainer.startOrFinishClassToastLayout.setThrottledOnClickListener { viewModel.finishGroupClass(bookingId) }
    }

    private fun visibleClassStartBtn(bookingId: Long) {
        // Does nothing when detached or after the user has closed the start prompt; otherwise it
        // also shows a reminder toast.
        if (!isAdded || isCloseStartBtn) return
        binding.classContainer.startOrFinishClassToastLayout.visibility = View.VISIBLE
        binding.classContainer.startClassToastText.text = resources.getString(R.string.class_start_toast_btn)
        binding.classContainer.startOrFinishClassToastLayout.isActivated = false
        CustomToast.createToast(requireActivity(), "예정된 수업 시간입니다. '수업 시작하기' 버튼을 눌러 수업을 시작해주세요.").show()
        binding.classContainer.startOrFinishClassToastLayout.setThrottledOnClickListener { viewModel.startGroupClass(bookingId) }
    }

    override fun onPause() {
        viewModel.stopVolumeTracking() // 항상 중지

        // Mic and video go off when not connected, when isInteractive is false, or when
        // shared-screen full mode is anything but false, including null.
        if (!viewModel.isConnected() || !requireActivity().isInteractive() || viewModel.isShareScreenFullMode.value != false) {
            loginUserInfo?.let { viewModel.setMicAndVideoOff(roomId, loginUserInfo!!) }
        }
        super.onPause()
    }

    override fun onResume() {
        viewModel.startVolumeTrackingIfNeeded()

        // Re-sends video enable on resume only when camera-on mode is true.
        if (viewModel.cameraOnMode.value == true) loginUserInfo?.let { viewModel.sendVideoEnable(roomId, loginUserInfo!!) }

        super.onResume()
    }

    override fun onDestroy() {
        // The delayed tasks are cleared here, so none of them can fire after destruction. Polling
        // stops last.
        KinCall.isGroupCallOn = false
        startClassTimeHandler.removeCallbacksAndMessages(null)
        outHandler.removeCallbacksAndMessages(null)
        finishClassTimeHandler.removeCallbacksAndMessages(null)
        finishEnd5MinTimeHandler.removeCallbacksAndMessages(null)
        cancelWarnTimeHandler.removeCallbacksAndMessages(null)
        finishTimeHandler.removeCallbacksAndMessages(null)

        viewModel.stopAllPolling() // viewmodel 에서 진행 중인 polling 을 취소 해준다.
        super.onDestroy()
    }

    companion object {
        /**
         * The tags let findFragmentByTag detect an already-added screen before adding another.
         */
        private const val TAG = "GroupClassFragment"
        private const val TAG_CHAT_ROOM = "ChatRoomFragment"
        private const val TAG_MEMBERS_ROOM = "MembersRoomFragment"
        private const val TAG_SHARE_FULL_SCREEN_ROOM = "ShareFullScreenFragment"

        /**
         * Delay, in milliseconds, before an ABNORMAL or EXIT user is forced out of the call.
         */
        private var TIMER = 10000L // 10초 제한
    }
}
