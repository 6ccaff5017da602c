/*
 * Declares the translator option bar item. It hands its selector drawable to SEToolbarBaseItem,
 * reports the TRANSLATOR item type, and exposes one TranslatorToolbarEvent.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import app.editor.TextOptionBarItemProvider
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.TranslatorToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import androidx.compose.runtime.Stable
import collab.ToolbarEventSource

@Stable
class SEToolbarRichTextTranslatorItem : SEToolbarBaseItem<TranslatorToolbarEvent>(R.drawable.se_optionbar_btn_selector_translator),
    TextOptionBarItemProvider,
    ToolbarEventSource {

    override val itemType: SETextOptionBarItemRules.SETextOptionBarItemType =
        SETextOptionBarItemRules.SETextOptionBarItemType.TRANSLATOR

    /**
     * The event is created on the first read of event and reused afterwards, so every read returns
     * the same TranslatorToolbarEvent instance.
     */
    private val eventInternal: TranslatorToolbarEvent by lazy { TranslatorToolbarEvent() }
    override val event: TranslatorToolbarEvent
        get() = eventInternal

}
