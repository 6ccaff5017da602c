/*
 * Implemented by items that inspect span info; the check may throw JSONException.
 */
package com.navercorp.android.fennonia.editor.toolbar.optionbar

import com.navercorp.fennonia.core.utils.SpanInfo
import org.json.JSONException

interface SEToolbarSpanAppliableItem {
    @Throws(JSONException::class)
    fun checkSpanInfo(spanInfo: SpanInfo)
}
