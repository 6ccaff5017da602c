/*
 * Models browser failures as a closed set of singleton exceptions, each carrying only a string
 * resource id for its message text; because every case is a data object, equality checks and
 * exhaustive when-branches can match them directly.
 */
package com.navercorp.android.fennonia.editor.material.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.commons.R

@Immutable
sealed class MaterialBrowserException(@StringRes val messageRes: Int) : Exception() {

    data object Failure : MaterialBrowserException(
        messageRes = R.string.se_popup_message_material_search_error,
    )

    data object NotRound : MaterialBrowserException(
        messageRes = R.string.se_text_material_search_result_placeholder,
    )

    data object ShoppingEmptyQuery : MaterialBrowserException(
        messageRes = R.string.se_text_material_shopping_search_placeholder,
    )
}
