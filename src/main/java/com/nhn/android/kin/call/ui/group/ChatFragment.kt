/*
 * Shows a session's group chat messages in one of two modes, chosen by the from-chat-room
 * argument: a full list with copy-to-clipboard, or a compact preview. Messages come from a
 * ChatViewModel shared at activity scope, and read and unread counts live in the activity-scoped
 * GroupClassViewModel, which both modes update. Tapping the preview marks everything as read and
 * opens ChatRoomFragment in extended mode. initView must run before initObserveData, because the
 * observer hands lists to the adapters that initView builds.
 */
package com.nhn.android.kin.call.ui.group

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.SessionViewModelFactory
import com.nhn.android.kin.call.ViewModelFactory
import com.nhn.android.kin.call.databinding.FragmentGroupChatBinding
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.network.model.NClicksName
import com.nhn.android.kin.call.presentation.group.ChatMessage
import com.nhn.android.kin.call.presentation.group.ChatViewModel
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.presentation.group.ViewMode

class ChatFragment : Fragment() {
    /**
     * Read lazily from the arguments, so it only works after newInstance has set them; it is first
     * needed when viewModel is created.
     */
    val sid by lazy { requireArguments().getInt(ARG_SID) }
    private val isLoginUserExpert by lazy { requireArguments().getBoolean(ARG_IS_LOGIN_USER_EXPERT) }
    private val isBlockingUser by lazy { requireArguments().getBoolean(ARG_IS_LOGIN_USER_BLOCKED) }
    /**
     * The owner is the activity, so fragments in the same activity share one instance; the factory
     * is only used when no instance exists yet.
     */
    val viewModel: ChatViewModel by viewModels(
        ownerProducer = { requireActivity() }, factoryProducer = { SessionViewModelFactory(sid) }
    )
    private val viewGroupModel: GroupClassViewModel by activityViewModels { ViewModelFactory() }

    private var _binding: FragmentGroupChatBinding? = null
    /**
     * Throws if accessed before onCreateView has inflated the layout.
     */
    val binding: FragmentGroupChatBinding get() = _binding!!
    private var messageAdapter: BoundedMessageAdapter? = null

