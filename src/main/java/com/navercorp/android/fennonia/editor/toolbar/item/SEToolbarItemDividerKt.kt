/*
 * Draws a thin vertical separator for toolbar items; the JvmName gives the generated Java class
 * the name SEToolbarItemDividerKt instead of the default.
 */
@file:JvmName("SEToolbarItemDividerKt")

package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.editor.R as EditorResources

@Composable
fun Divider() {
    // A 1dp wide, 15dp tall box whose background color from the resource forms the line; it has no
    // content and no click handling.
    Box(
        modifier = Modifier
            .height(15.dp)
            .width(1.dp)
            .background(colorResource(EditorResources.color.se_toolbar_item_divider_color)),
    )
}
