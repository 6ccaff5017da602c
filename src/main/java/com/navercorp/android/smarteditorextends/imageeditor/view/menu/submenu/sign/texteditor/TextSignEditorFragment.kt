/*
 * Edits the text of a sign and reports the result through the activity-scoped TextSignViewModel.
 * setupEditText reads the starting style from the arguments bundle and applies it to both the
 * toolbar and the edit text. Confirm or Enter builds a SignTextState from the edit text, keeps the
 * incoming scale, removes this fragment and posts Success. Cancel, back, and Enter on empty text
 * post Empty instead. onResume registers a global layout listener that resizes the root around the
 * keyboard, and onPause removes it.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.core.content.getSystemService
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.editor.util.ClickLogger
import app.editor.util.DisplayUtils
import app.imageeditor.binding.SignTextFragmentBinding
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.ColorToolbar.TextColor
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.SignEditText
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextToolbar.TextTool
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TextSignEditorFragment : Fragment(), TextWatcher {

    /**
     * Set in onCreateView; requireBinding throws while it is null.
     */
    private var binding: SignTextFragmentBinding? = null

    /**
     * Scoped to the activity, so the state set here outlives this fragment and is visible to
     * whoever created it.
     */
    private val viewModel by activityViewModels<TextSignViewModel>()

    /**
     * Decoded from the arguments in setupEditText; submitText reuses only its scale.
     */
    private var textAttributes: SignTextScalable? = null

    /**
     * Held in a field so the same instance that onResume adds can be removed in onPause.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { this.adjustHeightForKeyboard() }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is bound to this fragment's lifecycle, and back finishes with no state,
        // which posts Empty.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            finishWithResult()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SignTextFragmentBinding.inflate(layoutInflater)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Detaches the watcher so onTextChanged does not touch the toolbar after the view is gone.
        requireBinding().signEditText.removeTextChangedListener(this)

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        hideKeyboard()
        // Pairs with the add in onResume, so the listener is registered at most once per resume.
        requireBinding().root.viewTreeObserver
            .removeOnGlobalLayoutListener(this.layoutListener)
    }

    override fun onResume() {
        super.onResume()

        // Runs in the view's lifecycle scope, so the delay is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            requireBinding().root.viewTreeObserver
                .addOnGlobalLayoutListener(this@TextSignEditorFragment.layoutListener)

            // The keyboard comes back only if the keyboard tool is still the selected one, not
            // after another tool such as colour was chosen.
            if (requireBinding().toolbar.binding.keyboardButton.isSelected) {
                // TODO: delay 500 밀리 세컨드가 의미하는 바를 알아봐야 한다.
                delay(500)
                showKeyboard()
            }
        }
    }

    override fun onStop() {
        hideKeyboard()

        super.onStop()
    }

    private fun applyTextColor(textColor: TextColor, opacity: Int) {
        // The toolbar's colour listeners call this with the picked colour and its opacity.
        val color = DisplayUtils.colorWithAlpha(textColor.color, opacity)

        requireBinding().signEditText.setTextColor(color)
    }

    private fun applyBackgroundColor(bgColor: TextColor, opacity: Int) {
        val color = DisplayUtils.colorWithAlpha(bgColor.color, opacity)

        requireBinding().signEditText.setBackgroundColor(color)
    }

    private fun hideKeyboard() {
        val inputMethodManager = requireContext().getSystemService<InputMethodManager>()
        // Without the service, focus is left as it is.
        if (inputMethodManager == null) {
            return
        }

        inputMethodManager.hideSoftInputFromWindow(
            requireBinding().signEditText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )
        // Clears focus after hiding so the edit text no longer holds the cursor.
        requireBinding().signEditText.clearFocus()
    }

    private fun showKeyboard() {
        // Puts the cursor at the end so new typing appends to the existing text.
        requireBinding().signEditText.setSelection(requireBinding().signEditText.length())
        requireBinding().signEditText.requestFocus()

        val inputMethodManager = requireContext().getSystemService<InputMethodManager>()
        if (inputMethodManager == null) {
            return
        }

        inputMethodManager.showSoftInput(requireBinding().signEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Removes this fragment with no animation, then publishes the result; a null state means
     * Empty. If the fragment is detached, the removal is skipped but the state is still set.
     */
    fun finishWithResult(textState: SignTextState? = null) {
        val activity = activity
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(0, 0)
            ?.remove(this)
            ?.commit()

        if (textState == null) {
            viewModel.setState(TextSignViewModel.TextSignState.Empty)
        } else {
            viewModel.setState(TextSignViewModel.TextSignState.Success(textState))
        }
    }

    fun submitText() {
        // Built from the edit text's current content and style.
        val textState = SignTextState(requireBinding().signEditText)
        // The text and its style are the edit text's; the scale is the sign's as it came in.
        // textAttributes is set in setupEditText, so this must only run after onViewCreated.
        textState.scale = textAttributes!!.scale

        finishWithResult(textState)
    }

    fun requireBinding(): SignTextFragmentBinding {
        // Throws IllegalArgumentException before onCreateView.
        return requireNotNull(this.binding)
    }

    // Shrinks the root view to the visible area while the keyboard is shown
    private fun adjustHeightForKeyboard() {
        val rect = Rect()
        requireBinding().root.getWindowVisibleDisplayFrame(rect)

        var rootViewHeight = requireBinding().root.height
        // Space hidden below the visible frame, e.g. root height 2000 and rect.bottom 1200 give
        // 800.
        val keyboardHeight = rootViewHeight - rect.bottom
        val insets = ViewCompat.getRootWindowInsets(requireBinding().root)
        var navigationHeight = 0
        if (insets != null) {
            // Bottom navigation bar inset, left at 0 when no insets are available.
            navigationHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        }
        val bgColorToolbar = requireBinding().toolbar.binding.bgColorToolbar
        // While the background colour toolbar is shown, the full height is kept. Otherwise, e.g.
        // 2000 − 800 − 100 = 1100.
        if (bgColorToolbar.getVisibility() != View.VISIBLE) {
            rootViewHeight = rootViewHeight - keyboardHeight - navigationHeight
        }

        // Requesting layout triggers another global layout callback, so it is only done when the
        // height actually changes; otherwise it would loop.
        if (requireBinding().root.layoutParams.height != rootViewHeight) {
            requireBinding().root.layoutParams.height = rootViewHeight
            requireBinding().root.requestLayout()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleTouch(view: View?, event: MotionEvent?): Boolean {
        // Touching the text switches the toolbar to the keyboard tool. Returning false lets the
        // edit text still handle the touch for focus and cursor.
        requireBinding().toolbar.selectKeyboardTool()
        return false
    }

    fun setupToolbar() {
        // The selectTool label lets CONFIRM leave only this lambda.
        requireBinding().toolbar.selectToolListener = selectTool@{ item ->
            when (item) {
                TextTool.KEYBOARD -> {
                    showKeyboard()

                    ClickLogger.sendClick(requireContext(), "3si*t.keyboard")
                }

                TextTool.BOLD -> {
                    // Toggles against the current state, so each tap flips bold on or off.
                    requireBinding().signEditText.setBold(!requireBinding().signEditText.isBold)

                    ClickLogger.sendClick(requireContext(), "3si*t.bold")
                }

                TextTool.UNDERLINE -> {
                    requireBinding().signEditText.setUnderline(
                        !requireBinding().signEditText.isUnderline
                    )

                    ClickLogger.sendClick(requireContext(), "3si*t.underline")
                }

                TextTool.CANCEL -> {
                    ClickLogger.sendClick(requireContext(), "3si*t.cancel")
                    finishWithResult()
                }

                TextTool.CONFIRM -> {
                    // Empty text is ignored here, whereas onEnter cancels on empty text.
                    if (requireBinding().signEditText.getText().isNullOrEmpty()) {
                        return@selectTool
                    }

                    ClickLogger.sendClick(requireContext(), "3si*t.ok")
                    submitText()
                }

                TextTool.COLOR -> {
                    // Colours themselves arrive through the listeners set below.
                    ClickLogger.sendClick(requireContext(), "3si*t.ct")
                }

                else -> {}
            }
        }

        requireBinding().toolbar.setOnTextColorSelectedListener(::applyTextColor)
        requireBinding().toolbar.setOnBgColorSelectedListener(::applyBackgroundColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupEditText must run before any submitText, because it sets textAttributes.
        setupToolbar()
        setupEditText()

        // Selecting the keyboard tool makes onResume reshow the keyboard after a pause.
        requireBinding().toolbar.selectKeyboardTool()

        showKeyboard()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupEditText() {
        requireBinding().signEditText.addTextChangedListener(this)
        requireBinding().signEditText.setOnTouchListener(::handleTouch)
        requireBinding().signEditText.setKeyCodeEventListener(object : SignEditText.KeyCodeEventListener {
            override fun onEnter() {
                // Enter on empty text ends the editor with Empty rather than being ignored.
                if (requireBinding().signEditText.text.isNullOrEmpty()) {
                    finishWithResult()
                    return
                }

                submitText()
            }

            override fun onBack() {
                // Do nothing
            }
        })

        // requireArguments throws if the fragment was not built through newInstance.
        val textState = SignTextState(requireArguments().getBundle(TEXT_ATTR_BUNDLE_KEY))

        requireBinding().toolbar.applySign(textState)

        requireBinding().signEditText.copyStyleFrom(textState)
        this.textAttributes = textState
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // EMPTY
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Blank text such as "  " disables confirm; any non-space character enables it.
        requireBinding().toolbar.binding.confirmButton.isEnabled = (!s.isNullOrBlank())
    }

    override fun afterTextChanged(s: Editable?) {
        // EMPTY
    }

    companion object {
        const val TAG: String = "TextSignEditorFragment"

        const val TEXT_ATTR_BUNDLE_KEY = "textAttrBundle"

        /**
         * Stores the sign's saved state under TEXT_ATTR_BUNDLE_KEY, which setupEditText reads
         * back.
         */
        fun newInstance(textSign: SignTextState) = TextSignEditorFragment().also { f ->
            f.arguments = Bundle().apply {
                putBundle(TEXT_ATTR_BUNDLE_KEY, textSign.saveState())
            }
        }
    }
}
