package placesmap

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarUndoEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

/**
 * The gap before the places-map component toolbar's divider and map type items; like the divider
 * it is no button (its event is the divider's no-op one).
 */
@Stable
class SEToolbarPlacesMapSpacerItem : SEToolbarBaseItem<ToolbarUndoEvent>() {
    override val event: ToolbarUndoEvent get() = ToolbarUndoEvent()

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        Spacer(Modifier.width(8.dp))
    }
}
