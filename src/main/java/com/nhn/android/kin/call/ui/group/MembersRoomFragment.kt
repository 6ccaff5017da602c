/*
 * Shows the members room of a group class: the expert's card, the student list, the owner-only
 * class control buttons and the four student-permission toggles. On view creation it asks the
 * activity-scoped GroupClassViewModel to load product info and permission info, then reacts to its
 * LiveData streams. The connection state builds the list adapter and the expert card, polling
 * refreshes the list, and product info drives the start, finish and cancel buttons. Start and
 * finish results reload product info so the buttons are redrawn from the new server state. Two
 * main-looper handlers re-enable the start and finish buttons once their times arrive, and
 * onDetach clears them.
 */
package com.nhn.android.kin.call.ui.group

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.bumptech.glide.Glide
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.ViewModelFactory
import com.nhn.android.kin.call.databinding.FragmentGroupMembersRoomBinding
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.network.model.ControlCounselingRoomRequestDTO
import com.nhn.android.kin.call.network.model.CounselingStateDTO
import com.nhn.android.kin.call.presentation.group.AsyncState
import com.nhn.android.kin.call.presentation.group.CommandType
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.ui.dialog.CommandBottomTapDialog
import com.nhn.android.kin.call.ui.dialog.KinDialog
import com.nhn.android.kin.call.ui.dialog.KinDialogGroupCancel
import com.nhn.android.kin.call.ui.dialog.KinDialogGroupCancelBig
import com.nhn.android.kin.call.ui.group.widget.PageType
import com.nhn.android.kin.call.ui.toast.CustomToast
import com.nhn.android.kin.call.ui.util.convertBooleanToYn
import com.nhn.android.kin.call.ui.util.convertYnToBoolean
import com.nhn.android.kin.call.ui.util.getDeviceWidth
import com.nhn.android.kin.call.ui.util.getDeviceWidthDp
import com.nhn.android.kin.call.ui.util.toPx

/**
 * Built through newInstance so that sid, room id and the expert flag live in the arguments bundle,
 * which the framework restores when the fragment is recreated.
 */
class MembersRoomFragment : Fragment() {

