package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent

@Deprecated(
    message = "Use upper class SEToolbarBaseItem instead",
    replaceWith = ReplaceWith("com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem<T>")
)
/**
 * Both arguments default to se_empty_string and are passed on as the base item's label and its
 * more-panel label.
 */
abstract class SEToolbarTextItem<T : ToolbarEvent>(
    @StringRes val primaryRes: Int = CommonResources.string.se_empty_string,
    @StringRes val secondaryRes: Int = CommonResources.string.se_empty_string
) : SEToolbarBaseItem<T>(label = primaryRes, moreLabel = secondaryRes)
