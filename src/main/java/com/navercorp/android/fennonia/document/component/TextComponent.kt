/*
 * Holds one run of styled plain text as a Spannable that starts empty; setText replaces the whole
 * value, and getCtype reports the fixed key "text".
 */
package com.navercorp.android.fennonia.document.component

import android.text.Spannable
import android.text.SpannableString
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableComponent
import com.navercorp.android.fennonia.document.component.base.spannable.TextTypeComponent
import schema.annotations.FieldMapping

/**
 * 일반 텍스트
 */
class TextComponent : SpannableComponent(), TextTypeComponent {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    companion object {
        const val CTYPE = "text"
    }

    /**
     * Unlike the fields around it, this has neither a ComponentField nor a FieldMapping
     * annotation.
     */
    var _fromWrappingParagraph: String? = null

    /**
     * 컨텐츠 값
     */
    @ComponentField(name = "value", required = true)
    var value: Spannable = SpannableString("")

    /**
     * 값 설정
     *
     * @param text text
     */
    override fun setText(text: Spannable) {
        // The Spannable is stored by reference, so later edits to the object passed in show
        // through value.
        value = text
    }

    /**
     * Returns the constant CTYPE, so every TextComponent reports the same type key.
     */
    override fun getCtype(): String {
        return CTYPE
    }

}
