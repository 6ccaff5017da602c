package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.compose.runtime.F1
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarTranslatorEvent

/**
 * The same translation string serves as both the secondary text and the more-menu text.
 */
@F1
class SEToolbarTranslatorItem : SEToolbarBaseItem<ToolbarTranslatorEvent>(
    primaryRes = EditorResources.drawable.se_toolbar_btn_selector_translator,
    secondaryTextRes = CommonResources.string.se_btn_toolbar_translation,
    moreIconRes = EditorResources.drawable.se_toolbar_btn_selector_more_translator,
    moreTextRes = CommonResources.string.se_btn_toolbar_translation
),
    SEToolbarInternalItem,
    Df.a {

    override val itemType = SEToolbarItemRules.SEToolbarItemType.TRANSLATE

    /**
     * The event is created on first access and then reused, so every read of event returns the
     * same instance.
     */
    private val eventInternal: ToolbarTranslatorEvent by lazy { ToolbarTranslatorEvent() }

    override val event: ToolbarTranslatorEvent get() = eventInternal
}
