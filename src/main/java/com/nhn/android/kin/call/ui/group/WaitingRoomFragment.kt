/*
 * Shows the waiting room before a group class starts: a live camera preview, the user's profile
 * with a toggle that hides or shows it, a join button and a loading overlay. onCreateView reads
 * the room id and inflates the binding, then onViewCreated runs initView followed by
 * initObserveData, which requests the profile and subscribes to the shared view model's LiveData.
 * A join tap shows the spinner and calls joinTheClass; success leads to joinGroupClass, a
 * CONNECTED screen type leads to isExpertJoin, and a successful expert check replaces this
 * fragment with GroupClassFragment. The profile observer fills loginUserInfo and
 * isLoginUserExpert, which switchPrivateMode and the navigation bundle then read.
 */
package com.nhn.android.kin.call.ui.group

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.linecorp.planetkit.video.DefaultCameraVideoSource
import com.linecorp.planetkit.video.PlanetKitCameraType
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.EntryViewModelFactory
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.common.setThrottledOnClickListener
import com.nhn.android.kin.call.databinding.FragmentGroupWaitingRoomBinding
import com.nhn.android.kin.call.domain.exception.CommonError
import com.nhn.android.kin.call.domain.model.GroupClassInfo
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.network.model.CounselingStateDTO
import com.nhn.android.kin.call.network.model.NClicksName
import com.nhn.android.kin.call.presentation.group.AsyncState
import com.nhn.android.kin.call.presentation.group.EntryViewModel
import com.nhn.android.kin.call.presentation.group.ScreenType
import com.nhn.android.kin.call.ui.dialog.KinDialog
import com.nhn.android.kin.call.ui.group.widget.LayoutType
import com.nhn.android.kin.call.ui.toast.CustomToast
import com.nhn.android.kin.call.ui.util.randomBackgroundColor
import com.nhn.android.kin.call.ui.util.randomBackgroundProfile

/**
 * The host must be a GroupClassActivity, since the counseling-cancel alert casts the activity to
 * it, and the activity must hold fragment_container_view for navigation to work.
 */
class WaitingRoomFragment : Fragment() {

    /**
     * Assigned in onCreateView; the binding getter throws if it is read while this is still null.
     */
    private var _binding: FragmentGroupWaitingRoomBinding? = null
    /**
     * Scoped to the host activity, so camera, mic and sid state set here is the same instance any
     * other fragment of that activity obtains this way.
     */
    private val viewModel: EntryViewModel by activityViewModels { EntryViewModelFactory() }
    private val binding get() = _binding!!

    /**
     * Null until the profile observer sees a Success; until then switchPrivateMode returns early
     * and the navigation bundle carries null.
     */
    private var loginUserInfo: GroupClassUserInfo? = null

    /**
     * The default is replaced in onCreateView by the argument, or by 0 when the fragment has no
     * arguments.
     */
    private var roomId: Long = 1
    /**
     * Copy of the loaded profile's id, written by the profile observer.
     */
    private var userNidNo: String = ""
    /**
     * Keeps a second cancel alert from opening while one is pending; reset in initView and 800 ms
     * after the cancel alert is confirmed.
     */
    private var hasDialog = false

    //로그인 유저 전문가 여부
    private var isLoginUserExpert: Boolean = false

    /**
     * Every access returns DefaultCameraVideoSource.getOrCreateInstance(), so all uses share one source.
     */
    private val videoSource: DefaultCameraVideoSource
        get() = DefaultCameraVideoSource.getOrCreateInstance()

    private fun initObserveData() {
        //화면 prepare call.
        viewModel.getPreProfile(roomId)
        // Initial join handler, later replaced by the profile observer. The checkbox is checked
        // when the profile is visible, so an unchecked box sends privateMode = true.
        binding.waitingContainer.join.setOnClickListener {
            showLoading()
            viewModel.joinTheClass(
                roomId,
                privateMode = !binding.waitingContainer.privacyEnable.isChecked,
                isBlockingUser = true,
            )
        }

        // The camera view is visible from the start; observeCameraEnable decides whether it shows
        // video.
        binding.waitingFullscreenCamera.isVisible = true

        // The profile observer attaches one second after getPreProfile is sent. A LiveData
        // observer receives the latest value when it attaches, so a result that arrives before
        // then is still delivered. The delayed block is skipped once this view is destroyed,
        // since requireContext() and viewLifecycleOwner need the fragment and its view.
        val owner = viewLifecycleOwner
        Handler(requireContext().mainLooper).postDelayed(
            {
                if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    observePreProfile(requireContext())
                }
            },
            1000,
        )

