package com.navercorp.android.fennonia.document.component.base.spannable

import android.text.Spannable
import com.google.gson.JsonElement

/**
 * Converts [android.text.Spannable] to JSON, and vice versa.
 */
interface SpannableConverter {
    /**
     * Converts [android.text.Spannable] to [JsonElement].
     *
     * @param cType type of component.
     * @param spannable origin spannable
     * @param usedIds ids which are already used
     */
    fun toJson(cType: String, spannable: Spannable, usedIds: Set<String>? = null): JsonElement

    /**
     * Converts [JsonElement] to [android.text.Spannable].
     *
     * @param cType type of component.
     * @param json data to parse.
     * @param usedIds ids which are already used
     * @param containerWidth container width
     * @param columnCount column count
     */
    fun fromJson(
        cType: String,
        json: JsonElement,
        usedIds: Set<String>? = null,
        containerWidth: Float = 100f,
        columnCount: Int? = null,
    ): Spannable
}
