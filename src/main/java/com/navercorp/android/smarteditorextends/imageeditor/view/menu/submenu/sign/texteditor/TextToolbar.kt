/*
 * A sign text editor toolbar built from an inflated layout with keyboard, bold, underline, color,
 * cancel and confirm buttons plus two color toolbars, one for text and one for background. Each
 * button click updates the buttons' selected states and then reports a TextTool to
 * selectToolListener. Keyboard and color act as two exclusive modes, while bold and underline
 * toggle on their own. applySign pushes an existing style into the controls, and the color
 * toolbars log their picks through ClickLogger.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.navercorp.android.smarteditorextends.imageeditor.R
import app.editor.util.ClickLogger
import app.imageeditor.binding.SubmenuSignTextToolbarBinding

/**
 * 글씨 설정을 위해 글씨색, 배경색 설정, 굵게, 밑줄 설정 뷰
 */
class TextToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives every tool picked by a click; while it is null, clicks still change button states
     * but report nothing.
     */
    var selectToolListener: ((tool: TextTool) -> Unit)? = null

    /**
     * Inflated with attachToRoot true, and declared before the init block, so the buttons exist by
     * the time setupListeners runs.
     */
    val binding: SubmenuSignTextToolbarBinding =
        SubmenuSignTextToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupListeners()
    }

    fun reset() {

    }

    private fun onBgColorSelected(color: ColorToolbar.TextColor) {
        // Logs the picked background color by its name; the color value itself reaches callers
        // only through setOnBgColorSelectedListener.
        ClickLogger.sendClick(context, "3si*t.bg${color.colorName}")
    }


    private fun showColorToolbars() {
        binding.bgColorToolbar.visibility = View.VISIBLE
        binding.textColorToolbar.visibility = View.VISIBLE
    }

    private fun hideColorToolbars() {
        binding.bgColorToolbar.visibility = View.GONE
        binding.textColorToolbar.visibility = View.GONE
    }

    private fun hideKeyboard() {
        // Uses this view's window token, so it only has an effect while the toolbar is attached to
        // a window.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Only sets control states and dispatches no tool, so loading a style never triggers
     * selectToolListener.
     */
    fun applySign(textSign: SignTextStyle) {
        binding.textColorToolbar.setColor(textSign.signTextColor)
        binding.bgColorToolbar.setColor(textSign.signBackgroundColor)
        binding.boldButton.isSelected = textSign.isBold
        binding.underlineButton.isSelected = textSign.isUnderline
    }

    private fun dispatchTool(toolType: TextTool) {
        selectToolListener?.invoke(toolType)
    }

    /**
     * Mirrors selectKeyboardTool, but it also dispatches COLOR and leaves toolbar visibility to
     * its caller.
     */
    private fun selectColorTool() {
        binding.keyboardButton.isSelected = false
        binding.colorButton.isSelected = true
        dispatchTool(TextTool.COLOR)
    }

    private fun setupListeners() {
        // Keyboard mode is the initial selection; color toolbar visibility stays as the layout
        // defines until the first mode switch.
        binding.keyboardButton.isSelected = true
        binding.keyboardButton.setOnClickListener(::onKeyboardClick)
        binding.boldButton.setOnClickListener(::onBoldClick)
        binding.underlineButton.setOnClickListener(::onUnderlineClick)
        binding.colorButton.setOnClickListener(::onColorClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.confirmButton.setOnClickListener(::onConfirmClick)

        binding.textColorToolbar.setOnColorSelectedListener(::onTextColorSelected)
        binding.textColorToolbar.setOnAlphaChangedListener {
            ClickLogger.sendClick(context, "3si*t.tcalpha")
        }

        binding.bgColorToolbar.setOnColorSelectedListener(::onBgColorSelected)
        binding.bgColorToolbar.setOnAlphaChangedListener {
            ClickLogger.sendClick(context, "3si*t.bgalpha")
        }
    }

    /**
     * Public so the owner can return to keyboard mode silently; only onKeyboardClick also
     * dispatches KEYBOARD.
     */
    fun selectKeyboardTool() {
        binding.keyboardButton.isSelected = true
        binding.colorButton.isSelected = false
        hideColorToolbars()
    }

    private fun onKeyboardClick(view: View) {
        selectKeyboardTool()
        dispatchTool(TextTool.KEYBOARD)
    }

    private fun onBoldClick(view: View) {
        // The toggle happens before dispatch, so a listener reading binding.boldButton.isSelected
        // sees the new state.
        binding.boldButton.isSelected = !binding.boldButton.isSelected
        dispatchTool(TextTool.BOLD)
    }

    private fun onUnderlineClick(view: View) {
        binding.underlineButton.isSelected = !binding.underlineButton.isSelected
        dispatchTool(TextTool.UNDERLINE)
    }

    private fun onColorClick(view: View) {
        hideKeyboard()
        // show the color toolbars once the keyboard has gone
        view.postDelayed({
            // Runs 300 ms after the tap, so COLOR reaches the listener only after this delay; two
            // taps within the delay queue two runs that each dispatch COLOR.
            showColorToolbars()
            selectColorTool()

        },300)
    }

    private fun onCancelClick(view: View) {
        // The keyboard is hidden before the listener gets CANCEL, so the listener may tear down
        // this view.
        hideKeyboard()
        dispatchTool(TextTool.CANCEL)
    }

    private fun onConfirmClick(view: View) {
        hideKeyboard()
        dispatchTool(TextTool.CONFIRM)
    }

    /**
     * Sets a combined color and alpha listener that is separate from the logging listeners
     * installed in setupListeners.
     */
    fun setOnBgColorSelectedListener(listener: ColorToolbar.OnColorAndAlphaChangedListener) {
        binding.bgColorToolbar.setOnColorAndAlphaChangedListener(listener)
    }

    fun setOnTextColorSelectedListener(listener: ColorToolbar.OnColorAndAlphaChangedListener) {
        binding.textColorToolbar.setOnColorAndAlphaChangedListener(listener)
    }

    private fun onTextColorSelected(color: ColorToolbar.TextColor) {
        ClickLogger.sendClick(context, "3si*t.tc${color.colorName}")
    }

    /**
     * tools: keyboard, bold, underline, color, confirm, cancel
     */
    enum class TextTool {
        /**
         * NONE is never dispatched by this class.
         */
        NONE, KEYBOARD, BOLD, UNDERLINE, COLOR, CONFIRM, CANCEL
    }
}