        //화상 카메라 상태
        observeCameraEnable()

        //클래스 화면 타입 상태
        observeClassConnectScreenTypeState()

        //그룹 클래스  진입 이전 서버 통신 상태
        observeGroupClassApiObserve()

        //그룹 클래스  진입 이전 join 서버 통신 상태
        observePostJoinApi()

        //전문가 입장 여부 상태
        observeExpertLoginState()
    }

    private fun initView() {
        hasDialog = false
        // Lets layout expressions that observe LiveData update with the view's lifecycle instead
        // of the fragment's.
        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.entryViewModel = this.viewModel
        // Attaches the shared camera source before observeCameraEnable starts or pauses it.
        binding.waitingFullscreenCamera.useVideoSource(videoSource)
        binding.waitingFullscreenCamera.layoutType = LayoutType.ENTRY
        //카메라 전환 S
        binding.cameraSwitch.setThrottledOnClickListener {
            // isActivated mirrors the camera state set in observeCameraEnable, so switching
            // happens only while the camera is on; otherwise a toast asks the user to turn the
            // camera on.
            if (binding.cameraSwitch.isActivated) {
                switchCamera()
            } else {
                CustomToast.createToast(
                    requireContext(),
                    getString(R.string.entry_camera_open_first),
                ).show()
            }
            // Sent on every tap, whichever branch ran.
            viewModel.sendNClicks(NClicksName.group_cameraview)
        }
        //카메라 전환 E

        binding.close.setThrottledOnClickListener {
            justCloseClass()
        }
        //기본적으로 입장하기 비활성화
        binding.waitingContainer.join.isActivated = false
        //프로필 사진, 닉네임 설정 S
        binding.waitingContainer.privacyEnable.setOnCheckedChangeListener { buttonView, isChecked ->
            switchPrivateMode(requireContext(), !isChecked, isLoginUserExpert)
        }
        //프로필 사진, 닉네임 설정 E

        binding.loadingContainer.loadingClose.setThrottledOnClickListener {
            justCloseClass()
        }
    }

    internal fun justCloseClass() {
        // Skips finishing when the fragment is detached, where requireActivity would throw, such
        // as when a delayed callback runs after leaving.
        if (isAdded) {
            requireActivity().finish()
        }
    }

    /**
     * 화상카메라 상태
     */
    private fun observeCameraEnable() {
        // Each emission drives the camera view's flags, its video and the switch button's state,
        // so all of them follow the view model's camera value.
        viewModel.isCameraEnabled.observe(viewLifecycleOwner) { isCameraEnabled ->
            Logger.i(TAG, "WaitingRoomFragment observeCameraEnable isCameraEnabled-->$isCameraEnabled")
            binding.waitingFullscreenCamera.isCameraEnabled = isCameraEnabled
            binding.waitingFullscreenCamera.setVideo(isCameraEnabled)
            binding.waitingFullscreenCamera.cameraOnOff(
                isCameraOn = isCameraEnabled,
                isConnected = viewModel.isConnected,
            )
            // Pauses rather than releases the shared source, so it can be restarted on the next
            // true.
            if (isCameraEnabled) {
                binding.waitingFullscreenCamera.startVideoSource(videoSource)
            } else {
                binding.waitingFullscreenCamera.pauseVideoSource(videoSource)
            }
            binding.cameraSwitch.isActivated = isCameraEnabled
        }
    }

    /**
     * 클래스( 음성, 화상) 화면 상태
     */
    private fun observeClassConnectScreenTypeState() {
        viewModel.connectType.observe(viewLifecycleOwner) { connectType ->
            Logger.i(TAG, "observeClassConnectScreenTypeState connectType->$connectType")
            // Only CONNECTED acts; after joinGroupClass reaches it, the expert check runs and its
            // result drives navigation.
            when (connectType) {
                ScreenType.CONNECTED -> {
                    //전문가 입장 여부 체크
                    viewModel.isExpertJoin(roomId)
                }

                else -> {
                }
            }
        }
    }

    /**
     *전분가 접속 여부 상태 체크.
     */
    private fun observeExpertLoginState() {
        viewModel.hasExpert.observe(viewLifecycleOwner) { expertInfoState ->
            Logger.i(TAG, "observeExpertLoginState expertInfoState->$expertInfoState")
            // Any Success navigates, passing its Boolean on as hasExpert; failure and loading
            // states leave the loading overlay up.
            when (expertInfoState) {
                is AsyncState.Success<Boolean> -> {
                    goToGroupClassFragment(expertInfoState.data)
                }

                else -> {}
            }
        }
    }

    /**
     * 그룹 클래스 상담 상태 상태 체크
     */
    private fun observeGroupClassApiObserve() {
        viewModel.groupClassInfoState.observe(viewLifecycleOwner) { entryState ->
            Logger.i(TAG, "observeGroupClassApiObserve ")
            when (entryState) {
                is AsyncState.Success<GroupClassInfo> -> {
                    binding.groupClassInfo = entryState.data
                    // Copies the booking state into counselingState for other observers of the
                    // view model.
                    viewModel.counselingState.value = entryState.data.bookingState
                    // bookingState is checked first; counselingState is only checked when the
                    // booking is not CANCEL.
                    if (entryState.data.bookingState == CounselingStateDTO.CANCEL) {
                        // If building or showing the alert throws, the class is closed at once.
                        try {
                            if (isAdded && !hasDialog) {
                                hasDialog = true
                                val dialog =
                                    KinDialog.createAlertOne(
                                        requireActivity(),
                                        "유효하지 않은 수업입니다.",
                                    ) {
                                        // Waits 800 ms after the alert is confirmed, then clears
                                        // hasDialog and closes the activity.
                                        Handler(requireContext().mainLooper).postDelayed(
                                            {
                                                hasDialog = false
                                                justCloseClass()
                                            },
                                            800,
                                        )
                                    }
                                // createAlertOne returns a nullable dialog; on null nothing is
                                // shown.
                                dialog?.show()
                            }
                        } catch (e: Exception) {
                            justCloseClass()
                        }
                    } else if (entryState.data.counselingState == CounselingStateDTO.CANCEL) {
                        if (isAdded && !hasDialog) {
                            hasDialog = true
                            (this.activity as GroupClassActivity).makeAlert(
                                "결제가 취소되어 더이상 수업에 참여할 수 없습니다.",
                                null,
                            ) {
                                justCloseClass()
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 그룹 클래스 상담 join 상태
     */
    private fun observePostJoinApi() {
        viewModel.classJoinState.observe(viewLifecycleOwner) { observe ->
            Logger.i(TAG, "observePostJoinApi ")
            when (observe) {
                is AsyncState.Success<Boolean> -> {
                    // A successful join request moves on to joinGroupClass; the connectType
                    // observer takes over from there.
                    viewModel.joinGroupClass(roomId)
                }

                is AsyncState.Failure -> {
                    // Hides the spinner on failure so the user can tap join again; other
                    // non-success states keep it spinning.
                    hideLoading()
                }
                else -> {}
            }
        }
    }

    /**
     * 그룹 클래스 유저 상태
     */
    private fun observePreProfile(context: Context) {
        viewModel.preProfileState.observe(viewLifecycleOwner) { observe ->
            Logger.i(TAG, "observePreProfile ")
            when (observe) {
                is AsyncState.Success<GroupClassUserInfo> -> {
                    binding.userInfo = observe.data
                    val userInfo = observe.data
                    loginUserInfo = userInfo
                    // The label shows the first character of the name, drawn over a background
                    // chosen from the user id.
                    binding.waitingContainer.userThumbnailLabel.text = userInfo.name[0].toString()
                    binding.loadingContainer.loadingUserLabel.text = userInfo.name[0].toString()
                    binding.loadingContainer.loadingUserLabel.setBackgroundResource(
                        randomBackgroundProfile(userInfo.id),
                    )
                    userNidNo = userInfo.id
                    binding.waitingContainer.userThumbnailLabel.setBackgroundResource(
                        randomBackgroundProfile(userInfo.id),
                    )
                    // Small circular avatar in the waiting card.
                    Glide.with(context)
                        .load(userInfo.profileImageUrl)
                        .placeholder(R.drawable.img_profile_placeholder)
                        .circleCrop()
                        .into(binding.waitingContainer.userProfile)

                    // loginUserInfo is assigned above so the checkbox listener, which fires if
                    // this changes the checked state, does not return early. That listener still
                    // sees the old isLoginUserExpert, so the next call repeats the update with the
                    // loaded isCounselor.
                    binding.waitingContainer.privacyEnable.isChecked = !userInfo.isPrivateMode
                    switchPrivateMode(context, userInfo.isPrivateMode, userInfo.isCounselor)

                    // Blurred copy of the profile image as the loading background, with all disk
                    // caching enabled.
                    Glide.with(context)
                        .load(observe.data.profileImageUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(330)))
                        .into(binding.loadingContainer.loadingBackgroundImage)

                    // Saved for the checkbox listener; counselors do not see the profile card.
                    isLoginUserExpert = userInfo.isCounselor
                    binding.waitingContainer.userProfileContainer.isVisible =
                        !userInfo.isCounselor

                    // This replaces the listener set in initObserveData. Before the profile loads,
                    // a join tap always passes isBlockingUser = true. After it loads, isBlockingUser follows the
                    // user's disableCounselingYn.
                    binding.waitingContainer.join.setOnClickListener {
                        showLoading()
                        viewModel.joinTheClass(
                            roomId,
                            privateMode = !binding.waitingContainer.privacyEnable.isChecked,
                            isBlockingUser = userInfo.disableCounselingYn,
                        )
                    }
                }

                is AsyncState.Failure<GroupClassUserInfo> -> {
                    // Failures go to the configured error handler; if none is configured, the safe
                    // call does nothing.
                    KinCall.configurations.errorHandler?.handleException(
                        requireActivity(),
                        CommonError(),
                    )
                }

                else -> {}
            }
        }
    }

    private fun goToGroupClassFragment(hasExpert: Boolean) {
        // Sets the global group-call flag before the transaction is built.
        KinCall.isGroupCallOn = true
        // The room id key matches the one read in onCreateView; camera and mic default to false
        // when their LiveData holds no value.
        val bundle =
            Bundle().apply {
                putLong("GroupClassActivity.roomId", roomId)
                putInt(EXTRA_USER_SID, viewModel.sid!!)
                putBoolean(EXTRA_USER_CAM, viewModel.isCameraEnabled.value ?: false)
                putBoolean(EXTRA_USER_MIC, viewModel.isMicEnabled.value ?: false)
                putBoolean(EXTRA_EXPERT_LOGIN, hasExpert)
                putInt(EXTRA_USER_SID, viewModel.sid!!)
                putSerializable(EXTRA_USER_INFO, loginUserInfo)
            }

        val fragment = GroupClassFragment()
        fragment.arguments = bundle

        // Replaces this fragment in fragment_container_view; when the fragment has no activity,
        // the safe calls skip the transaction.
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.fragment_container_view, fragment)
            ?.commit()
    }

    private fun showLoading() {
        binding.loadingContainer.root.isVisible = true
        binding.loadingContainer.entryIvLoading.isVisible = true
        // Rotates about the view's centre (0.5 of its own size on each axis), one turn every 900
        // ms at constant speed, repeating until hideLoading clears it.
        val rotate =
            RotateAnimation(
                0F,
                360F,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
            ).apply {
                duration = 900
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
            }
        binding.loadingContainer.entryIvLoading.startAnimation(rotate)
    }

    private fun hideLoading() {
        binding.loadingContainer.root.isVisible = false
        binding.loadingContainer.entryIvLoading.apply {
            this.clearAnimation()
            this.isVisible = false
        }
    }

    /**
     * 카메라 전환
     */
    private fun switchCamera() {
        // Toggles the lens: FRONT becomes BACK, and any other type becomes FRONT.
        videoSource.setCameraType(
            if (videoSource.getCameraType() == PlanetKitCameraType.FRONT) {
                PlanetKitCameraType.BACK
            } else {
                PlanetKitCameraType.FRONT
            }
        )
    }

    /**
     * isProfileShow 가 true 이면 프로필 사진을 숨기고 마스킹된 이름을 보여준다.
     */
    private fun switchPrivateMode(
        context: Context,
        isProfileShow: Boolean,
        isCounselor: Boolean,
    ) {
        // Before the profile loads there is nothing to show, so the call is ignored.
        val userInfo = loginUserInfo ?: return
        // With isProfileShow true the photo views are hidden and the initial label is shown; with
        // false it is the reverse.
        binding.waitingContainer.userProfile.isVisible = isProfileShow == false
        binding.loadingContainer.loadingImageProfile.isVisible = isProfileShow == false
        binding.loadingContainer.loadingBackgroundImage.isVisible = isProfileShow == false
        binding.loadingContainer.loadingUserLabel.isVisible = isProfileShow == true
        val dataAsset = userInfo.profileImageUrl
        // Passes the same private flag, image URL, id and counselor flag on to the full-screen
        // camera view.
        binding.waitingFullscreenCamera.setPrivateMode(
            isProfileShow,
            dataAsset,
            userInfo.id,
            true,
            isCounselor,
        )
        // The private branch shows the masked name everywhere, marks counselors by selecting the
        // avatar views and colours the loading overlay from the user id.
        if (isProfileShow) {
            binding.waitingContainer.username.text = userInfo.maskingName
            binding.loadingContainer.loadingViewname.text = userInfo.maskingName
            binding.waitingFullscreenCamera.setUserNamePrivate(
                userInfo.maskingName,
                userInfo.id,
                true,
            )
            binding.waitingContainer.userProfile.isSelected = userInfo.isCounselor
            binding.loadingContainer.loadingImageProfile.isSelected = userInfo.isCounselor
            binding.loadingContainer.root.setBackgroundResource(
                randomBackgroundColor(userInfo.id),
            )
            binding.waitingContainer.usernamePrivateInfo.text = "프로필 사진, 닉네임 숨김"
        } else {
            binding.waitingContainer.username.text = userInfo.name
            binding.loadingContainer.loadingViewname.text = userInfo.name
            binding.waitingFullscreenCamera.setUserNamePrivate(
                userInfo.name,
                userInfo.id,
                true,
            )
            // The visible branch uses the real name, a fixed charcoal background and reloads both
            // circular avatars.
            binding.loadingContainer.root.setBackgroundResource(R.color.charcoal_grey)
            Glide.with(context)
                .load(userInfo.profileImageUrl)
                .circleCrop()
                .placeholder(R.drawable.img_profile_placeholder)
                .into(binding.waitingContainer.userProfile)

            Glide.with(context)
                .load(userInfo.profileImageUrl)
                .circleCrop()
                .placeholder(R.drawable.img_profile_placeholder)
                .into(binding.loadingContainer.loadingImageProfile)
            binding.waitingContainer.usernamePrivateInfo.text = "프로필 사진, 닉네임 보임"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Bundle.getLong returns 0 for a missing key, so a missing room id and missing arguments
        // both give 0.
        roomId = arguments?.getLong("GroupClassActivity.roomId") ?: 0L
        // Inflated without a parent; the fragment attaches the returned root.
        _binding = FragmentGroupWaitingRoomBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first: it attaches the video source and the checkbox listener that the
        // observers registered by initObserveData rely on.
        initView()
        initObserveData()
    }

    /**
     * Keys for the bundle built in goToGroupClassFragment.
     */
    companion object {
        private const val TAG = "WaitingRoomFragment"
        const val EXTRA_USER_SID = "WaitingRoomFragment.sid"
        const val EXTRA_USER_CAM = "WaitingRoomFragment.camera"
        const val EXTRA_USER_MIC = "WaitingRoomFragment.mic"
        const val EXTRA_EXPERT_LOGIN = "WaitingRoomFragment.hasExpert"
        const val EXTRA_USER_INFO = "WaitingRoomFragment.userInfo"
    }
}
