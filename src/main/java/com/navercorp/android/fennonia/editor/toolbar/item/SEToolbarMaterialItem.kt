/*
 * Defines the material toolbar item with fixed icon and label resources for the main toolbar and
 * the more panel, one event instance created with the item, and a single constant key used as both
 * its feature key and its item key.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.compose.runtime.Stable
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarMaterialEvent

@Stable
class SEToolbarMaterialItem : SEToolbarBaseItem<ToolbarMaterialEvent>(
    icon = EditorResources.drawable.se_toolbar_btn_selector_topicsearch,
    label = CommonResources.string.se_accessbility_btn_toolbar_material,
    moreIcon = EditorResources.drawable.se_toolbar_btn_selector_more_material,
    moreLabel = CommonResources.string.se_btn_toolbar_topicsearch
),
    SEToolbarInternalItem {

    override val itemType = SEToolbarItemRules.SEToolbarItemType.MATERIAL

    /**
     * Created once per item, so every read returns the same event instance.
     */
    override val event: ToolbarMaterialEvent = ToolbarMaterialEvent()

    override val featureKey: String = badgeKey

    override val itemKey: String = badgeKey

    override val nclickCode: String get() = "rdb.material"

    companion object {
        const val badgeKey = "key_badge_material"
    }
}
