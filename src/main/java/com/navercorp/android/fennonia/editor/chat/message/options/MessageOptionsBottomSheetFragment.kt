/*
 * A bottom sheet that offers edit, delete and cancel for one chat message, whose id arrives in the
 * fragment arguments under MESSAGE_ID. Edit and delete pass that id to the ChatEditorViewModel
 * shared with the host activity and then close the sheet. The binding is created in onCreateView,
 * used by initViews from onViewCreated, and cleared in onDestroyView.
 */
package com.navercorp.android.fennonia.editor.chat.message.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.android.fennonia.editor.chat.ChatEditorViewModel
import com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageOptionsFragmentBinding

@Deprecated("편집과 삭제가 다른방향으로 개선 중이므로 삭제되는 기능으로 보임. 설계문의 후 삭제 예정.")
class MessageOptionsBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: SeChateditorMessageOptionsFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val viewModel: ChatEditorViewModel by activityViewModels()
    /**
     * Read once, on first click; if the arguments or the key are missing it is null, and edit and
     * delete then just dismiss.
     */
    private val messageId by lazy { arguments?.getString(MESSAGE_ID) }

    private fun initViews() {
        binding.editBtn.setOnClickListener {
            messageId?.let { viewModel.editMessage(it) }
            dismiss()
        }

        binding.deleteBtn.setOnClickListener {
            messageId?.let { viewModel.deleteMessage(it) }
            dismiss()
        }

        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SeChateditorMessageOptionsFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    companion object {
        const val MESSAGE_ID = "message_id"

    }
}
