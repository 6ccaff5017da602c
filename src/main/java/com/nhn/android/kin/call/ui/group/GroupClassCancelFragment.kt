/*
 * Shows the reasons a group-class booking can be cancelled for, lets the user pick one or type
 * their own, and submits the cancellation through a view model shared with the host activity.
 * onViewCreated first binds the view model to the layout, then requests the reason list and
 * observes two states. The reason state builds the list, the input handling and the submit button.
 * The cancel state reports the outcome: on success it notifies all users, shows an alert and then
 * leaves the class and closes the activity. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.nhn.android.kin.call.ui.group

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.nhn.android.kin.call.ViewModelFactory
import com.nhn.android.kin.call.databinding.FragmentGroupClassCancelBinding
import com.nhn.android.kin.call.network.model.ClassCancelStateDTO
import com.nhn.android.kin.call.network.model.CounselingCancelReasonTypesDTO
import com.nhn.android.kin.call.presentation.group.AsyncState
import com.nhn.android.kin.call.presentation.group.CommandType
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.ui.dialog.KinDialog
import com.nhn.android.kin.call.ui.toast.CustomToast

/**
 * Build it through newInstance, because requireArguments throws when no arguments bundle is set.
 */
class GroupClassCancelFragment : Fragment() {

    // Lazy 를 통해 최초 사용 시점에 초기화
    val sid by lazy {
        requireArguments().getInt(ARG_SID)
    }

    /**
     * The view model is scoped to the host activity, so its state is shared with the activity's
     * other screens and lasts longer than this fragment.
     */
    val viewModel by activityViewModels<GroupClassViewModel> {
        ViewModelFactory()
    }

    /**
     * getLong returns 0 when the key is missing from the bundle.
     */
    private val bookingId by lazy {
        requireArguments().getLong(ARG_BOOKING_ID)
    }

    private var _binding: FragmentGroupClassCancelBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Holds the chosen reason: the first loaded item by default, replaced on each list tap, and
     * read by the submit button.
     */
    var clickItem: CounselingCancelReasonTypesDTO? = null

    private var isPipOS11 = false