    companion object {
        private const val ARG_SID = "ChatFragment.sid"
        private const val FROM_WHERE = "ChatFragment.fromFragment"
        private const val ARG_USER_LIST = "ChatFragment.userList"
        private const val ARG_LOGIN_USER_NID_ID = "ChatFragment.loginUserNidId"
        private const val ARG_IS_LOGIN_USER_EXPERT = "ChatFragment.isLoginUserExpert"
        private const val ARG_IS_LOGIN_USER_BLOCKED = "ChatFragment.isLoginUserBlocked"
        fun newInstance(
            sid: Int,
            isFromChatRoom: Boolean,
            isLoginUserExpert: Boolean,
            userList: LinkedHashMap<String, GroupClassUserInfo>,
            nidNo: String?,
            isLoginUserBlocked: Boolean,
        ) = ChatFragment().apply {
            arguments = bundleOf(
                ARG_SID to sid,
                FROM_WHERE to isFromChatRoom,
                ARG_USER_LIST to userList,
                ARG_LOGIN_USER_NID_ID to nidNo,
                ARG_IS_LOGIN_USER_EXPERT to isLoginUserExpert,
                ARG_IS_LOGIN_USER_BLOCKED to isLoginUserBlocked,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGroupChatBinding.inflate(inflater)
        return binding.root
    }

    private fun hideSoftKeyboard(activity: Activity) {
        // With no focused view there is no window token to hide the keyboard from.
        if (activity.currentFocus == null) return
        val inputMethodManager: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        activity.currentFocus?.let { inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    override fun onResume() {
        super.onResume()
        // Brings the list back to its first position each time the fragment becomes visible.
        binding.chatList.scrollToPosition(0)
    }

    override fun onPause() {
        binding.chatList.scrollToPosition(0)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserveData()
    }

    private fun initObserveData() {
        // When the argument is missing the default is false, so the fragment uses the compact
        // preview.
        val fromChatRoom = arguments?.getBoolean(FROM_WHERE) ?: false

        viewModel.chat.observe(viewLifecycleOwner) {
            if (fromChatRoom) {
                // Opening the full chat counts every unread message as read; for example, read 5
                // and unread 3 become read 8 and unread 0.
                val currentRead = viewGroupModel.chatReadCountData.value ?: 0
                val newReadCount = currentRead.plus(viewGroupModel.chatUnreadCountData.value ?: 0)
                viewGroupModel.chatReadCountData.value = newReadCount
                viewGroupModel.chatUnreadCountData.value = 0

                // The commit callback runs after the list diff is applied, so the scroll sees the
                // new items.
                messageAdapter?.submitList(it) {
                    binding.chatList.scrollToPosition(0)
                }
            } else {
                // Only text messages count, and a null list counts as 0; for example, 10 text
                // messages with 8 read give an unread count of 2.
                val receivedCount = it?.filter {
                    it.message is ChatMessage.Text
                }?.size ?: 0
                val currentRead = viewGroupModel.chatReadCountData.value ?: 0
                val currentUnread = receivedCount - currentRead
                viewGroupModel.chatUnreadCountData.value = currentUnread
                (binding.chatList.adapter as? BoundedMiniMessageAdapter)?.submitList(it)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java) as ClipboardManager
        val fromChatRoom = arguments?.getBoolean(FROM_WHERE) ?: false
        // The same map is passed to both adapters and forwarded to ChatRoomFragment.
        val userList = arguments?.getSerializable(ARG_USER_LIST) as LinkedHashMap<String, GroupClassUserInfo>
        // If no id was passed, an empty string goes to the adapters.
        val loginUserNidNo = arguments?.getString(ARG_LOGIN_USER_NID_ID) ?: ""

        messageAdapter = BoundedMessageAdapter(
            userList, loginUserNidNo, {
                // isAdded keeps requireActivity from throwing once the fragment is detached.
                if (isAdded) hideSoftKeyboard(requireActivity())
            },
            { message ->
                if (message.isNotEmpty()) {
                    Toast.makeText(context, "클립보드에 복사되었습니다", Toast.LENGTH_SHORT).show()
                    val clip = ClipData.newPlainText("", message)
                    clipboard.setPrimaryClip(clip)
                }
            })

        val miniMessageAdapter = BoundedMiniMessageAdapter(
            userList, loginUserNidNo,
            {
                // This does the same read-count merge as the full-chat observer, so the badge
                // clears before the chat room opens.
                val newReadCount =
                    (viewGroupModel.chatReadCountData.value ?: 0).plus(
                        viewGroupModel.chatUnreadCountData.value ?: 0
                    )
                viewGroupModel.chatReadCountData.value = newReadCount
                viewGroupModel.chatUnreadCountData.value = 0
                if (isAdded) {
                    val fragmentManager = requireActivity().supportFragmentManager
                    val findItem = fragmentManager.findFragmentByTag("ChatRoomFragment")
                    // Checks both the tag and isAdded, so repeated taps do not stack a second
                    // ChatRoomFragment over the first.
                    if (findItem?.isAdded != true) {
                        fragmentManager.beginTransaction().apply {
                            // Adding to the back stack means Back removes the chat room and
                            // returns to this preview.
                            addToBackStack(null)
                            add(
                                R.id.fragment_container_view,
                                ChatRoomFragment.newInstance(
                                    sid,
                                    ViewMode.EXTENDED,
                                    isLoginUserExpert, userList, loginUserNidNo, isBlockingUser
                                ),
                                "ChatRoomFragment"
                            )
                        }.commit()
                    }
                }
                // The click is logged even when no new fragment was added.
                viewGroupModel.sendNClicks(NClicksName.group_chat2)
            }, {

            })

        with(binding) {
            if (fromChatRoom) {
                chatList.setFadingEdgeLength(0)
                // Returning false leaves the event unconsumed, so the list still scrolls while a
                // touch-down hides the keyboard.
                chatList.setOnTouchListener { view, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        if (isAdded) hideSoftKeyboard(requireActivity())
                    }
                    false
                }
                // Only the full-chat mode gets the adapter whose callbacks hide the keyboard and
                // copy text.
                chatList.adapter = messageAdapter
            } else {
                chatList.adapter = miniMessageAdapter
            }
        }
    }
}
