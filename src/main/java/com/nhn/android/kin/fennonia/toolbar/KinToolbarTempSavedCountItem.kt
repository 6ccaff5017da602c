/*
 * Provides a primary toolbar item that shows how many answers are temporarily saved, drawn in
 * Compose as a divider followed by the count text. setCount turns an integer into display text and
 * publishes it through a StateFlow. MainToolbarContent collects that flow, so the item recomposes
 * whenever the count changes. A null count hides the item entirely, and the text colour follows
 * both the selected state and the press state.
 */
package com.nhn.android.kin.fennonia.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance
import com.nhn.android.kin.R
import com.nhn.android.kin.fennonia.event.KinToolbarTempSavedCountEvent
import kotlinx.coroutines.flow.MutableStateFlow

class KinToolbarTempSavedCountItem : SEToolbarBaseItem<KinToolbarTempSavedCountEvent>(
    contentDescription = R.string.se_tempsaved_toolbar_save_count,
    label = R.string.se_accessbility_btn_toolbar_tempsave_count_under_99
) {
    private val kinEvent = KinToolbarTempSavedCountEvent()
    /**
     * Null means there is nothing to show; otherwise it holds already formatted text such as "7"
     * or "99+".
     */
    private var savedCount = MutableStateFlow<String?>(null)

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        val isSelected by selected.collectAsStateWithLifecycle()
        val count by savedCount.collectAsStateWithLifecycle()
        // Remembered so the same source survives recomposition; it feeds both the clickable and
        // the pressed state read below.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()

        //임시 저장된 count 값이 있는 경우 아이템을 보여준다.
        if (count != null) {
            // indication is null, so no ripple is drawn; the only press feedback is the text
            // colour change.
            Box(
                modifier = Modifier
                    .height(39.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    )
                    .padding(end = 7.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Divider(
                    modifier = Modifier
                        .height(16.dp)
                        .fillMaxHeight()
                        .width(1.dp)
                        .padding(0.dp)
                        .align(Alignment.CenterStart),
                    color = Color(0xFFECECEC),
                    thickness = 1.dp
                )
                // The text is grey only while the item is neither selected nor pressed; either
                // state switches it to the shared primary colour.
                Text(
                    modifier = Modifier.padding(start = 15.dp),
                    text = count ?: "",
                    color = if (!isSelected && !isPressed) Color(0xFF555555) else colorResource(CommonResources.color.se_primary_color),
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    override val importance: ItemImportance get() = ItemImportance.PRIMARY

    override val event get() = kinEvent

    /**
     * Caps the display at three characters: 150 gives "99+", while 99 gives "99".
     */
    private fun getCountText(tempSavedCount: Int): String {
        return if (tempSavedCount > 99) "99+" else tempSavedCount.toString()
    }

    override val nclickCode: String get() = ""
    fun setCount(count: Int) {
        val countStr = getCountText(count)
        // A zero or negative count publishes null, which hides the item; for example, setCount(0)
        // hides it and setCount(120) shows "99+".
        savedCount.value = if (count <= 0) null else countStr
    }
}
