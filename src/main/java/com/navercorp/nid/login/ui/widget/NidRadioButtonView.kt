/*
 * A single, standalone radio-style row: one icon plus one message, switched between a checked look
 * and an unchecked look. setChecked and setUnchecked swap the icon drawable and recolour the
 * message, and they read the highlight set through setHighlight. When a highlight is set, the
 * colour is applied with spans on the current message text; otherwise it is applied with
 * setTextColor. Call setText and setHighlight before toggling, because neither of them repaints.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.nid.login.R
import app.login.binding.RadioButtonViewBinding
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * 라디오 버튼 2개(체크/미체크) 와 글자가 이루어진 컨테이너 전용 커스텀뷰 입니다.
 * 현재 1개 항목만 체크/미체크 다른 항목들과 관계를 갖지 않습니다.
 **/
internal class NidRadioButtonView : ConstraintLayout {

    /**
     * Property initializers run before this body, so binding starts as null, is assigned here, and
     * init can then dereference it.
     */
    constructor(context: Context) : super(context) {
        binding = RadioButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = RadioButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
        init()
    }

    private var binding: RadioButtonViewBinding? = null

    /**
     * highlightText is still null at this point, so the starting state takes the plain
     * setTextColor branch with the unchecked colour.
     */
    private fun init() {
        setUnchecked()
    }

    /**
     * Resets the flag, shows the unchecked icon and paints the whole message in the unchecked
     * colour.
     */
    fun setUnchecked() {
        isChecked = false
        binding!!.also {
            it.icon.background = AppCompatResources.getDrawable(it.root.context, R.drawable.icon_radio_button_unchecked)

            val highlightText = highlightText
            val nid_radio_button_unchecked_text =
                ContextCompat.getColor(it.root.context, R.color.nid_radio_button_unchecked_text)
            // A null or empty highlight means no span work is needed, so a plain text colour is
            // enough.
            if (!highlightText.isNullOrEmpty()) {
                val text = it.message.text

                // Wraps whatever text is currently shown, so setText must come before this call
                // for the span to cover the new message.
                val spnnableMessage = SpannableString(text)
                spnnableMessage.setSpan(
                    ForegroundColorSpan(nid_radio_button_unchecked_text),
                    0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                it.message.text = spnnableMessage
            } else {
                it.message.setTextColor(nid_radio_button_unchecked_text)
            }
        }
    }

    /**
     * Only replaces the text; the current checked or unchecked colouring is applied again only on
     * the next setChecked or setUnchecked.
     */
    fun setText(text: String) {
        binding!!.message.text = text
    }

    /**
     * Readable from outside but changed only by setChecked and setUnchecked.
     */
    var isChecked = false
        private set

    /**
     * Shows the checked icon, paints the whole message in the checked colour, and then recolours
     * only the first occurrence of highlightText.
     */
    fun setChecked() {
        isChecked = true
        binding!!.also {
            it.icon.background = AppCompatResources.getDrawable(it.root.context, R.drawable.icon_radio_button_checked)
            it.message.setTextColor(
                ContextCompat.getColor(
                    it.root.context,
                    R.color.nid_radio_button_checked_text
                )
            )

            val highlightText = highlightText
            val nid_radio_button_checked_text =
                ContextCompat.getColor(it.root.context, R.color.nid_radio_button_checked_text)
            if (!highlightText.isNullOrEmpty()) {
                val text = it.message.text
                // Only the first match is coloured. For example, with the message "Hello Kim" and
                // the highlight "Kim", begin is 6 and end is 9.
                val beginHighlight = text.indexOf(highlightText)
                val endHighlight = beginHighlight + highlightText.length
                val spnnableMessage = SpannableString(text)
                val grayFormatColor = ForegroundColorSpan(nid_radio_button_checked_text)
                val highlightNameColor = ForegroundColorSpan(highlightColor)
                // The span for the full text is set first and the span for the highlight range is
                // set after it, so the highlight colour covers its part.
                spnnableMessage.setSpan(grayFormatColor, 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spnnableMessage.setSpan(highlightNameColor, beginHighlight, endHighlight, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                it.message.text = spnnableMessage
            } else {
                it.message.setTextColor(nid_radio_button_checked_text)
            }
        }
    }

    /**
     * Empty until setHighlight is called; while it is null or empty, both toggles use plain text
     * colouring.
     */
    private var highlightText: String? = null
    private var highlightColor = Color.WHITE

    /**
     * Only stores the values; they take effect on the next setChecked or setUnchecked.
     */
    fun setHighlight(highlightText: String?, @ColorInt highlightColor: Int) {
        this.highlightText = highlightText
        this.highlightColor = highlightColor
    }
}