    private fun hideSoftKeyboard(activity: Activity) {
        // With nothing focused there is no window token to hide the keyboard from.
        if (activity.currentFocus == null) {
            return
        }
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).let {
            activity.currentFocus?.let { it1 -> it.hideSoftInputFromWindow(it1.windowToken, 0) }
        }
    }

    private fun initObserveData() {
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Only starts the load; the result arrives through productCancelReasonsState below.
        viewModel.getGroupClassCancelReasons(bookingId)

        viewModel.productCancelReasonsState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is AsyncState.Success -> {
                    // An empty list leaves the screen without an adapter, input handling or submit
                    // listener.
                    if (result.data.isNotEmpty()) {
                        // Pre-selects the first reason, so submitting without tapping sends that
                        // item's description.
                        clickItem = result.data[0]
                        val adapter = CancelReasonListAdapter() { item: CounselingCancelReasonTypesDTO ->

                            clickItem = item
                            // The free-text field and its character counter are shown only for the
                            // ETC reason.
                            binding.cancelReasonInput.visibility = if (item.type == ClassCancelStateDTO.ETC) View.VISIBLE else View.GONE
                            binding.textCountLayout.visibility = if (item.type == ClassCancelStateDTO.ETC) View.VISIBLE else View.GONE
                            if (item.type != ClassCancelStateDTO.ETC) { // 기타 사유 선택 아닐 시 키보드 내리기
                                binding.groupClassCancelReasonCompleteBtn.isClickable = true
                                inputManager.hideSoftInputFromWindow(binding.cancelReasonInput.windowToken, 0)
                            }
                        }

                        binding.groupClassCancelReasons.adapter = adapter
                        adapter.submitList(result.data)

                        binding.groupClassCancelReasonCompleteBtn.setOnClickListener {
                            // ETC submits the typed text; any other reason submits its
                            // description, or an empty string when that is null.
                            if (clickItem?.type == ClassCancelStateDTO.ETC) {
                                viewModel.cancelGroupClass(bookingId, binding.cancelReasonInput.text.toString())
                            } else {
                                viewModel.cancelGroupClass(bookingId, clickItem?.description ?: "")
                            }
                        }

                        // The counter starts at 0 and is then updated from onTextChanged.
                        binding.cancelTextCount.text = "0"

                        binding.cancelReasonInput.setOnClickListener {
                            isPipOS11 = false
                        }

                        binding.cancelReasonInput.addTextChangedListener(object : TextWatcher {
                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                // The submit button's pressed and clickable state follows whether
                                // text is present. For example, deleting the last character
                                // disables it.
                                binding.groupClassCancelReasonCompleteBtn.isPressed = s.isNotEmpty()
                                binding.groupClassCancelReasonCompleteBtn.isClickable = s.isNotEmpty()
                                binding.cancelTextCount.text = s.length.toString()

                                // At 200 or more characters the filter caps the field at 200 and
                                // longer text is cut to 200, so input stops growing from there.
                                // The toast fires on every change while the length stays at or
                                // above 200.
                                if (s.length >= 200) {
                                    binding.cancelReasonInput.filters = arrayOf(InputFilter.LengthFilter(200))
                                    if (s.length > 200) {
                                        binding.cancelReasonInput.setText(s.subSequence(0, 200))
                                        binding.cancelReasonInput.setSelection(200)
                                    }
                                    CustomToast.createToast(requireContext(), "메시지는 최대 200자까지 입력 가능합니다.").show()
                                }
                            }

                            override fun afterTextChanged(s: Editable) {
                            }

                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            }
                        })
                    }
                }
                else -> {}
            }
        }

        // The cancel result's data is a Boolean saying whether the cancellation succeeded.
        viewModel.productCancelState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is AsyncState.Success -> {
                    if (result.data) {
                        // Other participants are told about the cancellation before this user
                        // leaves the class.
                        viewModel.sendAllUsersCommand(viewModel.sid!!, CommandType.CLASS_CANCEL, false)
                        // requireActivity throws when the fragment is detached, so the dialog is
                        // built only while the fragment is added.
                        if (isAdded) {
                            val hostActivity = requireActivity()
                            val dialog = KinDialog.createAlertOne(hostActivity, "수업이 취소 되었습니다.") {
                                // When the dialog's callback runs, it waits 800 ms on the main
                                // looper before leaving the class and finishing the captured host
                                // activity.
                                val handler = Handler(hostActivity.mainLooper)
                                handler.postDelayed({
                                    viewModel.leaveGroupClass()
                                    hostActivity.finish()
                                }, 800L)
                            }
                            // The alert is shown only if createAlertOne returned a non-null
                            // dialog.
                            dialog?.show()
                        }
                    } else {
                        // A false result keeps the user on this screen with a short failure toast.
                        Toast.makeText(context, "수업이 취소에 실패했습니다.", Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {}
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without a parent; the returned root becomes the fragment's view.
        _binding = FragmentGroupClassCancelBinding.inflate(inflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Hides any keyboard this screen opened when the fragment pauses.
        hideSoftKeyboard(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means later reads of binding throw instead of touching views that
        // are gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs first so the layout's view model variable is set before the observers
        // start updating the views.
        initView()
        initObserveData()
    }

    private fun initView() {
        binding.apply {
            setViewModel(this@GroupClassCancelFragment.viewModel)

            groupClassCancelClose.setOnClickListener {
                if (isAdded) {
                    // Closing and cancelling both pop the activity's fragment back stack,
                    // returning to the previous screen without cancelling anything.
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }

            groupClassCancelReasonCancelBtn.setOnClickListener {
                if (isAdded) {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        }
    }

    companion object {
        private const val ARG_SID = "GroupClassCancelFragment.sid"
        private const val ARG_BOOKING_ID = "GroupClassCancelFragment.bookingId"

        /**
         * Puts sid and bookingId into the arguments bundle that the lazy properties read later.
         */
        fun newInstance(sid: Int, bookingId: Long): GroupClassCancelFragment {
            val args = Bundle().apply {
                putInt(ARG_SID, sid)
                putLong(ARG_BOOKING_ID, bookingId)
            }
            return GroupClassCancelFragment().apply {
                arguments = args
            }
        }
    }
}
