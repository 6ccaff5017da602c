package com.navercorp.nid.login.simple

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import com.navercorp.nid.login.R
import com.navercorp.nid.login.ext.requestFocusTextView
import com.navercorp.nid.nclicks.NidNClicks

/**
 * One input field of the id/password screens over its views: the box, its icon, the text and the
 * delete button. While the field has focus its icon is lit and the box shows its pressed
 * background; the delete button shows while there is text, and clears it. A password field masks
 * what is typed.
 */
class NidEditText(
    private val context: Context,
    private val type: Type,
    private val layout: View,
    private val icon: ImageView,
    private val input: AutoCompleteTextView,
    private val deleteButton: ImageView,
) {
    enum class Type { ID, PW }

    /** Sent when the user puts the field in focus. */
    private var nClickCode: String? = null

    init {
        if (type == Type.PW) {
            input.transformationMethod = PasswordTransformationMethod()
        }
        icon.alpha = UNFOCUSED_ALPHA
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateDeleteButton()
            }
        })
        input.setOnFocusChangeListener { _, hasFocus -> onFocusChange(hasFocus) }
        input.setOnClickListener { input.isCursorVisible = true }
        layout.setOnClickListener { setFocus(true) }
        icon.setOnClickListener { setFocus(true) }
        deleteButton.setOnClickListener {
            input.setText("")
            setFocus(true)
        }
        updateDeleteButton()
    }

    fun setNClickCode(code: String) {
        nClickCode = code
    }

    fun getText(): String = input.text.toString()

    fun setText(text: String) {
        input.setText(text)
    }

    /** A text the caller gave: the cursor goes after it, so typing goes on from there. */
    fun setPreset(isPreset: Boolean) {
        if (isPreset) {
            input.setSelection(input.text.length)
        }
    }

    fun setFocus(hasFocus: Boolean) {
        if (hasFocus) {
            input.requestFocusTextView()
        } else {
            input.clearFocus()
        }
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        input.setOnEditorActionListener(listener)
    }

    /** The keyboard went away: the field stops showing its cursor until it is touched again. */
    fun onKeyboardHidden() {
        input.isCursorVisible = false
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun enableAutofill() {
        input.setAutofillHints(if (type == Type.ID) View.AUTOFILL_HINT_USERNAME else View.AUTOFILL_HINT_PASSWORD)
        input.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun disableAutofill() {
        input.setAutofillHints()
        input.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
    }

    private fun onFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            nClickCode?.let { NidNClicks.send(it) }
            icon.alpha = FOCUSED_ALPHA
            layout.background = AppCompatResources.getDrawable(
                context,
                if (type == Type.ID) R.drawable.nid_edit_text_view_id_press_background else R.drawable.nid_edit_text_view_pw_press_background,
            )
            input.isCursorVisible = true
        } else {
            icon.alpha = UNFOCUSED_ALPHA
            layout.background = null
        }
        updateDeleteButton()
    }

    private fun updateDeleteButton() {
        deleteButton.contentDescription = context.getString(R.string.nloginresource_description_textview_delete_edittext)
        deleteButton.visibility = if (input.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private companion object {
        const val FOCUSED_ALPHA = 0.9f
        const val UNFOCUSED_ALPHA = 0.25f
    }
}
