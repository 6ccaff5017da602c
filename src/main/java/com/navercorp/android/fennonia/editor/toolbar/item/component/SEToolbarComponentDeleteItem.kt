/*
 * Delete button for the toolbar whose event starts as a plain ToolbarEvent and can be replaced
 * through setEvent. Drawing is delegated to MainToolbarDeleteItem, which loads a selector drawable
 * and shows it as a clickable icon with no press indication.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.editor.state.ToolbarViewModelEvent
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance
import androidx.appcompat.content.res.AppCompatResources

/**
 * importance is overridable per instance, defaulting to PRIMARY.
 */
class SEToolbarComponentDeleteItem(override val importance: ItemImportance = ItemImportance.PRIMARY) : SEToolbarBaseItem<ToolbarEvent>() {
    override var event: ToolbarEvent = ToolbarEvent()

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        MainToolbarDeleteItem(onClick)
    }

    /**
     * The assignment compiles only because ToolbarViewModelEvent is a subtype of ToolbarEvent, so
     * the stored event keeps its declared type.
     */
    fun setEvent(newEvent: ToolbarViewModelEvent) {
        event = newEvent
    }
}

@Composable
internal fun MainToolbarDeleteItem(onClick: () -> Unit) {
    val context = LocalContext.current
    // painterResource handles only vector and bitmap resources, so the selector is loaded as an
    // Android Drawable and wrapped with rememberDrawablePainter.
    val icon =
        AppCompatResources.getDrawable(context, R.drawable.se_toolbar_btn_selector_delete)

    // The interaction source is remembered so it survives recomposition; with indication set to
    // null the tap shows no ripple, unlike the code item's rippleClickable.
    val interactionSource = remember { MutableInteractionSource() }

    Icon(
        painter = rememberDrawablePainter(drawable = icon),
        contentDescription = null,
        modifier = Modifier
            .size(39.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 7.dp),
        tint = Color.Unspecified
    )
}
