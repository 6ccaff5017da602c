/*
 * Keeps a name-sorted map from field name to reflective Field for the component's Spannable fields
 * and uses it to read, write and query them. Every entry point first fills the map if it is empty,
 * then looks the name up. Names with no entry give null, false or no effect rather than an error.
 * Reads return the field value after it has been passed through cloneWithoutNoCopySpans.
 */
package com.navercorp.android.fennonia.document.component.base.spannable

import android.text.Spannable
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.annotation.NeverDeserialized
import com.navercorp.android.fennonia.document.annotation.NeverSerialized
import com.navercorp.android.fennonia.document.component.base.ComponentBase
import com.navercorp.android.fennonia.document.utils.cloneWithoutNoCopySpans
import java.lang.reflect.Field
import java.util.TreeMap

/**
 * Gives reflective access to the component's fields annotated with [ComponentField]
 * whose type is [android.text.Spannable].
 */
class SpannableDelegator(val component: ComponentBase) {
    /**
     * TreeMap keeps keys in alphabetical order, so field names and getAllSpannables come out
     * sorted by name, not in declaration order.
     */
    @NeverSerialized
    @NeverDeserialized
    private val spannableFieldMap = TreeMap<String, Field>()

    private fun initSpannableFieldMapIfEmpty() {
        if (spannableFieldMap.isEmpty()) {
            // Only fields declared directly on the component's runtime class count, and their
            // declared type must be exactly Spannable. If none match, the map stays empty and this
            // scan reruns on every call.
            component::class.java
                .declaredFields
                .filter { field ->
                    field.isAnnotationPresent(ComponentField::class.java) &&
                        field.type == Spannable::class.java
                }.forEach { field -> spannableFieldMap[field.name] = field }
        }
    }

    internal fun getAllSpannables(): List<Spannable> {
        return getSpannableFieldNames()
            .mapNotNull {
                getSpannable(it)
            }
            .toList()
    }

    internal fun getSpannable(fieldName: String): Spannable? {
        initSpannableFieldMapIfEmpty()
        spannableFieldMap[fieldName]?.isAccessible = true
        return spannableFieldMap[fieldName]?.get(component)?.let {
            (it as? Spannable)?.cloneWithoutNoCopySpans()
        }
    }

    internal fun getSpannableFieldNames(): List<String> {
        initSpannableFieldMapIfEmpty()
        return spannableFieldMap.keys.toList()
    }

    internal fun isSpannableFieldRequired(
        fieldName: String,
    ): Boolean {
        initSpannableFieldMapIfEmpty()
        return spannableFieldMap[fieldName]
            ?.getAnnotation(ComponentField::class.java)
            ?.required
            ?: false
    }

    internal fun setSpannable(
        fieldName: String,
        spannable: Spannable,
    ) {
        initSpannableFieldMapIfEmpty()
        spannableFieldMap[fieldName]?.isAccessible = true
        spannableFieldMap[fieldName]?.set(component, spannable)
    }
}