    companion object {
        /**
         * Tag under which showCancelReasonPage adds the cancel screen, and looks it up again to
         * avoid stacking a second copy.
         */
        private const val TAG_CANCEL_ROOM = "GroupClassCancelFragment"

        /**
         * Argument keys carry the class name as a prefix so they cannot collide with other keys in
         * the same bundle.
         */
        private const val ARG_SID = "MembersRoomFragment.sid"
        private const val ARG_ROOM_ID = "MembersRoomFragment.roomid"
        private const val ARG_IS_LOGIN_USER_EXPERT = "MembersRoomFragment.isLoginUserExpert"

        /**
         * Compared with getDeviceWidth in setExpertInfo to choose how the expert nickname's
         * maximum width is computed.
         */
        private const val FOLD_WIDTH = 900

        /**
         * The three values written here are read back lazily by sid, roomId and isLoginUserExpert.
         */
        fun newInstance(sid: Int, roomId: Long, isLoginUserExpert: Boolean): MembersRoomFragment {
            return MembersRoomFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SID, sid)
                    putLong(ARG_ROOM_ID, roomId)
                    putBoolean(ARG_IS_LOGIN_USER_EXPERT, isLoginUserExpert)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView and never cleared in this class.
     */
    private var _binding: FragmentGroupMembersRoomBinding? = null
    /**
     * Reading binding before onCreateView has run throws a NullPointerException through the !!
     * operator.
     */
    val binding get() = _binding!!

    /**
     * Scoped to the activity, so this fragment shares one GroupClassViewModel instance with every
     * other fragment of the same activity.
     */
    val viewModel: GroupClassViewModel by activityViewModels { ViewModelFactory() }
    /**
     * Lazy reads need the arguments bundle; requireArguments throws if the fragment was created
     * without newInstance.
     */
    val sid by lazy { requireArguments().getInt(ARG_SID) }
    val roomId by lazy { requireArguments().getLong(ARG_ROOM_ID) }
    private val isLoginUserExpert by lazy { requireArguments().getBoolean(ARG_IS_LOGIN_USER_EXPERT) }

    /**
     * Null until the first Connected state arrives, so earlier polling results update only the
     * count text and skip the list.
     */
    private var userAdapter: MemberListAdapter? = null

    /**
     * Both handlers are replaced by a fresh Handler on each timer call; onDetach clears whichever
     * one is current.
     */
    var startClassHandler: Handler? = null
    var finishClassHandler: Handler? = null

    /**
     * Holds the expert profile returned by getExpertInfo when no counselor is connected to the
     * room.
     */
    private var expertData: GroupClassUserInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGroupMembersRoomBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Removes pending timer callbacks so setStartBtnActive or setCompleteBtnActive does not run
     * after the fragment leaves its activity.
     */
    override fun onDetach() {
        startClassHandler?.removeCallbacksAndMessages(null)
        finishClassHandler?.removeCallbacksAndMessages(null)
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView binds the view model into the layout before the observers begin writing to the
        // same binding.
        initView()
        initObserveData()
    }

    @SuppressLint("SetTextI18n")
    private fun initObserveData() {
        // Fetched once and captured by the link-copy click listener below.
        val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java) as ClipboardManager
        viewModel.apply {
            // Triggers the request whose result arrives through groupClassInfoState.
            loadProductInfo(roomId)

            // Counselors are filtered out, so both the list and the count show students only; a
            // null map is ignored.
            pollingGroupUserList.observe(viewLifecycleOwner) { userList ->
                if (userList != null) {
                    val users = userList.values.filterNot { it.isCounselor }
                    userAdapter?.submitList(users)
                    binding.memberLoginTotal.text = "수강생 ${users.size}"
                }
            }

            // Each Success re-attaches every click listener, so the listeners always capture the
            // latest state.data and its bookingId.
            groupClassInfoState.observe(viewLifecycleOwner) { state ->
                if (state is AsyncState.Success) {
                    binding.groupClassInfo = state.data
                    // Shown next to the logged-in count, so 3 connected of 10 buyers reads as the
                    // student label with 3 followed by "/10".
                    binding.memberTotal.text = "/" + state.data.purchaseUserCount
                    binding.linkCopy.setOnClickListener {
                        Toast.makeText(
                            context,
                            "링크를 복사했습니다.",
                            Toast.LENGTH_SHORT
                        ).show()
                        // The clip label is left empty; only the link text matters to the paste
                        // target.
                        clipboard.setPrimaryClip(ClipData.newPlainText("", state.data.linkUrl))
                    }

                    // Only an expert user gets listeners and button state; for other users the
                    // control buttons keep whatever setExpertInfo or the layout gave them.
                    if (isLoginUserExpert) {
                        binding.groupClassCancelBtn.setOnClickListener {
                            // A class already STARTED gets the larger dialog with extra
                            // explanatory text; every other state gets the short one. Both pass
                            // the buyer count and continue to showCancelReasonPage.
                            if (state.data.bookingState == CounselingStateDTO.STARTED) {
                                KinDialogGroupCancelBig.createAlertOnlyGroupCancel(
                                    requireActivity(),
                                    "명이 구매한 거래를\n전체 취소 하시겠습니까?",
                                    "이미 거래가 진행되었습니다.\n판매가를 조정하려 일부 금액만 취소 하거나,\n전체를 취소하실 수 있습니다.",
                                    state.data.purchaseUserCount.toString()
                                ) { showCancelReasonPage(sid!!, state.data.bookingId) }?.show()
                            } else {
                                KinDialogGroupCancel.createAlertOnlyGroupCancel(
                                    requireActivity(),
                                    "명이 구매한 거래를\n전체 취소 하시겠습니까?",
                                    state.data.purchaseUserCount.toString()
                                ) { showCancelReasonPage(sid!!, state.data.bookingId) }?.show()
                            }
                        }

                        binding.groupClassStartBtn.setOnClickListener {
                            startGroupClass(state.data.bookingId)
                        }

                        binding.groupClassFinishBtn.setOnClickListener {
                            finishGroupClass(state.data.bookingId)
                        }
                        // Maps the server booking state onto the control row: CANCEL and FINISH
                        // hide it, STANDBY shows start, STARTED shows finish.
                        when (state.data.bookingState) {
                            CounselingStateDTO.CANCEL -> {
                                Logger.i("KinCall", "MembersRoomFragment#groupClassInfoState: CANCEL")
                                binding.groupClassControlButtons.visibility = View.GONE
                            }

                            CounselingStateDTO.STANDBY -> {
                                Logger.i("KinCall", "MembersRoomFragment#groupClassInfoState: STANDBY")
                                setCompleteBtn(false)
                                // Start is enabled at once if the start time has been reached;
                                // otherwise it stays dimmed until a timer re-enables it.
                                if (System.currentTimeMillis() >= state.data.startTimeMillis) {
                                    setStartBtnActive()
                                } else {
                                    setStartBtnDimmed()
                                    // The extra 1000 ms lets the callback fire after the start
                                    // time has passed; a start 30,000 ms away gives a 31,000 ms
                                    // delay.
                                    setClassStartTimer(
                                        state.data.startTimeMillis
                                            .minus(System.currentTimeMillis()) + 1000
                                    )
                                }
                                // Cancelling stays possible during standby.
                                setCancelBtnActive()
                            }

                            CounselingStateDTO.STARTED -> {
                                Logger.i("KinCall", "MembersRoomFragment#groupClassInfoState: STARTED")
                                setCompleteBtn(true)
                                // When counselingFinishAvailableAt is null, neither the finish
                                // button nor the cancel button is restyled here.
                                state.data.counselingFinishAvailableAt?.let { finishTime ->
                                    if (System.currentTimeMillis() >= finishTime) {
                                        setCompleteBtnActive()
                                    } else {
                                        // Same one-second margin as the start timer; a finish time
                                        // 60,000 ms away re-enables the button after 61,000 ms.
                                        setClassFinishTimer(
                                            finishTime
                                                .minus(System.currentTimeMillis()) + 1000
                                        )
                                        setCompleteBtnDimmed()
                                        // Cancel is set active only while the finish time is still
                                        // ahead.
                                        setCancelBtnActive()
                                    }
                                }
                            }

                            CounselingStateDTO.FINISH -> {
                                Logger.i("KinCall", "MembersRoomFragment#groupClassInfoState: FINISH")
                                binding.groupClassControlButtons.visibility = View.GONE
                            }

                            else -> {
                                // Do Nothing
                            }
                        }
                    }
                }
            }

            // Used when no counselor is connected; the card is drawn with isMe false, which dims
            // the profile image.
            expertInfoState.observe(viewLifecycleOwner) { state ->
                if (state is AsyncState.Success) {
                    expertData = state.data
                    setExpertInfo(state.data, false)
                }
            }

            // Requested before observing; LiveData hands the latest value to a new observer, so
            // the ordering does not lose the result.
            loadProductAllowInfo(roomId)
            productAllowInfoState.observe(viewLifecycleOwner) { state ->
                if (state is AsyncState.Success) {
                    // Server flags arrive as Y/N values and are converted to booleans before they
                    // are applied to the toggles.
                    val videoAllow = convertYnToBoolean(state.data.allowVideoYn)
                    val micAllow = convertYnToBoolean(state.data.allowAudioYn)
                    val screenAllow = convertYnToBoolean(state.data.allowScreenShareYn)
                    // On the first Success no change listener is attached yet, so restoring these
                    // values sends no command. On later emissions, listeners from the previous
                    // emission are still attached and fire for any toggle whose value changes.
                    binding.cameraSettingToggle.isChecked = videoAllow
                    binding.micSettingToggle.isChecked = micAllow
                    binding.chatSettingToggle.isChecked = convertYnToBoolean(state.data.allowChatYn)
                    binding.shareSettingToggle.isChecked = screenAllow

                    // Icon selection mirrors each toggle; the label texts change only from the
                    // listeners below, not from this initial load.
                    binding.settingCameraImage.isSelected = binding.cameraSettingToggle.isChecked
                    binding.settingMicImage.isSelected = binding.micSettingToggle.isChecked
                    binding.settingChatImage.isSelected = binding.chatSettingToggle.isChecked
                    binding.settingShareImage.isSelected = binding.shareSettingToggle.isChecked

                    // Each toggle sends the full request with all four flags: its own flag comes
                    // from isChecked and the rest are read from the other toggles' current state.
                    // The CommandType marks which flag changed.
                    binding.cameraSettingToggle.setOnCheckedChangeListener { _, isChecked ->
                        binding.settingCameraImage.isSelected = isChecked
                        if (isChecked) {
                            binding.settingCameraText.text = "수강생 카메라 허용"
                        } else {
                            binding.settingCameraText.text = "수강생 카메라 비허용"
                        }
                        viewModel.sendAllUsersCommandControl(
                            ControlCounselingRoomRequestDTO(
                                roomId.toBigInteger(),
                                convertBooleanToYn(isChecked),
                                convertBooleanToYn(binding.micSettingToggle.isChecked),
                                convertBooleanToYn(binding.chatSettingToggle.isChecked),
                                convertBooleanToYn(binding.shareSettingToggle.isChecked)
                            ),
                            CommandType.VIDEO_STATE_ALL,
                            isChecked
                        )
                    }

                    binding.micSettingToggle.setOnCheckedChangeListener { _, isChecked ->
                        binding.settingMicImage.isSelected = isChecked
                        if (isChecked) {
                            binding.settingMicText.text = "수강생 마이크 허용"
                        } else {
                            binding.settingMicText.text = "수강생 마이크 비허용"
                        }
                        viewModel.sendAllUsersCommandControl(
                            ControlCounselingRoomRequestDTO(
                                roomId.toBigInteger(),
                                convertBooleanToYn(binding.cameraSettingToggle.isChecked),
                                convertBooleanToYn(isChecked),
                                convertBooleanToYn(binding.chatSettingToggle.isChecked),
                                convertBooleanToYn(binding.shareSettingToggle.isChecked)
                            ),
                            CommandType.MIC_STATE_ALL,
                            isChecked
                        )
                    }

                    binding.chatSettingToggle.setOnCheckedChangeListener { _, isChecked ->
                        binding.settingChatImage.isSelected = isChecked
                        if (isChecked) {
                            binding.settingChatText.text = "수강생 채팅 허용"
                        } else {
                            binding.settingChatText.text = "수강생 채팅 비허용"
                        }
                        viewModel.sendAllUsersCommandControl(
                            ControlCounselingRoomRequestDTO(
                                roomId.toBigInteger(),
                                convertBooleanToYn(binding.cameraSettingToggle.isChecked),
                                convertBooleanToYn(binding.micSettingToggle.isChecked),
                                convertBooleanToYn(isChecked),
                                convertBooleanToYn(binding.shareSettingToggle.isChecked)
                            ),
                            CommandType.CHAT_STATE_ALL,
                            isChecked
                        )
                    }

                    binding.shareSettingToggle.setOnCheckedChangeListener { _, isChecked ->
                        binding.settingShareImage.isSelected = isChecked
                        if (isChecked) {
                            binding.settingShareText.text = "수강생 화면공유 허용"
                        } else {
                            binding.settingShareText.text = "수강생 화면공유 비허용"
                            // The notice appears only when the view model currently reports a
                            // screen-sharing user while sharing is being disallowed.
                            if (viewModel.hasScreenShareUser.value != null) {
                                CustomToast.createToast(requireContext(), "수업 설정에 따라 화면 공유가 종료되었습니다")
                                    .show()
                            }
                        }
                        viewModel.sendAllUsersCommandControl(
                            ControlCounselingRoomRequestDTO(
                                roomId.toBigInteger(),
                                convertBooleanToYn(binding.cameraSettingToggle.isChecked),
                                convertBooleanToYn(binding.micSettingToggle.isChecked),
                                convertBooleanToYn(binding.chatSettingToggle.isChecked),
                                convertBooleanToYn(isChecked)
                            ),
                            CommandType.SHARE_STATE_ALL,
                            isChecked
                        )
                    }
                }
            }

            // Connected rebuilds the list and the expert card; Error and every other state are
            // only logged.
            groupClassState.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is GroupClassConnectionState.Connected -> {
                        // The first counselor found is treated as the expert; all non-counselors
                        // go to the student list.
                        val expert = state.members.values.firstOrNull { it.isCounselor }
                        val users = state.members.values.filterNot { it.isCounselor }

                        binding.memberList.apply {
                            // A new adapter is created on each Connected state. Its last argument
                            // says whether the local user is that counselor, and is false when no
                            // counselor is present.
                            userAdapter = MemberListAdapter(
                                activity,
                                roomId,
                                expert?.isMe ?: false
                            )

                            adapter = userAdapter

                            // toList copies the filtered values into a list for submission to the
                            // adapter.
                            userAdapter?.submitList(users.toList())
                            binding.memberLoginTotal.text = "수강생 ${users.size}"
                        }

                        // The list becomes visible when the arrow was selected before the click,
                        // and then the arrow's selection flips.
                        binding.settingArrow.setOnClickListener {
                            binding.settingList.visibility =
                                if (binding.settingArrow.isSelected) View.VISIBLE else View.GONE
                            binding.settingArrow.isSelected = !binding.settingArrow.isSelected
                        }

                        // With no counselor connected, the profile is fetched and later shown
                        // through expertInfoState; otherwise the connected counselor is drawn with
                        // isMe true.
                        if (expert == null)
                            viewModel.getExpertInfo(roomId)
                        else
                            setExpertInfo(expert, true)
                    }

                    is GroupClassConnectionState.Error -> {
                        Logger.e("KinCall", "MembersRoomFragment#groupClassState: Error")
                    }

                    else -> {
                        Logger.e("KinCall", "MembersRoomFragment#groupClassState: $state")
                    }
                }
            }

