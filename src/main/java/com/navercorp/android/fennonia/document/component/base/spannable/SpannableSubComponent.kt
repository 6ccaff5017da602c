/*
 * Gives a SubComponent the same spannable-field access as SpannableComponent by forwarding each
 * call to a SpannableDelegator bound to this instance. That delegator reflects over the concrete
 * subclass's Spannable fields.
 */
package com.navercorp.android.fennonia.document.component.base.spannable

import android.text.Spannable
import com.navercorp.android.fennonia.document.annotation.NeverDeserialized
import com.navercorp.android.fennonia.document.annotation.NeverSerialized
import com.navercorp.android.fennonia.document.component.base.SubComponent

abstract class SpannableSubComponent :
    SubComponent(),
    SpannableComponentBase {
    /**
     * Created lazily on the first call, so the reflective field scan happens only when a spannable
     * method is used. The annotations sit on the delegate's backing field.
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
