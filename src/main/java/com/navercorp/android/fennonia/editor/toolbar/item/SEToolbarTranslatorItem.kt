/*
 * Defines the translator toolbar item with fixed icon and label resources, where the main toolbar
 * and the more panel use the same label, and an event that is created lazily and then reused.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.compose.runtime.Stable
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.TranslatorToolbarEvent
import collab.ToolbarEventSource

@Stable
class SEToolbarTranslatorItem : SEToolbarBaseItem<TranslatorToolbarEvent>(
    icon = EditorResources.drawable.se_toolbar_btn_selector_translator,
    label = CommonResources.string.se_btn_toolbar_translation,
    moreIcon = EditorResources.drawable.se_toolbar_btn_selector_more_translator,
    moreLabel = CommonResources.string.se_btn_toolbar_translation
),
    SEToolbarInternalItem,
    ToolbarEventSource {

    override val itemType = SEToolbarItemRules.SEToolbarItemType.TRANSLATE

    /**
     * Created on first access and then kept, so later reads of event return the same instance; the
     * default lazy mode synchronizes that first creation.
     */
    private val eventInternal: TranslatorToolbarEvent by lazy { TranslatorToolbarEvent() }

    override val event: TranslatorToolbarEvent get() = eventInternal
}
