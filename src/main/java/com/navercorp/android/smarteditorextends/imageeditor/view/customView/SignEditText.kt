/*
 * A single-line EditText that carries out SignTextStyle by reading and writing its own text, text
 * color, typeface and paint flags. It also reports Enter and Back keys to an optional listener.
 * The background color is kept in a field because both setBackgroundColor and
 * setSignBackgroundColor update it, and getSignBackgroundColor returns that field. copyStyleFrom
 * pulls another SignTextStyle's values through these same setters. After the listener is told
 * about a key, the event still goes to the superclass, so the listener cannot consume it.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextStyle

/**
 * 한줄 입력만 가능하며 텍스트 스타일 적용을 쉽게하기 위한 커스텀 EditText.
 */
class SignEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr),
    SignTextStyle {
    /**
     * 별도로 현재 EditText의 backgroundColor를 관리한다.
     */
    @ColorInt
    private var backgroundColor = 0

    /**
     * When this is null, Enter and Back get only the default EditText handling.
     */
    private var keyCodeListener: KeyCodeEventListener? = null

    init {
        setSingleLine()
    }

    override fun getSignBackgroundColor(): Int = backgroundColor

    override fun getSignText(): String = this.text?.toString() ?: ""

    override fun getSignTextColor(): Int = currentTextColor

    override fun isBold(): Boolean {
        val typeface: Typeface? = getTypeface()
        // A null typeface counts as not bold.
        return (typeface != null) && typeface.isBold()
    }

    /**
     * True whenever the underline bit is set, whatever other paint flags are present.
     */
    override fun isUnderline(): Boolean = (paintFlags and Paint.UNDERLINE_TEXT_FLAG) > 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            val listener = this.keyCodeListener
            if (listener != null) {
                listener.onEnter()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Back is caught before the input method handles it, so the listener hears it even while
        // the soft keyboard is open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val listener = this.keyCodeListener
            if (listener != null) {
                listener.onBack()
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        super.setBackgroundColor(color)
        this.backgroundColor = color
    }

    override fun setBold(bold: Boolean) {
        // A null base typeface makes the style apply to the default typeface, so any custom font
        // is replaced.
        setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun setSignBackgroundColor(@ColorInt color: Int) {
        super.setBackgroundColor(color)
        this.backgroundColor = color
    }

    override fun setSignText(text: String) {
        val textString: String = text
        setText(textString)
        // Puts the cursor at the end of the new text. For "abc" it lands at 3.
        setSelection(textString.length)
    }

    override fun setSignTextColor(@ColorInt color: Int) {
        setTextColor(color)
    }

    fun setKeyCodeEventListener(onKeyCodeEventListener: KeyCodeEventListener?) {
        this.keyCodeListener = onKeyCodeEventListener
    }

    override fun setUnderline(underline: Boolean) {
        if (underline) {
            setPaintFlags(getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        } else {
            // Only the underline bit is cleared, and the other paint flags stay as they were.
            setPaintFlags(getPaintFlags() and Paint.UNDERLINE_TEXT_FLAG.inv())
        }
    }


    /**
     * 다른 SignTextStyle의 스타일과 텍스트를 적용한다.
     */
    override fun copyStyleFrom(signTextStyle: SignTextStyle) {
        setBold(signTextStyle.isBold())
        setUnderline(signTextStyle.isUnderline())
        setSignTextColor(signTextStyle.getSignTextColor())
        setSignBackgroundColor(signTextStyle.getSignBackgroundColor())
        // Text is set last, so the cursor ends after the copied text.
        setSignText(signTextStyle.getSignText())
    }

    /**
     * Enter, Back 키 입력을 전달받기 위한 KeyCodeEventListener
     */
    interface KeyCodeEventListener {
        fun onEnter()

        fun onBack()
    }
}
