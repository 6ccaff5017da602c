/*
 * Shows a one-to-one call in two camera views, one for the counselor and one for the logged-in
 * user, driven by the activity-scoped GroupClassViewModel. When the view is created, it sets both
 * views to the one-to-one layout, starts voice tracking and observes the connection state. Each
 * Connected state picks the counselor and the local member, caches them and pushes their info and
 * video into the views. Volume updates then refresh each view's level from those cached members.
 * On view destruction, both video views are cleared before the binding is dropped.
 */
package com.nhn.android.kin.call.ui.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.nhn.android.kin.call.ViewModelFactory
import com.nhn.android.kin.call.databinding.FragmentOne2oneModeBinding
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.ui.group.widget.LayoutType

class OneToOneModeFragment : Fragment() {
    /**
     * Read lazily from the arguments on first access. requireArguments throws if the fragment was
     * created without a bundle, so instances should come from newInstance.
     */
    val sid by lazy { requireArguments().getInt(ARG_SID) }
    val roomId by lazy { requireArguments().getLong(ARGS_ROOMID) }

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window.
     */
    private var _binding: FragmentOne2oneModeBinding? = null
    val binding:FragmentOne2oneModeBinding
        get() = _binding!!

    /**
     * Cached from the latest Connected state and read by the volume observer. It stays null until
     * a Connected state contains a counselor.
     */
    private var expertUserInfo: GroupClassUserInfo? = null
    private var loginUserInfo: GroupClassUserInfo? = null

    private val viewGroupModel: GroupClassViewModel by activityViewModels { ViewModelFactory() }

    /**
     * Called from onDestroyView while the binding is still set.
     */
    private fun oneToOneClearAll() {
        binding.expert1to1Camera.clearVideoView()
        binding.me1to1Camera.clearVideoView()
    }

    /**
     * The login user is looked up only when a counselor exists. With no counselor, the local view
     * is not refreshed and loginUserInfo keeps its previous value. Both views start at volume 0
     * until voice events arrive.
     */
    private fun setOneToOneLayout(state: GroupClassConnectionState.Connected, sid: Int) {

        val members = state.members.values
        // firstNotNullOfOrNull with if/else acts like find here: it returns the first counselor in
        // the iteration order of the members map's values.
        expertUserInfo = members.firstNotNullOfOrNull { if (it.isCounselor) it else null }
        expertUserInfo?.let { userInfo ->
            binding.expert1to1Camera.sid = sid
            binding.expert1to1Camera.setUserInfo(userInfo, false)
            binding.expert1to1Camera.videoDecoding(userInfo, "1to1 expert")
            binding.expert1to1Camera.setUserVolume(
                0,
                userInfo.isMicEnabled,
                userInfo.isSelected
            )
            loginUserInfo = members.firstNotNullOfOrNull { if (it.isMe) it else null }
            loginUserInfo?.let { userInfo ->
                binding.me1to1Camera.sid = sid
                binding.me1to1Camera.setUserInfo(userInfo, false)
                binding.me1to1Camera.setUserVolume(
                    0,
                    userInfo.isMicEnabled,
                    userInfo.isSelected
                )
                binding.me1to1Camera.videoDecoding(userInfo, "1to1 me")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container. The root is returned and attached by the fragment
        // framework.
        _binding = FragmentOne2oneModeBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Clearing must come before nulling _binding, because oneToOneClearAll reads the views through
     * binding.
     */
    override fun onDestroyView() {
        oneToOneClearAll()
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.me1to1Camera.layoutType = LayoutType.ONE2ONE
        binding.expert1to1Camera.layoutType = LayoutType.ONE2ONE
        // Starts voice tracking so that groupClassVolumeState can emit VoiceListening states for
        // the observer below.
        viewGroupModel.trackingVoices()
        viewGroupModel.groupClassState.observe(viewLifecycleOwner) { connectionState ->
            if (connectionState is GroupClassConnectionState.Connected) {
                setOneToOneLayout(connectionState, sid)
            }
        }

        // Each cached member is matched by id against voiceMembers, and a missing entry yields
        // level 0. For example, if only the counselor is present with level 5, the expert view
        // shows 5 and the local view shows 0.
        viewGroupModel.groupClassVolumeState.observe(viewLifecycleOwner) { state ->
            if (state is GroupClassMemberVolumeState.VoiceListening) {
                expertUserInfo?.let { info ->
                    binding.expert1to1Camera.setUserVolume(
                        state.voiceMembers.values.find { it.id == info.id }?.averageVolumeLevel ?: 0,
                        info.isMicEnabled,
                        info.isSelected
                    )
                }
                loginUserInfo?.let { info ->
                    binding.me1to1Camera.setUserVolume(
                        state.voiceMembers.values.firstNotNullOfOrNull {
                            if (it.id == info.id) it else null
                        }?.averageVolumeLevel ?: 0,
                        info.isMicEnabled,
                        info.isSelected
                    )
                }
            }
        }
    }

    /**
     * Bundle keys shared by newInstance and the lazy argument readers above.
     */
    companion object {
        private const val ARG_SID = "ChatFragment.sid"
        private const val ARGS_ROOMID = "ChatFragment.fromFragment"
        private const val ARG_IS_LOGIN_USER_EXPERT = "ChatFragment.isLoginUserExpert"
        private const val ARG_LOGIN_USER_NID_ID = "ChatFragment.loginUserNidId"
        private const val ARG_USER_EXPERT_INFO = "ChatFragment.expertUserInfo"
        private const val ARG_USER_INFO = "ChatFragment.expertUserInfo"
        private const val ARG_IS_LOGIN_USER_BLOCKED = "ChatFragment.isLoginUserBlocked"
        /**
         * Builds the fragment with its arguments bundle. sid and roomId are read back lazily by
         * the properties above.
         */
        fun newInstance(
            sid: Int, roomId: Long,
            isLoginUserExpert: Boolean,
            expertUserInfo: GroupClassUserInfo?,
            loginUserInfo: GroupClassUserInfo?,
            nidNo: String?,
            isBlockingUser: Boolean
        ) =
            OneToOneModeFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SID, sid)
                    putLong(ARGS_ROOMID, roomId)
                    putSerializable(ARG_USER_EXPERT_INFO, expertUserInfo)
                    putSerializable(ARG_USER_EXPERT_INFO, loginUserInfo)
                    putString(ARG_LOGIN_USER_NID_ID, nidNo)
                    putBoolean(ARG_IS_LOGIN_USER_EXPERT, isLoginUserExpert)
                    putBoolean(ARG_IS_LOGIN_USER_BLOCKED, isBlockingUser)
                }
            }
    }
}
