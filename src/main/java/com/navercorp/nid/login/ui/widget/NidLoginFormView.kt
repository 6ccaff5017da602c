/*
 * Builds a two-field login form (ID and password) from LoginFormViewBinding and reports its state
 * to a single LoginFormCallback. bindListeners attaches the listeners once, and they forward to
 * static handlers in the companion object, which take the form view as an argument and read its
 * binding. Each text change refreshes that field's clear button and then reports whether both
 * fields are filled. Each focus change swaps the icon alpha, the field background and the shared
 * divider's visibility. Each constructor sets the binding before anything else touches it, and
 * most members dereference it with !!.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.login.binding.LoginFormViewBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R
import com.navercorp.nid.login.ext.requestFocusTextView
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.NidSystemInfo
import androidx.appcompat.content.res.AppCompatResources

class NidLoginFormView : LinearLayout {

    /**
     * Null only until a constructor body runs; members read it with !! and assume it is already
     * set.
     */
    var binding: LoginFormViewBinding? = null
    /**
     * Icon alpha while its field has focus: 1 in dark mode, 0.9 otherwise. It is computed once at
     * construction, so a later theme switch does not change it for this instance.
     */
    private val focusedAlpha: Float = if (NidSystemInfo.isDarkMode(context)) 1f else 0.9f
    /**
     * Icon alpha for an unfocused field: 0.4 in dark mode, 0.25 otherwise. bindListeners also uses
     * it as the starting alpha.
     */
    private val unfocusedAlpha: Float = if (NidSystemInfo.isDarkMode(context)) 0.4f else 0.25f

    /**
     * Inflation must come before bindListeners, which dereferences binding. The two update calls
     * then set the clear buttons to match whatever text the fields already hold.
     */
    constructor(context: Context?) : super(context) {
        binding = LoginFormViewBinding.inflate(LayoutInflater.from(context), this, true)

        bindListeners()
        updateIdDeleteButton()
        updatePasswordDeleteButton()
    }

    /**
     * Same sequence as the one-argument constructor, with the XML attributes passed on to
     * LinearLayout.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = LoginFormViewBinding.inflate(LayoutInflater.from(context), this, true)

        bindListeners()
        updateIdDeleteButton()
        updatePasswordDeleteButton()
    }

    /**
     * Read from the field on each access; an empty field yields an empty string.
     */
    val username: String
        get() = binding!!.idText.text.toString()

    val password: String
        get() = binding!!.passwordText.text.toString()

    /**
     * Setting the text fires the password watcher, so the clear button hides and the callback
     * receives onInputIncomplete.
     */
    fun clearPassword() {
        binding!!.passwordText.setText("")
    }

    fun focusId() {
        val textView = binding!!.idText
        focusField(textView)
    }

    /**
     * Marks the fields as username and password targets for the Android autofill framework, which
     * needs API 26 or higher.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun enableAutofill() {
        binding!!.idText.setAutofillHints(View.AUTOFILL_HINT_USERNAME)
        binding!!.idText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES)
        binding!!.passwordText.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        binding!!.passwordText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun disableAutofill() {
        // Calling setAutofillHints with no arguments clears the hints that enableAutofill set.
        binding!!.idText.setAutofillHints()
        binding!!.idText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
        binding!!.passwordText.setAutofillHints()
        binding!!.passwordText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
    }

    fun disableFocusInTouchMode() {
        // Takes effect only on API 27 and below; on newer versions the call changes nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            binding!!.idText.isFocusableInTouchMode = false
            binding!!.passwordText.isFocusableInTouchMode = false
        }
    }

    private fun bindListeners() {
        // Here this is the form view itself, passed explicitly to the companion handlers.
        binding!!.idLayout.setOnClickListener { onIdHintClick(this, it) }

        // Icons start dimmed; onIdFocusChange raises the alpha when the field gains focus.
        binding!!.idIcon.alpha = unfocusedAlpha
        binding!!.idIcon.setOnClickListener { onIdBoxClick(this, it) }

        binding!!.idText.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                // The clear button is updated first, and then both fields are reread so the
                // callback sees the combined state. For example, an ID of "abc" with a password of
                // "" reports incomplete.
                override fun afterTextChanged(editable: Editable?) {
                    onIdTextChanged(this@NidLoginFormView)
                    notifyInputState(this@NidLoginFormView, getBinding(this@NidLoginFormView).idText.text.toString(), getBinding(this@NidLoginFormView).passwordText.text.toString())
                }
            })
            // Inside apply, this is the text field, hence the qualified this@NidLoginFormView.
            setOnFocusChangeListener { view, b -> onIdFocusChange(this@NidLoginFormView, view, b) }
            // Focusing the field does not bring up the soft keyboard on its own.
            showSoftInputOnFocus = false
            setOnClickListener { onIdFieldClick(this@NidLoginFormView, it) }
        }

        binding!!.deleteIdButton.setOnClickListener { onIdClearClick(this, it) }

        binding!!.passwordLayout.setOnClickListener { onPasswordHintClick(this, it) }
        binding!!.passwordIcon.alpha = unfocusedAlpha
        binding!!.passwordIcon.setOnClickListener { onPasswordBoxClick(this, it) }

        binding!!.passwordText.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    onPasswordTextChanged(this@NidLoginFormView)
                    notifyInputState(this@NidLoginFormView, getBinding(this@NidLoginFormView).idText.text.toString(), getBinding(this@NidLoginFormView).passwordText.text.toString())
                }
            })
            showSoftInputOnFocus = false
            setOnFocusChangeListener { view, b -> onPasswordFocusChange(this@NidLoginFormView, view, b) }
            // Masks the typed characters on screen; the password property still returns the plain
            // text.
            transformationMethod = PasswordTransformationMethod()
            setOnClickListener { onPasswordFieldClick(this@NidLoginFormView, it) }
        }

        binding!!.deletePasswordButton.setOnClickListener { onPasswordClearClick(this, it) }
    }

    /**
     * Shared path for focusId and the companion handlers: it requests focus through the
     * requestFocusTextView extension, then tells the callback which field was chosen.
     */
    fun focusField(textView: AutoCompleteTextView) {
        textView.requestFocusTextView()
        callback?.onFieldFocused(textView)
    }

    private fun updateIdDeleteButton() {
        val idText = binding!!.idText
        val deleteIdButton = binding!!.deleteIdButton

        // The accessibility description is built by passing the field's hint and its current text
        // to the format resource.
        val (label, value) = idText.hint.toString() to idText.text.toString()
        deleteIdButton.contentDescription = String.format(
            NidAppContext.getString(R.string.nloginresource_description_textview_delete_edittext),
            label,
            value
        )

        // Visible only when the text is non-empty: "a" shows the button, while "" sets it to GONE.
        deleteIdButton.visibility = if (idText.text.toString().length > 0) View.VISIBLE else View.GONE
    }

    /** The keyboard went down: the fields show no cursor until one is focused again. */
    fun onKeyboardClosed() {
        binding!!.idText.isCursorVisible = false
        binding!!.passwordText.isCursorVisible = false
    }

    /**
     * Fires the ID watcher, so the clear button and the input-state callback update as if the text
     * had been typed.
     */
    fun setId(id: String) {
        binding!!.idText.setText(id)
    }

    /**
     * Only the password field receives this listener; editor actions on the ID field do not reach
     * it.
     */
    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding!!.passwordText.setOnEditorActionListener(listener)
    }

    private fun updatePasswordDeleteButton() {
        val pwText = binding!!.passwordText
        val deletePasswordButton = binding!!.deletePasswordButton

        // The description names the field only, never the typed password.
        val (label, value) = pwText.hint.toString() to ""
        deletePasswordButton.contentDescription = String.format(
            NidAppContext.getString(R.string.nloginresource_description_textview_delete_edittext),
            label,
            value
        )

        deletePasswordButton.visibility = if (pwText.text.toString().length > 0) View.VISIBLE else View.GONE
    }

    /**
     * Implemented by the host to follow which field is focused and whether both fields are filled.
     */
    interface LoginFormCallback {
        fun onFieldFocused(textView: View)
        fun onInputComplete()
        fun onInputIncomplete()
    }

    /**
     * Null until setCallback is called, and every notification uses ?., so events before then are
     * dropped. Only one callback is held, and a new one replaces the old.
     */
    private var callback: LoginFormCallback? = null
    fun setCallback(callback: LoginFormCallback) {
        this.callback = callback
    }

    companion object {
        const val TAG = "NidLoginFormView"

        /**
         * isBlank treats whitespace-only text as empty. For example, an ID of "user" with a
         * password of "  " reports incomplete.
         */
        private fun notifyInputState(formView: NidLoginFormView, id: String, password: String) {
            if (id.isBlank() || password.isBlank()) {
                formView.callback?.onInputIncomplete()
            } else {
                formView.callback?.onInputComplete()
            }
        }

        private fun getBinding(formView: NidLoginFormView): LoginFormViewBinding = formView.binding!!

        private fun updateIdDeleteButton(formView: NidLoginFormView) = formView.updateIdDeleteButton()

        private fun updatePasswordDeleteButton(formView: NidLoginFormView) = formView.updatePasswordDeleteButton()

        private fun onIdTextChanged(formView: NidLoginFormView) {
            updateIdDeleteButton(formView)
        }

        private fun onPasswordTextChanged(formView: NidLoginFormView) {
            updatePasswordDeleteButton(formView)
        }

        /**
         * Unlike onIdHintClick, a tap on the icon moves focus without sending an NClicks event.
         */
        fun onIdBoxClick(formView: NidLoginFormView, view: View) = formView.focusField(formView.binding!!.idText)
        fun onIdHintClick(formView: NidLoginFormView, view: View) {
            NidNClicks.send("modallog.inputID")
            formView.focusField(formView.binding!!.idText)
        }
        /**
         * Clearing the text runs the ID watcher first (clear button hidden, incomplete reported),
         * then moves focus to the emptied field.
         */
        fun onIdClearClick(formView: NidLoginFormView, view: View) {
            formView.binding!!.idText.setText("")
            formView.focusField(formView.binding!!.idText)
        }
        fun onIdFieldClick(formView: NidLoginFormView, view: View) {
            formView.focusField(formView.binding!!.idText)
        }
        /**
         * On gaining focus, the field gets full alpha, the pressed background and a visible
         * cursor. The shared divider becomes INVISIBLE, which keeps its layout space. On losing
         * focus the cursor is left as it is; onKeyboardClosed is what hides it.
         */
        fun onIdFocusChange(formView: NidLoginFormView, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                formView.binding!!.idIcon.alpha = formView.focusedAlpha
                formView.binding!!.idLayout.background =
                    AppCompatResources.getDrawable(
                        formView.context,
                        R.drawable.nid_edit_text_view_id_press_background
                    )
                formView.binding!!.idText.isCursorVisible = true
                formView.binding!!.divider.visibility = View.INVISIBLE
                formView.callback?.onFieldFocused(formView.binding!!.idText)
            } else {
                formView.binding!!.idIcon.alpha = formView.unfocusedAlpha
                formView.binding!!.idLayout.background = null
                formView.binding!!.divider.visibility = View.VISIBLE
            }
            // Runs on both gain and loss of focus, so the clear button always matches the current
            // text.
            formView.updateIdDeleteButton()
        }
        fun onPasswordHintClick(formView: NidLoginFormView, view: View) {
            NidNClicks.send("modallog.inputPW")
            formView.focusField(formView.binding!!.passwordText)
        }
        fun onPasswordBoxClick(formView: NidLoginFormView, view: View) = formView.focusField(formView.binding!!.passwordText)
        /**
         * Same steps as onIdFocusChange, applied to the password field with its own pressed
         * background.
         */
        fun onPasswordFocusChange(formView: NidLoginFormView, view: View, hasFocus: Boolean) {
           if (hasFocus) {
               formView.binding!!.passwordIcon.alpha = formView.focusedAlpha
               formView.binding!!.passwordLayout.background =
                   AppCompatResources.getDrawable(formView.context, R.drawable.nid_edit_text_view_pw_press_background)
               formView.binding!!.passwordText.isCursorVisible = true
               formView.binding!!.divider.visibility = View.INVISIBLE
               formView.callback?.onFieldFocused(formView.binding!!.passwordText)
           } else{
               formView.binding!!.passwordIcon.alpha = formView.unfocusedAlpha
               formView.binding!!.passwordLayout.background = null
               formView.binding!!.divider.visibility = View.VISIBLE
           }

            formView.updatePasswordDeleteButton()
        }
        fun onPasswordFieldClick(formView: NidLoginFormView, view: View) {
            formView.focusField(formView.binding!!.passwordText)
        }
        /**
         * Same order as onIdClearClick: the watcher runs before focus is requested.
         */
        fun onPasswordClearClick(formView: NidLoginFormView, view: View) {
            formView.binding!!.passwordText.setText("")
            formView.focusField(formView.binding!!.passwordText)
        }
    }
}
