/*
 * Defines a toolbar item that shows an edit icon and label, hands out one ToolbarResetEvent
 * created on first access, and reports a fixed click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.compose.runtime.Stable
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import app.editor.event.ToolbarResetEvent

@Stable
class SEToolbarWebtoonEditItem : SEToolbarBaseItem<ToolbarResetEvent>(
    icon = EditorResources.drawable.se_toolbar_btn_selector_places_map_edit,
    label = CommonResources.string.se_cartoon_gnb_title,
    moreIcon = EditorResources.drawable.se_toolbar_btn_selector_places_map_edit,
    contentDescription = CommonResources.string.se_cartoon_gnb_title,
) {

    /**
     * Created lazily on first read and then kept, so every read of event returns this same
     * instance.
     */
    val eventInternal by lazy { ToolbarResetEvent() }
    override val event: ToolbarResetEvent
        get() = eventInternal

    override val nclickCode: String
        get() = "rcw.edit"
}
