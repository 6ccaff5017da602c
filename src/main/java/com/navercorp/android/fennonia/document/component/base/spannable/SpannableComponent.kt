/*
 * Implements the spannable-field interface for a Component by forwarding every call to one
 * SpannableDelegator. The delegator finds, reads and writes the concrete subclass's Spannable
 * fields by reflection.
 */
package com.navercorp.android.fennonia.document.component.base.spannable

import android.text.Spannable
import com.navercorp.android.fennonia.document.annotation.NeverDeserialized
import com.navercorp.android.fennonia.document.annotation.NeverSerialized
import com.navercorp.android.fennonia.document.component.base.Component

abstract class SpannableComponent : Component(), SpannableComponentBase {
    /**
     * The delegator is built on first use. The annotations target the delegate's backing field,
     * because a delegated property has no backing field of its own.
     */
    @delegate:NeverSerialized
    @delegate:NeverDeserialized
    private val spannableConvertDelegator by lazy { SpannableDelegator(this) }

    override fun getAllSpannables(): List<Spannable> = spannableConvertDelegator.getAllSpannables()

    override fun getSpannable(fieldName: String): Spannable? =
        spannableConvertDelegator.getSpannable(fieldName)

    override fun getSpannableFieldNames(): List<String> =
        spannableConvertDelegator.getSpannableFieldNames()

    override fun isSpannableFieldRequired(fieldName: String): Boolean =
        spannableConvertDelegator.isSpannableFieldRequired(fieldName)

    override fun setSpannable(fieldName: String, spannable: Spannable) {
        spannableConvertDelegator.setSpannable(fieldName, spannable)
    }
}
