/*
 * Shows the members of a connected group call four at a time in a tile grid and lets the user page
 * through them. Each connected state recomputes the page count and re-registers an observer on the
 * view model's paging number. That observer starts video decoding in the four slots when needed,
 * then fills in user info, volume, menus, visibility and paging controls. Swipes and the prev and
 * next buttons fade the grid out and then set a new paging number, which sends control back
 * through that observer. The slot user fields are shared with the voice-volume observer, and the
 * end of a screen share sends the grid back to page one.
 */
package com.nhn.android.kin.call.ui.group

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.nhn.android.kin.call.ViewModelFactory
import com.nhn.android.kin.call.databinding.FragmentTileModeBinding
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.ui.dialog.CommandBottomTapDialog
import com.nhn.android.kin.call.ui.group.widget.LayoutType
import com.nhn.android.kin.call.ui.group.widget.PageType
import java.util.LinkedHashMap
import kotlin.math.ceil
import unnamed.OnSwipeTouchListener

class TileModeFragment : Fragment() {
    private var _binding: FragmentTileModeBinding? = null
    /**
     * Non-null view of the binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    val binding: FragmentTileModeBinding get() = _binding!!

    /**
     * Read lazily from the arguments that newInstance fills; requireArguments throws if the
     * fragment was created without them.
     */
    val sid by lazy { requireArguments().getInt(ARG_SID) }
    val roomId by lazy { requireArguments().getLong(ARGS_ROOMID) }

    private val isLoginUserExpert by lazy {
        requireArguments().getBoolean(
            ARG_IS_LOGIN_USER_EXPERT
        )
    }
    /**
     * Scoped to the host activity, so its paging number, states and tap flag are shared with
     * whatever else in that activity uses the same view model.
     */
    private val viewGroupModel: GroupClassViewModel by activityViewModels { ViewModelFactory() }
    /**
     * Member count last seen by hasMemberTileCountChange; starts at 0, so the first connected
     * state with any members counts as a change.
     */
    var preTileMemberCount: Int = 0
    /**
     * Zero-based page from the latest paging emission, read by the swipe handlers to decide the
     * next page.
     */
    var currentPage: Int = 0
    /**
     * Starts at -1 so the first emission, page 0, differs from it and forces a full tile update.
     */
    var preTilePage = -1
    /**
     * Slots per page; slot k (0 to 3) on page p shows member index p * 4 + k, so page 2 starts at
     * index 8.
     */
    private val tilePageBasicNum: Int = 4
    /**
     * Number of pages, ceil(members / 4); for example 9 members give 3 pages, and no members give
     * 0.
     */
    var pageTileTotal = 1
    /**
     * Members currently placed in each slot, written by settingTileLayouts and read later by the
     * volume observer and by the more-menu listeners at click time.
     */
    private var tileFirstUserInfo: GroupClassUserInfo? = null
    private var tileSecondUserInfo: GroupClassUserInfo? = null
    private var tileThirdUserInfo: GroupClassUserInfo? = null
    private var tileFourthUserInfo: GroupClassUserInfo? = null
    /**
     * Set to true only around the reset to page 0 when a share ends, so that the paging observer
     * refreshes the tiles even when the page number does not change.
     */
    var finishShareScreen: Boolean = false
    /**
     * Id of the member currently sharing the screen, or empty when no share is being tracked.
     */
    var finishShareScreenId: String = ""


