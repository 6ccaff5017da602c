/*
 * Toolbar button that switches between two drawable icons according to the inherited selected flow
 * and carries a ToolbarTextEvent built from its code string. The event is created once, at
 * construction, from code. nclickCode maps that event's text to a fixed code string, returning
 * null for any text it does not recognise.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.editor.event.ToolbarTextEvent
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

class SEToolbarCodeComponentItem(
    @param:DrawableRes private val unselectedIcon: Int,
    @param:DrawableRes private val selectedIcon: Int,
    @param:StringRes description: Int,
    val code: String,
) : SEToolbarBaseItem<ToolbarTextEvent>(
    contentDescription = description,
) {
    /**
     * Because this is a var, nclickCode follows whatever event is currently assigned, not the
     * constructor's code.
     */
    override var event: ToolbarTextEvent = ToolbarTextEvent(code)

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        // Collecting with the lifecycle recomposes the button whenever selected emits, so the icon
        // flips without any explicit refresh.
        val selected = selected.collectAsStateWithLifecycle().value

        val icon = when(selected) {
            true -> selectedIcon
            false -> unselectedIcon
        }

        // Size is applied before the click modifier and padding after it, so the whole 39dp box is
        // tappable while the icon is drawn inset: 39 minus 2 × 7 leaves 25dp of width;
        // Color.Unspecified keeps the drawable's own colours.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(39.dp)
                .rippleClickable(false, onClick = onClick)
                .padding(horizontal = 7.dp),
            tint = Color.Unspecified
        )
    }

    override val nclickCode: String?
        get() {
        // Example: code "code_stripe" yields "rpc.code2", while an unlisted code such as "other"
        // yields null.
        return when(event.text) {
            "default" -> "rpc.code1"
            "code_stripe" -> "rpc.code2"
            "code_black" -> "rpc.code3"
            else -> { null }
        }
    }
}
