/*
 * Shows one user's shared screen full screen, laid out either upright or turned sideways depending
 * on an argument. `newInstance` packs the sid, the orientation flag and the user info into the
 * arguments, and the lazy properties read them back. After the view is created, `initView` starts
 * decoding the video and sets up both menus, then `initObserveData` watches whether a screen
 * sharer still exists. The activity-scoped `isShareScreenFullMode` flag is set true while this
 * screen is set up and false on detach. The fragment pops itself off the back stack when either
 * close button is pressed or the sharer goes away.
 */
package com.nhn.android.kin.call.ui.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.nhn.android.kin.call.ViewModelFactory
import com.nhn.android.kin.call.databinding.FragmentGroupShareFullScreenBinding
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.ui.group.widget.LayoutType
import com.nhn.android.kin.call.ui.util.getDeviceHeight
import com.nhn.android.kin.call.ui.util.getDeviceWidth
import com.nhn.android.kin.call.ui.util.getStatusBarHeight
import com.nhn.android.kin.call.ui.util.hasNavBar

class ShareFullScreenFragment : Fragment() {
    /**
     * Set in `onCreateView`; reading `binding` before that throws.
     */
    private var _binding: FragmentGroupShareFullScreenBinding? = null

    val binding get() = _binding!!

    /**
     * Scoped to the activity, so the hosting activity and its other fragments see the same flags
     * this fragment writes.
     */
    private val viewGroupModel: GroupClassViewModel by activityViewModels {
        ViewModelFactory()
    }

    /**
     * Read from the arguments on first access, so the fragment must be created through
     * `newInstance`, or `requireArguments` throws.
     */
    val sid: Int by lazy {
        requireArguments().getInt(ARG_SID)
    }

    private val isRow: Boolean by lazy {
        requireArguments().getBoolean(ARG_ORIENTATION)
    }

    val userInfo: GroupClassUserInfo by lazy {
        // A missing value, or a value of another type, makes this cast throw.
        requireArguments().getSerializable(ARG_USER_INFO) as GroupClassUserInfo
    }

    companion object {
        private const val ARG_SID = "ShareFullScreenFragment.sid"
        private const val ARG_ORIENTATION = "ShareFullScreenFragment.isRow"
        private const val ARG_USER_INFO = "ShareFullScreenFragment.userInfo"

        /**
         * The only place the three argument keys are written, so its keys must match the ones the
         * lazy getters read.
         */
        fun newInstance(sid: Int, isRow: Boolean, userInfo: GroupClassUserInfo): ShareFullScreenFragment {
            val bundle = Bundle()
            bundle.putInt(ARG_SID, sid)
            bundle.putBoolean(ARG_ORIENTATION, isRow)
            bundle.putSerializable(ARG_USER_INFO, userInfo)
            return ShareFullScreenFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment container attaches the root.
        _binding = FragmentGroupShareFullScreenBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        Logger.i("KinCall", "ShareFullScreenFragment # onDetach")

        // Paired with the value = true in initView, so the flag gets false again whenever this
        // fragment detaches.
        viewGroupModel.isShareScreenFullMode.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserveData()
    }

    private fun initObserveData() {
        // Tied to the view lifecycle, so no callback reaches a destroyed view; a null value closes
        // this screen.
        viewGroupModel.hasScreenShareUser.observe(viewLifecycleOwner) { hasScreenShareUser ->
            if (hasScreenShareUser == null) {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }


    private fun initView() {
        binding.run {
            shareFullscreen.sid = sid
            shareFullscreen.setUserInfo(userInfo, false)
            shareFullscreen.videoDecoding(userInfo, "Full Share")
            shareFullscreen.layoutType = LayoutType.EXPANDED
            // Raised here and lowered in `onDetach`.
            viewGroupModel.isShareScreenFullMode.value = true
            // 세로
            fullShareUsernameLabel.text = userInfo.name
            // 가로
            fullRowShareUsernameLabel.text = userInfo.name

            shareFullScreenCloseBtn.setOnClickListener {
                requireActivity().supportFragmentManager.popBackStack()
            }

            shareRowFullScreenCloseBtn.setOnClickListener {
                requireActivity().supportFragmentManager.popBackStack()
            }

            // 화면 전체 차지를 위해
            // 기종마다 네비게이션 바가 없는 경우 있음
            // 스테이터스바(상단)은 꼭 있음
            val width = getDeviceWidth(requireContext())
            val height = getDeviceHeight(requireContext())
            // Bottom padding for the sideways menu: the status bar height when a navigation bar is
            // reported, otherwise a fixed 30 px.
            var heightOffset = if(hasNavBar(resources)){
                getStatusBarHeight(requireContext())
            } else{
                30
            }

            Logger.i("KinCall", "ShareFullScreenFragment # w : $width, h: $height")
            // The view is rotated 90° about its centre, so its unrotated size is swapped to fill
            // the screen. For example, a 1080×2340 device gives a view 2340 wide and 1080 tall,
            // which appears as 1080×2340 once turned.
            if (isRow) {
                horizontalMenu.visibility = View.GONE
                rowMenu.visibility = View.VISIBLE
                shareFullscreen.rotation = 90f
                shareFullscreen.layoutParams = shareFullscreen.layoutParams.apply {
                    this.height = width
                    this.width = height
                }
                // The sideways menu spans the device height, the long side after rotation.
                rowMenu.layoutParams = rowMenu.layoutParams.apply {
                    this.width = height
                }
                rowMenu.setPadding(
                    rowMenu.paddingLeft,
                    rowMenu.paddingTop,
                    rowMenu.paddingRight,
                    heightOffset
                )
            } else {
                horizontalMenu.visibility = View.VISIBLE
                rowMenu.visibility = View.GONE
                // Clears any rotation so the upright layout shows the view unturned.
                shareFullscreen.rotation = 0f
            }
        }
    }
}
