/*
 * Hosts a group class chat room. The fragment reads its session and login-user settings from its
 * arguments, embeds a ChatFragment for the message list, and owns the text input and send button
 * below it. A TextWatcher keeps typed text within maxByte UTF-8 bytes, and the send button passes
 * the text to the embedded ChatFragment's viewModel. Chat availability comes from the
 * activity-scoped GroupClassViewModel, whose LiveData toggle between the input area and a disabled
 * message. The binding exists only between onCreateView and onDestroyView.
 */
package com.nhn.android.kin.call.ui.group

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit

import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.ViewModelFactory
import com.nhn.android.kin.call.databinding.FragmentGroupChatRoomBinding
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.network.model.CounselingRoomAllows
import com.nhn.android.kin.call.presentation.group.AsyncState
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.presentation.group.ViewMode
import com.nhn.android.kin.call.ui.toast.CustomToast
import com.nhn.android.kin.call.ui.util.convertYnToBoolean

class ChatRoomFragment : Fragment() {

    companion object {
        private const val ARG_SID = "ChatRoomFragment.sid"
        private const val ARG_VIEW_MODE = "ChatRoomFragment.view_mode"
        private const val ARG_IS_LOGIN_USER_EXPERT = "ChatRoomFragment.isLoginUserExpert"
        private const val ARG_USER_LIST = "ChatRoomFragment.userList"
        private const val ARG_IS_LOGIN_USER_BLOCKED = "ChatRoomFragment.isLoginUserBlocked"
        private const val ARG_LOGIN_USER_NID_ID = "ChatRoomFragment.loginUserNidId"


        /**
         * Puts every value into the arguments Bundle so the lazy properties below can read it back
         * when the fragment is recreated. viewMode and userList are stored through
         * putSerializable.
         */
        fun newInstance(
            sid: Int,
            viewMode: ViewMode,
            isLoginUserExpert: Boolean,
            userList: LinkedHashMap<String, GroupClassUserInfo>,
            nidNo: String,
            isLoginUserBlocked: Boolean
        ): ChatRoomFragment {
            return ChatRoomFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SID, sid)
                    putSerializable(ARG_VIEW_MODE, viewMode)
                    putSerializable(ARG_USER_LIST, userList)
                    putString(ARG_LOGIN_USER_NID_ID, nidNo)
                    putBoolean(ARG_IS_LOGIN_USER_EXPERT, isLoginUserExpert)
                    putBoolean(ARG_IS_LOGIN_USER_BLOCKED, isLoginUserBlocked)
                }
            }
        }
    }

    /**
     * Each argument is read lazily on first access, so none may be read before arguments are set,
     * since requireArguments throws if they are missing.
     */
    val sid by lazy { requireArguments().getInt(ARG_SID) }
    private val isLoginUserExpert by lazy { requireArguments().getBoolean(ARG_IS_LOGIN_USER_EXPERT) }
    /**
     * The cast to String throws if no nidNo string was stored under this key.
     */
    private val nidNo by lazy { requireArguments().getString(ARG_LOGIN_USER_NID_ID) as String }
    private val isBlockingUser by lazy { requireArguments().getBoolean(ARG_IS_LOGIN_USER_BLOCKED) }
    /**
     * The limit is in UTF-8 bytes, not characters, and both TextWatcher callbacks use it.
     */
    val maxByte = 400
    private val joinGroupUserList by lazy {
        requireArguments().getSerializable(ARG_USER_LIST) as LinkedHashMap<String, GroupClassUserInfo>
    }

    private var _binding: FragmentGroupChatRoomBinding? = null
    /**
     * This accessor is valid only between onCreateView and onDestroyView, and reading it outside
     * that window throws.
     */
    val binding: FragmentGroupChatRoomBinding get() = _binding!!
    /**
     * The model is scoped to the host activity, so this fragment sees the same block and allow
     * state as other fragments of that activity.
     */
    private val viewGroupModel: GroupClassViewModel by activityViewModels { ViewModelFactory() }

    /**
     * Returns the char index where the longest prefix of text with a UTF-8 size of at most limit
     * ends. It walks by code point, so a surrogate pair is kept or dropped whole. For example,
     * "ab가" with limit 4 adds 1, then 1, and the next 3 would make 5, so the loop stops and
     * returns 2. Empty text returns 0.
     */
    private fun lengthWithinBytes(text: String, limit: Int): Int {
        var bytes = 0
        var i = 0
        while (i < text.length) {
            val next = i + Character.charCount(text.codePointAt(i))
            val size = text.substring(i, next).toByteArray().size
            if (bytes + size > limit) break
            bytes += size
            i = next
        }
        return i
    }

    /**
     * Returns early when nothing has focus, because the window token comes from the focused view.
     */
    private fun hideSoftKeyboard(activity: Activity) {
        if (activity.currentFocus == null) {
            return
        }

        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        activity.currentFocus?.let { manager.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    override fun onPause() {
        // The keyboard is hidden before the fragment pauses, so it does not stay up once the
        // fragment leaves the foreground.
        hideSoftKeyboard(requireActivity())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resets any vertical offset of the input row to its laid-out position on every resume.
        binding.chatInputLayout.translationY = 0f
    }

    private fun initObserveData() {
        // A blocked class hides the input area and sets the disabled text. When the class is
        // unblocked, only visibility is restored and the text is left as it is.
        viewGroupModel.isClassBlocked.observe(viewLifecycleOwner) { isBlocked ->
            binding.chatInputLayoutEnable.isVisible = !isBlocked
            if (isBlocked) {
                binding.chatDisableText.text = "수업 참여가 제한되었습니다."
            }
        }

        // Takes effect only for non-experts and only on a Success state, so other states leave the
        // input untouched. Both observers write the same views, so the latest emission wins. Even
        // with chat allowed, a user flagged as blocked in the arguments keeps the input hidden.
        viewGroupModel.forceAllowState.observe(viewLifecycleOwner) { state ->
            if (state is AsyncState.Success && !isLoginUserExpert) {
                val data = state.data as CounselingRoomAllows
                if (convertYnToBoolean(data.counselingRoomAllowsDTO.allowChatYn)) {
                    if (isBlockingUser) {
                        binding.chatDisableText.text = "수업 참여가 제한되었습니다."
                        binding.chatInputLayoutEnable.isVisible = false
                    } else {
                        binding.chatInputLayoutEnable.isVisible = true
                    }
                } else {
                    binding.chatInputLayoutEnable.isVisible = false
                    binding.chatDisableText.text = "현재 이 수업은 채팅에 참여할 수 없습니다."
                }
            }
        }
    }

    private fun initView() {
        binding.chatRoomClose.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        val chatFragment = ChatFragment.newInstance(
            sid,
            true,
            isLoginUserExpert,
            joinGroupUserList,
            nidNo,
            isBlockingUser
        )

        // Because this is replace, a fragment the child manager already restored into
        // full_chat_list is swapped for this instance, which the send button uses.
        childFragmentManager.commit {
            replace(R.id.full_chat_list, chatFragment)
        }

        // The filters are saved before the listener is attached, so onTextChanged can restore them
        // once the text drops below maxByte.
        val defaultFilters = binding.chatInput.filters
        binding.chatInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().toByteArray().size > maxByte) {
                    // Deleting from the Editable fires the watcher again. The second pass finds
                    // the text within the limit and only updates the button.
                    s.delete(lengthWithinBytes(s.toString(), maxByte), s.length)
                }
                binding.chatSendBtn.isActivated = s.trim().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Counts UTF-8 bytes, not characters. Once the count reaches maxByte, the field is
            // capped at the longest prefix that fits in maxByte so no more text can be typed, and
            // any excess is cut off. For example, 134 Hangul syllables at 3 bytes each make 402
            // bytes, which sets the cap to 133 characters. Below maxByte the original filters are
            // restored.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val inputMessage = s.toString().toByteArray()
                // Because the check is >=, reaching exactly maxByte already locks the length. The
                // toast shows on every change made at or above the limit.
                if (inputMessage.size >= maxByte) {
                    val newLength = lengthWithinBytes(s.toString(), maxByte)
                    binding.chatInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(newLength))
                    CustomToast.createToast(requireContext(), "메시지는 최대 400 바이트까지 입력 가능합니다.").show()
                } else {
                    binding.chatInput.filters = defaultFilters
                }
            }
        })

        binding.chatSendBtn.setOnClickListener {
            // The button's activated state, set in afterTextChanged, decides whether to send.
            // Clearing the input afterwards runs the watcher again, which deactivates the button.
            if (binding.chatSendBtn.isActivated) {
                chatFragment.viewModel.sendTextMessage(binding.chatInput.text.toString())
                binding.chatInput.setText("")
            } else {
                if (binding.chatInput.text.toString().trim().isEmpty()) {
                    Toast.makeText(context, "메시지를 입력해주세요.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGroupChatRoomBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view. Observers tied to viewLifecycleOwner
        // stop at the same point.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.i("KinCall", "ChatRoomFragment onViewCreated savedInstanceState $savedInstanceState")
        super.onViewCreated(view, savedInstanceState)
        // The view is wired first, then the observers. The observers may run right away with any
        // current LiveData value and override the initial visibility.
        initView()
        initObserveData()
    }
}