            // On success the start button is dimmed against a repeat tap, and product info is
            // reloaded so groupClassInfoState redraws the controls from the new booking state.
            productStartState.observe(viewLifecycleOwner) { state ->
                if (state is AsyncState.Success) {
                    setStartBtnDimmed()
                    viewModel.loadProductInfo(roomId)
                } else if (state is AsyncState.Failure) {
                    // A failed start builds an alert saying that the time in which the class could
                    // be started has passed.
                    KinDialog.createAlert(
                        requireActivity(),
                        "수업 시작을 할 수 있는 시간이 지났습니다."
                    )
                }
            }

            // On success the control row is hidden at once, and product info is reloaded to
            // refresh the rest of the screen.
            productFinishState.observe(viewLifecycleOwner) { state ->
                if (state is AsyncState.Success) {
                    binding.groupClassControlButtons.visibility = View.GONE
                    viewModel.loadProductInfo(roomId)
                }
            }
        }
    }

    /**
     * The isMe parameter is true when the expert is connected to the room and false when the
     * profile was fetched separately. The owner-only controls below instead check
     * expert.isCounselor and expert.isMe.
     */
    private fun setExpertInfo(expert: GroupClassUserInfo, isMe: Boolean) {
        with(binding) {
            memberExpertNickname.text = expert.name
            memberExpertNickname.isActivated = isMe
            val deviceWidth: Int = getDeviceWidth(requireContext())
            val dpWidth: Int = getDeviceWidthDp(requireContext()).toInt()
            // On narrow screens the nickname may take a third of the width, so 720 px allows 240
            // px. Otherwise it gets the dp width minus 220, so 400 dp allows 180 dp converted to
            // pixels.
            if (deviceWidth < FOLD_WIDTH) {
                memberExpertNickname.maxWidth = deviceWidth.div(3)
            } else {
                memberExpertNickname.maxWidth = (dpWidth - 220).toPx()
            }

            memberExpertBadge.isActivated = isMe

            // The self-control box and the plain nickname label are exclusive: a connected expert
            // gets the box, and a disconnected one gets the label.
            expertControlSelfBox.visibility = if (isMe) {
                View.VISIBLE
            } else {
                View.GONE
            }

            memberExpertNicknameLogin.visibility = if (!isMe) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The mic and camera icons show disabled when the expert's matching device is off.
            memberExpertMic.isEnabled = expert.isMicEnabled
            memberExpertCamera.isEnabled = expert.isCameraEnabled
            memberExpertProfileImage.isSelected = true
            Glide.with(requireContext())
                .load(expert.profileImageUrl)
                .placeholder(R.drawable.default_profile_image_round_holder)
                .circleCrop()
                .into(memberExpertProfileImage)

            // The oval background together with clipToOutline clips the image view to a circle,
            // matching Glide's circleCrop.
            memberExpertProfileImage.background = ShapeDrawable(OvalShape())
            memberExpertProfileImage.clipToOutline = true

            // A disconnected expert's photo is dimmed with a black50 overlay; a connected one gets
            // a transparent filter.
            if (isMe) {
                memberExpertProfileImage.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.transparent)
                )
            } else {
                memberExpertProfileImage.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.black50)
                )
            }

            // The more icon, settings list, settings layout, control buttons and total count are
            // all shown only when the expert is the counselor and is the local user.
            memberExpertIconMore.visibility = if (expert.isCounselor && expert.isMe) {
                View.VISIBLE
            } else {
                View.GONE
            }

            settingList.visibility = if (expert.isCounselor && expert.isMe) {
                View.VISIBLE
            } else {
                View.GONE
            }

            expertSettingLayout.visibility = if (expert.isCounselor && expert.isMe) {
                View.VISIBLE
            } else {
                View.GONE
            }

            groupClassControlButtons.visibility = if (expert.isCounselor && expert.isMe) {
                View.VISIBLE
            } else {
                View.GONE
            }

            memberTotal.visibility = if (expert.isCounselor && expert.isMe) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The condition is checked again at click time, so viewers who are not the owner get
            // no dialog even though the box has a listener.
            expertControlSelfBox.setOnClickListener {
                if (expert.isCounselor && expert.isMe) {
                    val fragmentManager = requireActivity().supportFragmentManager
                    CommandBottomTapDialog(PageType.MEMBER_ROOM, expert, roomId).show(
                        fragmentManager,
                        "custom_dialog"
                    )
                }
            }
        }
    }

    /**
     * Binds the shared view model into the layout's data-binding variable; close pops the
     * activity's back stack.
     */
    private fun initView() = with(binding) {
        this.viewModel = this@MembersRoomFragment.viewModel

        membersRoomClose.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Restores the clickable cancel style; this class has no matching dimmed setter for the cancel
     * button.
     */
    private fun setCancelBtnActive() {
        binding.groupClassCancelBtn.isClickable = true
        binding.groupClassCancelBtn.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.class_cancel_btn_color_selector)
        )
        binding.groupClassCancelBtn.setBackgroundResource(
            R.drawable.class_cancel_btn_selector
        )
    }

    /**
     * Posts on the main looper so setCompleteBtnActive touches views on the UI thread.
     */
    private fun setClassFinishTimer(timeMill: Long) {
        finishClassHandler = Handler(Looper.getMainLooper())
        finishClassHandler?.postDelayed({
            setCompleteBtnActive()
        }, timeMill)
    }

    /**
     * Posts on the main looper so setStartBtnActive touches views on the UI thread.
     */
    private fun setClassStartTimer(timeMill: Long) {
        startClassHandler = Handler(Looper.getMainLooper())
        startClassHandler?.postDelayed({
            setStartBtnActive()
        }, timeMill)
    }

    /**
     * The start and finish buttons share one slot: STANDBY shows start and STARTED shows finish.
     */
    private fun setCompleteBtn(isStarted: Boolean) = with(binding) {
        groupClassStartBtn.visibility = if (!isStarted) View.VISIBLE else View.GONE
        groupClassFinishBtn.visibility = if (isStarted) View.VISIBLE else View.GONE
    }

    private fun setCompleteBtnActive() {
        // Returns early when the fragment has no context, because a delayed timer callback can
        // arrive after the fragment has detached.
        context ?: return
        binding.groupClassFinishBtn.isClickable = true
        binding.groupClassFinishBtn.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.class_cancel_btn_color_selector)
        )
        binding.groupClassFinishBtn.setBackgroundResource(
            R.drawable.class_finish_btn_selector
        )
    }

    /**
     * Dimmed buttons are made non-clickable and painted grey, so a tap does nothing until an
     * active setter runs.
     */
    private fun setCompleteBtnDimmed() {
        binding.groupClassFinishBtn.isClickable = false
        binding.groupClassFinishBtn.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.paleGrey20)
        )
        binding.groupClassFinishBtn.setBackgroundResource(
            R.color.dark_grey_dimmed
        )
    }

    private fun setStartBtnActive() {
        // Returns early when the fragment has no context, because a delayed timer callback can
        // arrive after the fragment has detached.
        context ?: return
        binding.groupClassStartBtn.isClickable = true
        binding.groupClassStartBtn.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.class_cancel_btn_color_selector)
        )
        binding.groupClassStartBtn.setBackgroundResource(
            R.drawable.class_start_btn_selector
        )
    }

    private fun setStartBtnDimmed() {
        binding.groupClassStartBtn.isClickable = false
        binding.groupClassStartBtn.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.paleGrey20)
        )
        binding.groupClassStartBtn.setBackgroundResource(
            R.color.dark_grey_dimmed
        )
    }

    /**
     * Adds the cancel screen over this one in the activity's fragment container instead of
     * replacing it, and records the add on the back stack so Back returns here.
     */
    fun showCancelReasonPage(sid: Int, bookingId: Long) {
        val fragmentManager = requireActivity().supportFragmentManager
        val registerFragment = fragmentManager.findFragmentByTag(TAG_CANCEL_ROOM)

        // Skips the transaction when a fragment with the cancel tag is already added, so a
        // repeated confirmation does not stack two cancel screens.
        if (registerFragment == null || !registerFragment.isAdded) {
            fragmentManager.beginTransaction().run {
                addToBackStack(null)
                add(
                    R.id.fragment_container_view, GroupClassCancelFragment.newInstance(
                        sid,
                        bookingId
                    ), TAG_CANCEL_ROOM
                )
                commit()
            }
        }
    }
}
