/*
 * Lets the user edit a sign's text and style: a SignEditText with a toolbar for keyboard, bold,
 * underline, text and background colour, confirm and cancel. onCreate sets the layout, wires the
 * toolbar listeners, then wires the editor and loads the incoming state from the intent. Style
 * arrives as a Bundle under TEXT_ATTR_BUNDLE_KEY and is applied to both toolbar and editor. On
 * confirm (toolbar or Enter with non-empty text) the editor's current state goes back under the
 * same key with RESULT_OK. The activity itself acts as the editor's TextWatcher and only uses
 * onTextChanged, to enable the confirm view.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.navercorp.android.smarteditorextends.imageeditor.R
import app.editor.util.ClickLogger
import app.editor.util.DisplayUtils
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.SignEditText

internal class TextSignEditorActivity : AppCompatActivity(), TextWatcher {
    /**
     * Set only in setupEditor when an intent is present; setResultAndFinish dereferences it with
     * !!.
     */
    private var textAttr: SignTextScalable? = null

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sign_text_fragment)

        setupToolbar()
        setupEditor()
        // Runs after both setup calls, so any listener this triggers is already in place.
        findViewById<TextToolbar>(R.id.textEditorToolbar).selectKeyboardTool()
    }

    override fun onDestroy() {
        findViewById<SignEditText>(R.id.signEditText).removeTextChangedListener(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Passing 0, 0 turns off the transition animation for leaving this screen.
        overridePendingTransition(0, 0)
        hideKeyboard()
    }

    private fun hideKeyboard() {
        // Does nothing when no view has focus. The focused view also loses focus after the
        // keyboard is hidden.
        currentFocus?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            it.clearFocus()
        }
    }

    private fun showKeyboard() {
        findViewById<SignEditText>(R.id.signEditText).run {
            // The caret is moved to the end of the text before the view takes focus.
            val length = length()
            setSelection(length)
            requestFocus()
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(
                this@TextSignEditorActivity.findViewById<SignEditText>(R.id.signEditText),
                InputMethodManager.SHOW_IMPLICIT,
            )
        }
    }

    private fun setupToolbar() {
        findViewById<TextToolbar>(R.id.textEditorToolbar)
            .selectToolListener = { tool ->
                when (tool) {
                    TextToolbar.TextTool.KEYBOARD -> {
                        showKeyboard()
                        ClickLogger.sendClick(this, "3si*t.keyboard")
                    }

                    TextToolbar.TextTool.BOLD -> {
                        // Inside run, this is the edit text, which is why the logger gets
                        // this@TextSignEditorActivity.
                        findViewById<SignEditText>(R.id.signEditText)
                            .run {
                                val newValue = !isBold()
                                setBold(newValue)
                                ClickLogger.sendClick(
                                    this@TextSignEditorActivity,
                                    "3si*t.bold",
                                )
                            }
                    }

                    TextToolbar.TextTool.UNDERLINE -> {
                        findViewById<SignEditText>(R.id.signEditText)
                            .run {
                                val newValue = !isUnderline()
                                setUnderline(newValue)
                                ClickLogger.sendClick(
                                    this@TextSignEditorActivity,
                                    "3si*t.underline",
                                )
                            }
                    }

                    TextToolbar.TextTool.COLOR -> {
                        // Only logged here; colours are applied through the two selected-colour
                        // listeners set below.
                        ClickLogger.sendClick(this, "3si*t.ct")
                    }

                    TextToolbar.TextTool.CONFIRM -> {
                        findViewById<SignEditText>(R.id.signEditText).run {
                            // Empty text makes confirm do nothing. finish() does not stop the
                            // block, so the click is still logged.
                            if (!text.isNullOrEmpty()) {
                                setResultAndFinish()
                                ClickLogger.sendClick(this@TextSignEditorActivity, "3si*t.ok")
                            }
                        }
                    }

                    TextToolbar.TextTool.CANCEL -> {
                        // Cancel finishes without setting a result.
                        finish()
                        ClickLogger.sendClick(this, "3si*t.cancel")
                    }

                    else -> {
                        // do nothing
                    }
                }
            }

        // The colour and the int are combined by DisplayUtils.colorWithAlpha before being set on
        // the edit text.
        findViewById<TextToolbar>(R.id.textEditorToolbar)
            .setOnTextColorSelectedListener { color, type ->
                applyTextColor(this, color, type)
            }

        findViewById<TextToolbar>(R.id.textEditorToolbar)
            .setOnBgColorSelectedListener { color, type ->
                applyBackgroundColor(this, color, type)
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupEditor() {
        findViewById<SignEditText>(R.id.signEditText)
            .addTextChangedListener(this)

        // onEditTouch returns false, so the edit text still handles the touch after the keyboard
        // tool is selected.
        findViewById<SignEditText>(R.id.signEditText)
            .setOnTouchListener { v, event -> onEditTouch(this, v, event) }

        findViewById<SignEditText>(R.id.signEditText)
            .setKeyCodeEventListener(
                object : SignEditText.KeyCodeEventListener {
                    override fun onBack() {
                        finish()
                    }

                    override fun onEnter() {
                        findViewById<SignEditText>(R.id.signEditText).run {
                            // Enter on empty text closes the screen with no result; return leaves
                            // onEnter so no result is built.
                            if (text.isNullOrEmpty()) {
                                finish()

                                return
                            }

                            setResultAndFinish()
                        }
                    }
                },
            )

        intent?.let {
            val bundle = it.getBundleExtra(TEXT_ATTR_BUNDLE_KEY)
            // The parsed state is applied to the toolbar and the edit text and kept for its scale.
            val attributes = SignTextState(bundle)

            findViewById<TextToolbar>(R.id.textEditorToolbar).applySign(attributes)
            findViewById<SignEditText>(R.id.signEditText).copyStyleFrom(attributes)
            textAttr = attributes
        }
    }

    private fun setResultAndFinish() {
        // New attributes are taken from the edit text's current state. Only the scale is
        // carried over from the incoming attributes.
        val textAttr =
            SignTextState(
                findViewById<SignEditText>(R.id.signEditText),
            )

        // Throws if textAttr was never set, that is, when setupEditor found no intent.
        textAttr.scale = this.textAttr!!.scale
        val intent =
            Intent().apply {
                putExtra(
                    TEXT_ATTR_BUNDLE_KEY,
                    textAttr.saveState(),
                )
            }
        setResult(RESULT_OK, intent)

        finish()
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        findViewById<ImageView>(R.id.confirm)
            .run {
                // Blank text, meaning empty or only whitespace, disables the confirm view.
                isEnabled = !(s.isNullOrBlank())
            }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    companion object {
        /**
         * Used both to read the incoming state and to return the edited state.
         */
        const val TEXT_ATTR_BUNDLE_KEY = "textAttrBundle"

        private fun applyTextColor(
            activity: TextSignEditorActivity,
            color: ColorToolbar.TextColor,
            i: Int,
        ) {
            val colorInt = DisplayUtils.colorWithAlpha(color.color, i)
            activity.findViewById<SignEditText>(R.id.signEditText)
                .setTextColor(colorInt)
        }

        private fun applyBackgroundColor(
            activity: TextSignEditorActivity,
            color: ColorToolbar.TextColor,
            i: Int,
        ) {
            val colorInt = DisplayUtils.colorWithAlpha(color.color, i)
            activity.findViewById<SignEditText>(R.id.signEditText)
                .setBackgroundColor(colorInt)
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun onEditTouch(
            activity: TextSignEditorActivity,
            v: View,
            event: MotionEvent,
        ): Boolean {
            // Any touch on the edit text switches the toolbar back to the keyboard tool; returning
            // false leaves the event unconsumed.
            activity.findViewById<TextToolbar>(R.id.textEditorToolbar).run {
                selectKeyboardTool()
            }
            return false
        }
    }
}
