/*
 * A dialog that edits a local copy of the chat's writers and gives it back to the activity-scoped
 * editor view model only when done is pressed. Each change to the local list goes through
 * submitWriters, whose completion callback refreshes the count, the add button and the dialog
 * height. The binding exists only between onCreateView and onDestroyView. Cancel dismisses without
 * writing anything back.
 */
package com.navercorp.android.fennonia.editor.chat.writer.modify

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.navercorp.fennonia.logging.nlog.logClick
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.chat.ChatEditorViewModel
import com.navercorp.android.fennonia.editor.chat.model.Writer
import editor.binding.WriterModifierBinding
import com.navercorp.cineditor.presentation.menu.music.DividerItemDecoration
import androidx.core.content.ContextCompat

internal class WriterModifierFragment : DialogFragment() {

    private var binding: WriterModifierBinding? = null

    private val chatEditorViewModel: ChatEditorViewModel by activityViewModels()
    /**
     * The factory runs on first access, so the local view model starts from the shared writers
     * value at that moment and does not follow later changes to it.
     */
    private val viewModel: WriterModifierViewModel by viewModels {
        viewModelFactory {
            initializer {
                WriterModifierViewModel(
                    chatEditorViewModel.param.editorKey,
                    chatEditorViewModel.writers.value,
                )
            }
        }
    }

    /**
     * Needs an attached context on first access, which happens in setupRecyclerView.
     */
    private val adapter: WriterAdapter by lazy {
        WriterAdapter(
            requireContext(),
            viewModel,
            ::handleRequestDeleteWriter,
        )
    }

    /**
     * Each size is read once and cached, and falls back to 0 if there is no context at that time.
     */
    private val writerItemHeight: Int by lazy {
        context?.resources
            ?.getDimensionPixelSize(R.dimen.se_chateditor_writer_modifier_item_height) ?: 0
    }
    private val writerItemDividerHeight: Int by lazy {
        context?.resources
            ?.getDimensionPixelSize(R.dimen.se_chateditor_writer_modifier_item_divider_height) ?: 0
    }
    private val writersBottomPadding: Int by lazy {
        context?.resources
            ?.getDimensionPixelSize(R.dimen.se_chateditor_writer_modifier_writers_bottom_padding) ?: 0
    }
    private val writersDialogMaxHeight: Int by lazy {
        context?.resources
            ?.getDimensionPixelSize(R.dimen.se_chateditor_writer_modifier_writers_max_height) ?: 0
    }
    private val topContainerHeight: Int by lazy {
        context?.resources
            ?.getDimensionPixelSize(R.dimen.se_chateditor_writer_modifier_top_container_height) ?: 0
    }
    private val bottomContainerHeight: Int by lazy {
        context?.resources
            ?.getDimensionPixelSize(R.dimen.se_chateditor_writer_modifier_bottom_container_height) ?: 0
    }

    /**
     * Removes the writer with this id from the local list, then resubmits so the header and height
     * follow.
     */
    fun selectWriter(id: String) {
        viewModel.deleteWriter(id)
        submitWriters()
    }

    /** Ends the name being edited: its field loses focus, which commits or restores the name. */
    fun closeWriter() {
        binding?.writersList?.findFocus()?.clearFocus()
    }

    /**
     * Passed to the adapter as a callback, so deleting goes to the shared editor view model
     * instead of changing the local list here.
     */
    fun handleRequestDeleteWriter(writer: Writer) {
        chatEditorViewModel.requestDeleteWriter(writer)
    }

    private fun initViews() {
        initClickHandlers()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        getBinding().writersList.adapter = adapter
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.se_icon_chateditor_writer_modifier_item_divider)
        // The divider is skipped if the drawable cannot be resolved.
        if (drawable != null) {
            val dividerItemDecoration = DividerItemDecoration(drawable)
            getBinding().writersList.addItemDecoration(dividerItemDecoration)
        }
        submitWriters()
    }

    /**
     * 화자 정보를 list에 업데이트 한다.
     * @param doOnAfter submit 후, updateHeader() 와 updateDialogSize()가 호출 되고 난 다음에 실행 될 명령
     */
    fun submitWriters(doOnAfter: (() -> Unit)? = null) {
        // A fresh list is submitted so the ListAdapter diffs it against the previous one. The
        // callback runs once the new list is committed, so itemCount is already up to date.
        adapter.submitList(viewModel.writers.toList()) {
            updateHeader()
            updateDialogSize()
            doOnAfter?.invoke()
        }
    }

    /**
     * 다이얼로그 사이즈를 업데이트 한다.
     * 화자 수에 따라서 높이가 달라진다.
     */
    private fun updateDialogSize() {
        val itemsCount = adapter.itemCount
        // For example, 3 items of 48px with a 1px divider and 8px padding give 144 + 2 + 8 = 154.
        // With 0 items, one divider height is subtracted.
        val listHeight =
            (itemsCount * writerItemHeight + (itemsCount - 1) * writerItemDividerHeight +
                    writersBottomPadding)
        val totalHeight = listHeight + topContainerHeight + bottomContainerHeight
        // The width is fixed, and the height grows with the list until it reaches the max-height
        // dimension.
        dialog?.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.se_chateditor_writer_modifier_width),
            totalHeight.coerceAtMost(writersDialogMaxHeight),
        )
    }

    private fun updateHeader() {
        getBinding().writerCount.text = "${adapter.itemCount}"
        // For example, with 5 sample names, adding is allowed until there are 6 writers. INVISIBLE
        // keeps the button's space in the layout.
        getBinding().addButton.visibility =
            if (adapter.itemCount < viewModel.chatRules.sampleNames.size + 1) View.VISIBLE
            else View.INVISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // 다이얼로그에서 타이틀을 안보이게 한다
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = WriterModifierBinding.inflate(inflater, container, false)
        getBinding().viewModel = viewModel
        return getBinding().root
    }

    override fun onDestroyView() {
        // The binding is dropped so the destroyed view is not held. getBinding fails after this
        // point.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // 다이얼로그의 백그라운드 drawbale을 완전히 투명하게 설정
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The size is applied again on every resume, using the current item count.
        updateDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initClickHandlers() {
        getBinding().addButton.setOnClickListener {
            logClick("rlct.setadd")
            viewModel.addWriter()
            // 추가된 마지막 화자로 스크롤
            submitWriters {
                // Runs inside the callback because the new item is in the adapter only after the
                // list is committed.
                getBinding().writersList.scrollToPosition(adapter.itemCount - 1)
            }
        }
        getBinding().cancelButton.setOnClickListener {
            logClick("rlct.setclose")
            dismiss()
        }
        getBinding().doneButton.setOnClickListener {
            logClick("rlct.setdone")
            // Hands the edited list to the shared editor before closing.
            chatEditorViewModel.setWriters(viewModel.writers)
            dismiss()
        }
    }

    /**
     * Throws if called when there is no view.
     */
    private fun getBinding(): WriterModifierBinding = requireNotNull(binding)
}
