package com.navercorp.android.fennonia.document.component.base.spannable

import android.text.Spannable
import com.navercorp.android.fennonia.document.component.base.TypedComponent

/**
 * Gives access to the component fields annotated as @ComponentField that are of type [android.text.Spannable].
 *
 * @see [android.text.Spannable].
 * @see [SpannableConverter].
 */
interface SpannableComponentBase : TypedComponent {
    /**
     * Retrieve all available spannables in this component.
     *
     * @return All non-null spannables of the spannable fields.
     */
    fun getAllSpannables(): List<Spannable>

    /**
     * Retrieve the field from the object.
     *
     * @param fieldName The name of the field to retrieve.
     */
    fun getSpannable(fieldName: String): Spannable?

    /**
     * Retrieve the available field names in this component.
     *
     * @return The available field names.
     */
    fun getSpannableFieldNames(): List<String>

    /**
     * Retrive whether the field is required.
     *
     * @param fieldName The name of the field to retrieve.
     */
    fun isSpannableFieldRequired(fieldName: String): Boolean

    /**
     * Set the field to the object.
     *
     * @param fieldName The name of the field to set.
     * @param spannable The object to set as the field value.
     */
    fun setSpannable(fieldName: String, spannable: Spannable)
}
