/*
 * Shows a horizontally scrolling strip of hashtag chips, one per string in the holder's list, and
 * turns a tap on a chip into an autocomplete event on the toolbar view model's event bus. Each
 * chip is a 35dp pale blue box with the tag in black 15sp text. The view model defaults to the one
 * from the composition's ViewModelStoreOwner, so callers such as MainToolbar pass only the tags.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel

import editor.clickcode.ClickCodes

import app.ui.theme.ColorPalette

import com.navercorp.android.fennonia.editor.event.text.SEAutoCompleteEvent

import holder.ValueHolder

@Composable
fun HashTagToolbar(
    tags: ValueHolder<List<String>>,
    viewModel: ToolbarViewModel = viewModel(),
) {
    // The row is 55dp tall and chips are 35dp, so centering leaves 10dp above and below each chip;
    // chips sit 10dp apart with 20dp at both ends.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp)
            .background(Color.White),
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty list still leaves a 55dp white bar. A tap logs the click first and then posts
        // an SEAutoCompleteEvent carrying the exact tag string shown on that chip.
        items(tags.value) { tag: String ->
            Box(
                modifier = Modifier
                    .clickable(
                        onClick = {
                            ClickCodes.sendClickLog("")
                            viewModel.eventBus.post(SEAutoCompleteEvent(tag))
                        },
                    )
                    .height(35.dp)
                    .background(ColorPalette.paleBlue)
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                ProvideSETextStyle(
                    TextStyle(
                        color = Color.Black,
                        fontSize = 15.sp,
                    ),
                ) {
                    Text(
                        text = tag,
                    )
                }
            }
        }
    }
}
