/*
 * Shows the spell-checker bottom sheet, bound to the activity-scoped SpellCheckerViewModel, and
 * uses window layout passes to tell whether the soft keyboard is open. onViewCreated registers one
 * listener on the root view's tree observer, and onDestroyView removes that same instance. Each
 * layout pass compares the visible display frame with the root height and writes isKeyboardShowing
 * only when the value flips. When the keyboard appears, the focused span is passed to
 * onSpanSelected again after a short delay.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import editor.binding.SpellCheckerBottomSheetBinding2
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.editor.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SpellCheckerBottomSheetFragment : Fragment() {

    private val viewModel: SpellCheckerViewModel by activityViewModels()

    // 등록과 해제에 같은 리스너 인스턴스를 사용
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }

    /**
     * Kept so removal targets the observer the listener was added to, as long as that observer is
     * still alive.
     */
    private var layoutObserver: ViewTreeObserver? = null

    private fun onGlobalLayout() {
        val rootView = view?.rootView ?: return
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val keypadHeight = rootView.height - rect.bottom
        // The keyboard counts as shown when it covers more than 15% of the root: with height 2000
        // and rect.bottom 1200 the gap is 800 > 300, so shown; with bottom 1900 the gap is 100, so
        // hidden.
        val keyboardShown = keypadHeight > rootView.height * 0.15
        if (viewModel.isKeyboardShowing.value != keyboardShown) {
            viewModel.isKeyboardShowing.value = keyboardShown
            // 키보드가 올라오면 잠시 후 선택된 항목을 다시 적용
            if (keyboardShown) {
                // Launched in the fragment's lifecycle scope, so a pending re-selection is
                // cancelled when the fragment is destroyed.
                lifecycleScope.launch {
                    delay(100L)
                    viewModel.focusedSpan.value?.let {
                        viewModel.onSpanSelected?.invoke(it)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: SpellCheckerBottomSheetBinding2 =
            DataBindingUtil.inflate(
                inflater,
                R.layout.se_spell_checker_bottom_sheet,
                container,
                false
            )
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // 전체 수정하기 버튼
        binding.modifyAll.setOnClickListener { ClickCodes.sendClickLog("rlsp.adjustall") }
        return binding.root
    }

    override fun onDestroyView() {
        // A ViewTreeObserver that is no longer alive throws on use, so a dead stored observer is
        // replaced by the decor view's current one.
        val observer = layoutObserver?.takeIf { it.isAlive } ?: activity?.window?.decorView?.viewTreeObserver
        observer?.removeOnGlobalLayoutListener(globalLayoutListener)
        layoutObserver = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutObserver = view.rootView.viewTreeObserver
        layoutObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

}