    companion object {
        private const val ARGS_ROOMID = "TileModeFragment.roomid"
        private const val ARG_SID = "TileModeFragment.sid"
        private const val ARG_USER_LIST = "TileModeFragment.userList"
        private const val ARG_LOGIN_USER_NID_ID = "TileModeFragment.loginUserNidId"
        private const val ARG_IS_LOGIN_USER_EXPERT = "TileModeFragment.isLoginUserExpert"
        private const val ARG_IS_LOGIN_USER_BLOCKED = "TileModeFragment.isLoginUserBlocked"

        /**
         * Packs the call identifiers, login-user flags and member map into the argument bundle;
         * only sid, roomId and the expert flag are read back in this class.
         */
        fun newInstance(
            sid: Int,
            roomId: Long,
            isLoginUserExpert: Boolean,
            userList: LinkedHashMap<String, GroupClassUserInfo>,
            nidNo: String?,
            isBlockingUser: Boolean,
        ): TileModeFragment {
            val fragment = TileModeFragment()
            val args = Bundle()
            args.putInt(ARG_SID, sid)
            args.putLong(ARGS_ROOMID, roomId)
            args.putSerializable(ARG_USER_LIST, userList)
            args.putString(ARG_LOGIN_USER_NID_ID, nidNo)
            args.putBoolean(ARG_IS_LOGIN_USER_EXPERT, isLoginUserExpert)
            args.putBoolean(ARG_IS_LOGIN_USER_BLOCKED, isBlockingUser)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTileModeBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Runs before the binding is nulled, because clearing the slots goes through binding.
        oneToOneClearAll()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // All four slots use the tile layout, so each one takes the same setUserInfo and volume
        // calls.
        binding.tileFirstItem.layoutType = LayoutType.TILE
        binding.tileSecondItem.layoutType = LayoutType.TILE
        binding.tileThirdItem.layoutType = LayoutType.TILE
        binding.tileFourthItem.layoutType = LayoutType.TILE
        viewGroupModel.trackingVoices()
        addSwipeListener()
        // Resets paging to the first page each time the view is created, before the connection
        // observer registers.
        viewGroupModel.pagingTileNumber.value = 0
        // Each connected state rebuilds the paging observer with that state and re-registers the
        // screen-share observer; other connection states are ignored.
        viewGroupModel.groupClassState.observe(viewLifecycleOwner) { state ->
            if (state is GroupClassConnectionState.Connected) {
                setTile(state, sid)
                finishShare()
            }
        }

        // For each filled slot, looks up its member by id among the current voice members; a
        // member with no voice entry gets level 0. For example, if the first slot's id has no
        // match, the tile shows level 0 with that user's mic and selection flags.
        viewGroupModel.groupClassVolumeState.observe(viewLifecycleOwner) { state ->
            if (state is GroupClassMemberVolumeState.VoiceListening) {
                tileFirstUserInfo?.let { userInfo ->
                    val memberVoiceData = state.voiceMembers.values.firstOrNull { member ->
                        member.id == userInfo.id
                    }
                    binding.tileFirstItem.setUserVolume(
                        memberVoiceData?.averageVolumeLevel ?: 0, userInfo.isMicEnabled, userInfo.isSelected
                    )
                }
                tileSecondUserInfo?.let { userInfo ->
                    val memberVoiceData = state.voiceMembers.values.firstOrNull { member ->
                        member.id == userInfo.id
                    }
                    binding.tileSecondItem.setUserVolume(
                        memberVoiceData?.averageVolumeLevel ?: 0, userInfo.isMicEnabled, userInfo.isSelected
                    )
                }

                tileThirdUserInfo?.let { userInfo ->
                    val memberVoiceData = state.voiceMembers.values.firstOrNull { member ->
                        member.id == userInfo.id
                    }
                    binding.tileThirdItem.setUserVolume(
                        memberVoiceData?.averageVolumeLevel ?: 0, userInfo.isMicEnabled, userInfo.isSelected
                    )
                }

                tileFourthUserInfo?.let { userInfo ->
                    val memberVoiceData = state.voiceMembers.values.firstOrNull { member ->
                        member.id == userInfo.id
                    }
                    binding.tileFourthItem.setUserVolume(
                        memberVoiceData?.averageVolumeLevel ?: 0, userInfo.isMicEnabled, userInfo.isSelected
                    )
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addSwipeListener() {
        binding.tileGridLayout.setOnTouchListener(object : OnSwipeTouchListener(requireActivity()) {
            override fun onSwipeLeft() {
                super.onSwipeLeft()
                // Moves forward only while a later page exists: with 3 pages and currentPage 1,
                // the grid fades and page 2 is requested; on the last page nothing happens.
                if (pageTileTotal != currentPage + 1) {
                    if (pageTileTotal > currentPage + 1) {
                        binding.tileGridLayout.hide(currentPage, true)
                    } else {
                        // Reached only when currentPage is past the page count, which can happen
                        // after members leave; the next button stays active only if more than one
                        // page remains.
                        binding.tileNextBtn.isActivated = pageTileTotal > 1
                    }
                }
            }

            override fun onSwipeRight() {
                super.onSwipeRight()
                // On page 0 a right swipe only deactivates the prev button; otherwise it goes back
                // one page and re-activates next.
                if (currentPage > 0) {
                    binding.tileGridLayout.hide(currentPage, false)
                    binding.tileNextBtn.isActivated = true
                } else {
                    binding.tilePrevBtn.isActivated = false
                }
            }

            override fun onTap() {
                super.onTap()
                // A single tap is reported to the shared view model rather than handled here.
                viewGroupModel.onTapTileMode.value = true
            }
        })
    }

    private fun finishShare() {
        // Called on every connected state, so earlier registrations are removed first to keep just
        // one screen-share observer.
        viewGroupModel.hasScreenShareUser.removeObservers(viewLifecycleOwner)
        viewGroupModel.hasScreenShareUser.observe(viewLifecycleOwner) {
            if (it == null) {
                // A null value after a tracked sharer means the share ended: the flag is raised
                // only for the paging assignment below and lowered right after, so a paging
                // observer run during that assignment refreshes page 0 even if it was already
                // showing.
                if (finishShareScreenId != "") {
                    finishShareScreenId = ""
                    finishShareScreen = true
                    viewGroupModel.pagingTileNumber.value = 0
                    finishShareScreen = false
                }
            } else {
                // The tracked id changes only when a different sharer appears, so repeated
                // emissions for the same sharer change nothing.
                if (finishShareScreenId != it.id) {
                    finishShareScreenId = it.id
                    finishShareScreen = false
                }
            }
        }
    }

    private fun oneToOneClearAll() {
        // Releases the video of all four slots, whichever members they show.
        binding.tileFirstItem.clearVideoView()
        binding.tileSecondItem.clearVideoView()
        binding.tileThirdItem.clearVideoView()
        binding.tileFourthItem.clearVideoView()
    }

    private fun thirdTileViewGone() {
        binding.tileThirdItem.clearVideoView()
        // INVISIBLE rather than GONE keeps the slot's space in the layout, so the remaining tiles
        // keep their positions.
        binding.tileThirdItem.visibility = View.INVISIBLE
    }

    private fun fourthTileViewGone() {
        binding.tileFourthItem.clearVideoView()
        binding.tileFourthItem.visibility = View.INVISIBLE
    }

    private fun secondTileViewGone() {
        binding.tileSecondItem.clearVideoView()
        binding.tileSecondItem.visibility = View.INVISIBLE
    }

    // Fades the grid out, then switches to the next or previous page once the fade is done.
    private fun View.hide(pagingNum: Int, isNext: Boolean) {
        animate().alpha(0f).setDuration(500L)
        // The delay matches the 500 ms fade. The new page is computed from the page passed in, not
        // from currentPage at run time.
        Handler(requireContext().mainLooper).postDelayed(
            {
                show()
                if (isNext) {
                    viewGroupModel.pagingTileNumber.value = pagingNum + 1
                    // Safe-call on the binding because the view may be destroyed during the 500 ms
                    // delay.
                    _binding?.tilePrevBtn?.isActivated = true
                } else {
                    viewGroupModel.pagingTileNumber.value = pagingNum - 1
                }
            }, 500L
        )
    }

    private fun View.show() {
        // Restores full opacity after the paging number has been set, over the same 500 ms.
        animate().alpha(1f).setDuration(500L)
    }

    private fun setTile(state: GroupClassConnectionState.Connected, sid: Int) {
        // For example, 5 members give ceil(1.25) = 2 pages.
        pageTileTotal =
            ceil(state.members.values.size.toDouble().div(tilePageBasicNum)).toInt()
        // The old observer holds an older state, so it is removed before a new one is bound to
        // this state. A newly registered observer also receives the current page, which re-renders
        // it with the new members.
        viewGroupModel.pagingTileNumber.removeObservers(viewLifecycleOwner)
        viewGroupModel.pagingTileNumber.observe(
            viewLifecycleOwner
        ) { pagingNum ->
            currentPage = pagingNum
            // Video decoding restarts only when the member count changed, the page changed or a
            // share just ended; hasMemberTileCountChange comes first so it always runs and keeps
            // the stored count current. The layout pass below runs on every emission.
            if (state.hasMemberTileCountChange() || preTilePage != pagingNum || finishShareScreen) {
                preTilePage = pagingNum
                binding.tilePagingCurrentNum.text = (pagingNum + 1).toString()
                // On the last page the next button is turned off; settingTileLayouts turns it back
                // on only if members remain past this page.
                if (pageTileTotal == pagingNum + 1) {
                    setEnableTileNextBtn(false)
                }
                updateFourTiles(sid, state, pagingNum)
            }
            settingTileLayouts(state, pagingNum, pageTileTotal)

            if (pagingNum > 0) {
                // The listener holds this emission's page number. Setting a click listener also
                // makes the button clickable again after page 0 switched it off.
                binding.tilePrevBtn.setOnClickListener {
                    binding.tileGridLayout.hide(pagingNum, false)
                }
            } else {
                binding.tilePrevBtn.isActivated = false
                binding.tilePrevBtn.isClickable = false
            }
        }
    }

    private fun setEnableTileNextBtn(isEnable: Boolean) {
        // Activation and clickability are always switched together for the next button.
        binding.tileNextBtn.run {
            isActivated = isEnable
            isClickable = isEnable
        }
    }

    /**
     * Fills the visible slots in order, with each slot nested inside the check for the one before
     * it, and hides the slots that have no member. For example, with 6 members on page 1 the first
     * two slots get indexes 4 and 5, and the third and fourth slots are hidden. If the page has no
     * member for its first slot, no tile is changed.
     */
    private fun settingTileLayouts(
        state: GroupClassConnectionState.Connected,
        pagingNum: Int,
        pageTotal: Int,
    ) {
        binding.tileGridLayout.animate().alpha(1f).setDuration(500L)
        // Members are taken by position in the map's iteration order through elementAt.
        val userInfo = state.members.values
        if (userInfo.size >= pagingNum * tilePageBasicNum + 1) {
            tileFirstUserInfo = userInfo.elementAt(pagingNum * tilePageBasicNum)
            binding.tileFirstItem.run {
                isVisible = true
                setUserInfo(
                    tileFirstUserInfo!!, isLoginUserExpert
                )
                setUserVolume(
                    0, tileFirstUserInfo!!.isMicEnabled, tileFirstUserInfo!!.isSelected
                )
                // The listener reads the slot field when clicked, so the dialog opens for whoever
                // holds the slot at that moment.
                setOnMoreItemListener {
                    CommandBottomTapDialog(
                        PageType.MAIN, tileFirstUserInfo!!, roomId
                    ).show(requireActivity().supportFragmentManager, "custom_dialog")
                }
            }

            if (userInfo.size >= pagingNum * tilePageBasicNum + 2) {
                tileSecondUserInfo = userInfo.elementAt(pagingNum * tilePageBasicNum + 1)
                binding.tileSecondItem.run {
                    isVisible = true
                    setUserInfo(
                        tileSecondUserInfo!!, isLoginUserExpert
                    )
                    setUserVolume(
                        0, tileSecondUserInfo!!.isMicEnabled, tileSecondUserInfo!!.isSelected
                    )
                    setOnMoreItemListener {
                        CommandBottomTapDialog(
                            PageType.MAIN, tileSecondUserInfo!!, roomId
                        ).show(requireActivity().supportFragmentManager, "custom_dialog")
                    }
                }
                if (userInfo.size >= pagingNum * tilePageBasicNum + 3) {
                    tileThirdUserInfo = userInfo.elementAt(pagingNum * tilePageBasicNum + 2)
                    binding.tileThirdItem.run {
                        isVisible = true
                        setUserInfo(
                            tileThirdUserInfo!!, isLoginUserExpert
                        )
                        setUserVolume(
                            0, tileThirdUserInfo!!.isMicEnabled, tileThirdUserInfo!!.isSelected
                        )
                        setOnMoreItemListener {
                            CommandBottomTapDialog(
                                PageType.MAIN, tileThirdUserInfo!!, roomId
                            ).show(
                                requireActivity().supportFragmentManager,
                                "custom_dialog"
                            )
                        }
                    }

                    if (userInfo.size >= pagingNum * tilePageBasicNum + 4) {
                        // The total page count is written only when the fourth slot is filled.
                        binding.tilePagingCountNum.text = pageTotal.toString()
                        // The paging row and the next button are enabled only when at least one
                        // member exists beyond this page; for example, 5 members on page 0
                        // qualify.
                        if (userInfo.size >= pagingNum * tilePageBasicNum + 5) {
                            binding.tilePagingLayout.isVisible = true
                            setEnableTileNextBtn(true)
                            binding.tileNextBtn.setOnClickListener {
                                binding.tileGridLayout.hide(pagingNum, true)
                            }
                        }
                        tileFourthUserInfo = userInfo.elementAt(pagingNum * tilePageBasicNum + 3)
                        binding.tileFourthItem.run {
                            isVisible = true
                            setUserInfo(
                                tileFourthUserInfo!!, isLoginUserExpert
                            )
                            setUserVolume(
                                0, tileFourthUserInfo!!.isMicEnabled, tileFourthUserInfo!!.isSelected
                            )
                            setOnMoreItemListener {
                                CommandBottomTapDialog(
                                    PageType.MAIN, tileFourthUserInfo!!, roomId
                                ).show(
                                    requireActivity().supportFragmentManager,
                                    "custom_dialog"
                                )
                            }
                        }
                    } else {
                        fourthTileViewGone()
                        // Compares the total member count rather than the count on this page, so
                        // only a call with exactly 3 members hides the paging row here.
                        if (userInfo.size == 3) {
                            binding.tilePagingLayout.isVisible = false
                            setEnableTileNextBtn(false)
                        }
                    }
                } else {
                    fourthTileViewGone()
                    thirdTileViewGone()
                }

            } else {
                fourthTileViewGone()
                thirdTileViewGone()
                secondTileViewGone()
            }
        }
    }

    /**
     * Sets the sid and starts decoding the member video for each filled slot, using the same index
     * rule as settingTileLayouts. Slots without a member are left alone here and are hidden by the
     * layout pass that runs after this one.
     */
    private fun updateFourTiles(sid: Int, state: GroupClassConnectionState.Connected, pagingNum: Int) {
        Logger.i("KinCall", "EntryFragment#updateFourTiles")
        val userInfo = state.members.values
        if (userInfo.size >= pagingNum * tilePageBasicNum + 1) {
            binding.tileFirstItem.animate().alpha(1f)
            binding.tileFirstItem.sid = sid
            binding.tileFirstItem.isVisible = true
            binding.tileFirstItem.videoDecoding(
                state.members.values.elementAt(pagingNum * tilePageBasicNum),
                "tile 1"
            )

            if (userInfo.size >= pagingNum * tilePageBasicNum + 2) {
                binding.tileSecondItem.animate().alpha(1f)
                binding.tileSecondItem.sid = sid
                binding.tileSecondItem.isVisible = true
                binding.tileSecondItem.videoDecoding(
                    state.members.values.elementAt(pagingNum * tilePageBasicNum + 1),
                    "tile 2"
                )
                if (userInfo.size >= pagingNum * tilePageBasicNum + 3) {
                    binding.tileThirdItem.animate().alpha(1f)
                    binding.tileThirdItem.sid = sid
                    binding.tileThirdItem.isVisible = true
                    binding.tileThirdItem.videoDecoding(
                        state.members.values.elementAt(pagingNum * tilePageBasicNum + 2),
                        "tile 3"
                    )

                    if (userInfo.size >= pagingNum * tilePageBasicNum + 4) {
                        binding.tileFourthItem.animate().alpha(1f)
                        binding.tileFourthItem.sid = sid
                        binding.tileFourthItem.isVisible = true
                        binding.tileFourthItem.videoDecoding(
                            state.members.values.elementAt(pagingNum * tilePageBasicNum + 3),
                            "tile 4"
                        )
                    }
                }

            }


        }
    }

    /**
     * Returns true once for each new member count and stores it: a count going from 4 to 5 returns
     * true, and the next state with 5 returns false. A swap of members that keeps the count the
     * same is not reported.
     */
    private fun GroupClassConnectionState.Connected.hasMemberTileCountChange(): Boolean {
        val currentCount = members.size
        val shouldUpdate = preTileMemberCount != currentCount
        if (shouldUpdate) {
            preTileMemberCount = currentCount
            return true
        }
        return false
    }
}
