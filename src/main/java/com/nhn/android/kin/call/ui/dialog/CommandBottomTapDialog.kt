/*
 * Shows a bottom sheet of control commands for one participant in a group class and sends the
 * chosen command through the activity-scoped GroupClassViewModel. The participant's state is
 * captured once when the sheet is built. That state decides each row's label and visibility, and
 * each click handler reads it to build a ControlCounselingRoomUserRequestDTO or to call a
 * self-toggle method. Every handler dismisses the sheet after acting. For non-counselors, LiveData
 * observers on the class-wide camera and mic flags keep those two rows shown or hidden while the
 * sheet is open.
 */
package com.nhn.android.kin.call.ui.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.ViewModelFactory
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.network.model.ControlCounselingRoomUserRequestDTO
import com.nhn.android.kin.call.presentation.group.CommandType
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.ui.group.widget.PageType
import com.nhn.android.kin.call.ui.toast.CustomToast
import com.nhn.android.kin.call.ui.util.convertBooleanToYn

class CommandBottomTapDialog(
    val type: PageType,
    userInfo: GroupClassUserInfo,
    val roomId: Long
) : BottomSheetDialogFragment() {

    /**
     * A snapshot of the tapped participant that is never refreshed while the sheet is open.
     * Labels, toasts and request flags all come from the state it had when the dialog was created.
     */
    private val selectedUser: GroupClassUserInfo = userInfo

    /**
     * activityViewModels gives this sheet the same GroupClassViewModel instance as its host
     * activity, so commands sent here reach the shared class state.
     */
    val viewModel: GroupClassViewModel by activityViewModels { ViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only affects the dialog if it is called before the dialog is created, which is
        // why it sits in onCreate rather than onCreateView.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_tap_dialog_layout, container, false)

        val cameraCommandText = view.findViewById<TextView>(R.id.bottom_up_camera_enable)
        val micCommandText = view.findViewById<TextView>(R.id.bottom_up_mic_enable)
        val shareCommandText =
            view.findViewById<TextView>(R.id.bottom_up_screen_share_enable)
        val blockUser = view.findViewById<TextView>(R.id.bottom_up_block_user_enable)
        val selectedUserNickName = view.findViewById<TextView>(R.id.bottom_up_user_nickname)

        Log.i("CommandBottomTapDialog", type.toString())
        // The camera row has three labels: a turn-off label whenever the camera is on, a plain
        // turn-on label for the local user, and a request label when asking another participant to
        // turn theirs on.
        if (selectedUser.isCameraEnabled) {
            cameraCommandText.text = "카메라 끄기"
        } else {
            if (selectedUser.isMe) {
                cameraCommandText.text = "카메라 켜기"
            } else {
                cameraCommandText.text = "카메라 켜기 요청"
            }
        }

        if (selectedUser.isMicEnabled) {
            micCommandText.text = "마이크 끄기"
        } else {
            if (selectedUser.isMe) {
                micCommandText.text = "마이크 켜기"
            } else {
                micCommandText.text = "마이크 켜기 요청"
            }
        }

        // When disableCounselingYn is true, the block row offers to lift the block and the share
        // row is hidden. When it is false, the share row appears only while that user is sharing.
        if (!selectedUser.disableCounselingYn) {
            blockUser.text = "수업 참여 금지"
            shareCommandText.visibility = if (selectedUser.isScreenSharedEnabled) View.VISIBLE else View.GONE
        } else {
            blockUser.text = "수업 참여 금지 해제"
            shareCommandText.visibility = View.GONE
        }

        // The block row is hidden on the local user's own entry.
        if (selectedUser.isMe) {
            blockUser.visibility = View.GONE
        }

        selectedUserNickName.text = selectedUser.name

        view.findViewById<ImageView>(R.id.bottom_up_user_setting_cancel).setOnClickListener {
            dismiss()
        }

        // For the local user, the camera toggles directly through clickVideoEnable. For anyone
        // else, a command is sent instead, with isEnabled holding the target state. For example, a
        // camera that is currently on gives isEnabled = false.
        cameraCommandText.setOnClickListener {
            // 비디오 상태 변경
            if (selectedUser.isMe) {
                viewModel.clickVideoEnable(roomId, selectedUser)
            } else {
                viewModel.sendOtherCommandControl(
                    controlInfo = ControlCounselingRoomUserRequestDTO(
                        counselingRoomId = roomId.toBigInteger(),
                        nidNo = selectedUser.id,
                        videoYn = convertBooleanToYn(false),
                        audioYn = convertBooleanToYn(selectedUser.isMicEnabled),
                        screenShareYn = convertBooleanToYn(selectedUser.isScreenSharedEnabled),
                        disableCounselingYn = convertBooleanToYn(selectedUser.disableCounselingYn)
                    ),
                    type = CommandType.VIDEO_STATE,
                    myNickName = selectedUser.name,
                    isEnabled = !selectedUser.isCameraEnabled
                )
            }

            dismiss()
        }
        micCommandText.setOnClickListener {
            if (selectedUser.isMe) {
                viewModel.clickMicEnable(roomId, selectedUser)
            } else {
                // The other flags are copied unchanged from the snapshot. The MIC_STATE type and
                // isEnabled say which setting this command is meant to change.
                viewModel.sendOtherCommandControl(
                    controlInfo = ControlCounselingRoomUserRequestDTO(
                        counselingRoomId = roomId.toBigInteger(),
                        nidNo = selectedUser.id,
                        videoYn = convertBooleanToYn(selectedUser.isCameraEnabled),
                        audioYn = convertBooleanToYn(false),
                        screenShareYn = convertBooleanToYn(selectedUser.isScreenSharedEnabled),
                        disableCounselingYn = convertBooleanToYn(selectedUser.disableCounselingYn)
                    ),
                    type = CommandType.MIC_STATE,
                    myNickName = selectedUser.name,
                    isEnabled = !selectedUser.isMicEnabled
                )
            }

            dismiss()
        }

        // Toggles screen sharing by inverting only screenShareYn. If sharing is on, the request
        // carries N together with isEnabled = false.
        shareCommandText.setOnClickListener {
            // 화면공유 권한 토글
            viewModel.sendOtherCommandControl(
                controlInfo = ControlCounselingRoomUserRequestDTO(
                    counselingRoomId = roomId.toBigInteger(),
                    nidNo = selectedUser.id,
                    videoYn = convertBooleanToYn(selectedUser.isCameraEnabled),
                    audioYn = convertBooleanToYn(selectedUser.isMicEnabled),
                    screenShareYn = convertBooleanToYn(!selectedUser.isScreenSharedEnabled),
                    disableCounselingYn = convertBooleanToYn(selectedUser.disableCounselingYn)
                ),
                type = CommandType.SHARE_STATE,
                myNickName = selectedUser.name,
                isEnabled = !selectedUser.isScreenSharedEnabled
            )

            // The toast appears only when sharing was on, meaning this click is stopping it.
            // Starting a share shows no message.
            if (selectedUser.isScreenSharedEnabled) {
                CustomToast.createToast(
                    it.context,
                    "${selectedUser.name}님의 화면공유가 종료되었습니다."
                ).show()
            }

            dismiss()
        }
        // Toggles the participation block by inverting disableCounselingYn and keeping every other
        // flag as it is in the snapshot.
        blockUser.setOnClickListener {
            viewModel.sendOtherCommandControl(
                controlInfo = ControlCounselingRoomUserRequestDTO(
                    counselingRoomId = roomId.toBigInteger(),
                    nidNo = selectedUser.id,
                    videoYn = convertBooleanToYn(selectedUser.isCameraEnabled),
                    audioYn = convertBooleanToYn(selectedUser.isMicEnabled),
                    screenShareYn = convertBooleanToYn(selectedUser.isScreenSharedEnabled),
                    disableCounselingYn = convertBooleanToYn(!selectedUser.disableCounselingYn)
                ),
                type = CommandType.CLASS_PARTICIPATE_STATE,
                myNickName = selectedUser.name,
                isEnabled = !selectedUser.disableCounselingYn
            )

            // The toast text is chosen from the state before the toggle, because selectedUser is
            // not updated after the request is sent.
            if (selectedUser.disableCounselingYn) {
                CustomToast.createToast(
                    it.context,
                    selectedUser.name + "님의 수업 참여 제한이 해제되었습니다."
                ).show()
            } else {
                CustomToast.createToast(
                    it.context,
                    selectedUser.name + "님의 수업 참여가 제한되었습니다."
                ).show()
            }

            dismiss()
        }

        // For non-counselors, the camera/mic commands follow the class-wide enable state
        if (!selectedUser.isCounselor) {
            // Binding to viewLifecycleOwner removes the observer when the sheet's view is
            // destroyed. LiveData also delivers the current value when the observer is added, so
            // visibility is set right away.
            viewModel.isClassCameraEnable.observe(viewLifecycleOwner) {
                if (it) {
                    // The camera row is shown only when the class allows cameras and this
                    // participant is not blocked. Otherwise it is hidden.
                    cameraCommandText.visibility = if (!selectedUser.disableCounselingYn) View.VISIBLE else View.GONE
                } else {
                    cameraCommandText.visibility = if (it) View.VISIBLE else View.GONE
                }
            }

            viewModel.isClassMicEnable.observe(viewLifecycleOwner) {
                if (it) {
                    // This works the same way as the camera rule: the mic row is visible only
                    // while the class-wide mic flag is true and the participant is not blocked.
                    micCommandText.visibility = if (!selectedUser.disableCounselingYn) View.VISIBLE else View.GONE
                } else {
                    micCommandText.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }

        return view
    }
}
