/*
 * Edit text that shows a separate hint font while empty and the normal font once it has text. It
 * clears focus when Back is released before the IME handles it, and rewrites text after a paste.
 */
package com.navercorp.android.fennonia.editor.mediameta

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.core.utils.replaceAll

class SEMediaMetaEditText : AppCompatEditText {
    /**
     * Holds the typeface present when fields initialise, after the superclass applied XML
     * attributes. It is restored whenever text is present.
     */
    private var textTypeFace: Typeface? = typeface
    private var hintTypeFace: Typeface? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SEMediaMetaEditText)
        try {
            val fontRes = typedArray.getResourceId(R.styleable.SEMediaMetaEditText_hintFontFamily, -1)
            hintTypeFace = ResourcesCompat.getFont(context, fontRes)
        } catch (e: Exception) {
            SELog.e("SEMediaMetaEditText", e.message, e)
        } finally {
            typedArray.recycle()
        }
        // Text set inside the superclass constructor reaches onTextChanged before hintTypeFace is
        // loaded, so the font is applied again here.
        setCurrentFont(text)
    }

    private fun setCurrentFont(text: CharSequence?) {
        hintTypeFace?.let {
            this@SEMediaMetaEditText.typeface =
                if (text.isNullOrEmpty()) {
                    hintTypeFace
                } else {
                    textTypeFace
                }
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
            clearFocus() // 키보드가 내려가는 시점 감지
        }
        return super.onKeyPreIme(keyCode, event)
    }

    public override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        setCurrentFont(text)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val result = super.onTextContextMenuItem(id)
        if (id == android.R.id.paste) {
            // setText resets the cursor, so the selection end after the paste is saved and put
            // back.
            val start = selectionEnd
            setText(replaceAll(text.toString(), "\\n", " "), TextView.BufferType.NORMAL)
            setSelection(start)
        }
        return result
    }
}
