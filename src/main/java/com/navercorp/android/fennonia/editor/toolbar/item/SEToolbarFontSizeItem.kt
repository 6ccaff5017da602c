/*
 * Defines a toolbar item for one font size, showing a fixed text label at 18sp in the main toolbar
 * and in the option bar. Selection comes from span info. `formatValue` turns the font size span's
 * value for the item's type into a size string. The item is selected only when that string equals
 * its own `size`.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarTextItem
import com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.item.OptionBarItem
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.utils.SpanInfo
import app.editor.SpanInfoListener

/**
 * @param type Type of contents the item applies to
 * @param size Value of font size
 * @param text Label shown on the item
 * @param formatValue Converts the applied span value for the given type to a size value
 */
abstract class SEToolbarFontSizeItem<T : ToolbarEvent>(
    private val type: String,
    val size: String,
    private val text: String,
    private val formatValue: (type: String, size: Any?) -> String,
) : SEToolbarBaseItem<T>(), SpanInfoListener {

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        // `collectAsStateWithLifecycle` pauses collection while the lifecycle is below started,
        // and the label shows the latest selected value.
        val isSelected by selected.collectAsStateWithLifecycle()
        MainToolbarTextItem(
            label = text,
            fontSize = 18.sp,
            selected = isSelected,
            onClick = onClick,
        )
    }

    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        val isSelected by selected.collectAsStateWithLifecycle()
        OptionBarItem(
            label = text,
            fontSize = 18.sp,
            selected = isSelected,
            onClick = onClick,
        )
    }

    override fun onSpanInfo(spanInfo: SpanInfo) {
        // The value may be null when no size span is applied. `formatValue` receives it as is and
        // decides which size that means for the type. For example, if it returns "15" for null
        // under "text", the "15" item shows selected even with no span present.
        val spanValue = spanInfo.getSpanValue(FontSizeSpan::class.java)
        isSelected = (
            size == formatValue(type, spanValue)
        )
    }

    /**
     * The code is the prefix for the type followed by the size. Here "quotation" is handled too,
     * and any other type uses the base item's code.
     */
    override val nclickCode: String? get() = when (type) {
        "text" -> "rty*s." + size
        "sectionTitle" -> "rts*s." + size
        "quotation" -> "rtq*s." + size
        "documentTitle" -> "rpt." + size
        else -> super.nclickCode
    }
}
