/*
 * Supplies the option-bar button that cycles the current paragraph through no list, bullet list
 * and decimal list. `onSpanInfo` reads the list span's "type" from the editor's span info and
 * passes it to `setListType`. `setListType` records the type and publishes the matching icon
 * through `iconResId`, which `OptionBarContent` observes. `event` and `nclickCode` both derive the
 * next step from the recorded type.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.editor.SpanInfoListener
import app.editor.TextOptionBarItemProvider

import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.NullableTextToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.utils.SpanInfo

import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

@Stable
class SEToolbarRichTextListItem(
    val listTag: String,
) : SEToolbarBaseItem<NullableTextToolbarEvent>(),
    SpanInfoListener,
    TextOptionBarItemProvider {

    override val itemType: SETextOptionBarItemRules.SETextOptionBarItemType
        get() = SETextOptionBarItemRules.SETextOptionBarItemType.TEXT_LIST

    /**
     * This starts at the normal icon and is replaced by `setListType` whenever span info arrives,
     * which triggers recomposition of `OptionBarContent`.
     */
    val iconResId = MutableStateFlow(EditorResources.drawable.se_optionbar_btn_list_normal)

    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        val iconId = iconResId.collectAsStateWithLifecycle()

        val interactionSource = remember { MutableInteractionSource() }

        // Padding comes after `clickable`, so the full 34dp square takes touches while the icon is
        // drawn inside a 19dp area. `indication` is null, so no ripple is shown. An unspecified
        // tint keeps the drawable's own colors.
        Icon(
            modifier = Modifier
                .size(34.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
                .padding(7.5.dp),
            painter = painterResource(iconId.value),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }

    /**
     * This holds the last type given to `setListType`. A null or unrecognised value is treated as
     * "no list" by `event`, `nclickCode` and the icon choice.
     */
    private var listType: String? = null

    override fun onSpanInfo(spanInfo: SpanInfo) {
        val spanInfoValue = spanInfo.get(SEListSpan::class.java)
        // If the span value is not a `JSONObject` (for example, when no list span is present),
        // `type` becomes null and the item resets to the no-list state.
        val spanInfoJson = spanInfoValue as? JSONObject
        val type = spanInfoJson?.getString("type")
        setListType(type)
    }

    /**
     * The event asks for the next type in the cycle none → bullet → decimal → none. For example,
     * with `listType` "bullet", the event carries "decimal". With "decimal", it carries null,
     * which clears the list.
     */
    override val event: NullableTextToolbarEvent
        get() {
        val newValue = when (listType) {
            TYPE_BULLET -> TYPE_DECIMAL
            TYPE_DECIMAL -> null
            else -> TYPE_BULLET
        }
        return NullableTextToolbarEvent(newValue)
    }

    /**
     * The code labels the transition `event` will request, using the same three cases.
     */
    override val nclickCode: String
        get() {
        return when (listType) {
            TYPE_BULLET -> "rty.listdecimal"
            TYPE_DECIMAL -> "rty.listreset"
            else -> "rty.listbullet"
        }
    }

    /**
     * The icon and the stored type are updated together, so the displayed state and the next cycle
     * step always describe the same list type. For example, "decimal" selects the numbered icon,
     * and any other unknown string falls back to the normal icon.
     */
    fun setListType(type: String?) {
        val resId = when (type) {
            TYPE_BULLET -> EditorResources.drawable.se_optionbar_btn_list_pressed

            TYPE_DECIMAL -> EditorResources.drawable.se_optionbar_btn_list_num_over

            else -> EditorResources.drawable.se_optionbar_btn_list_normal
        }
        iconResId.value = resId

        listType = type
    }

    companion object {
        private const val TYPE_DECIMAL = "decimal"
        private const val TYPE_BULLET = "bullet"
    }
}
