/*
 * Alignment toolbar button that keeps the current SEAlignment and mirrors it into a StateFlow of
 * icon resources, so the Compose button redraws whenever alignment is set. Its event is the
 * caller-supplied alignEvent with the current alignment written into it, so alignEvent must be
 * assigned before event is read, or lateinit throws. nclickCode combines the component kind in
 * code with the alignment to choose a code string.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.document.ViewModelChangeEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarIconItem
import com.navercorp.fennonia.core.utils.SEAlignment
import kotlinx.coroutines.flow.MutableStateFlow

class SEToolbarComponentAlignItem(
    private val code: String,
): SEToolbarBaseItem<ViewModelChangeEvent>() {

    lateinit var alignEvent : ViewModelChangeEvent

    /**
     * The initial left-align icon matches the LEFT default of alignment, so icon and state agree
     * before the setter ever runs.
     */
    private val iconResFlow = MutableStateFlow<Int>(R.drawable.se_toolbar_btn_selector_align_left)
    var alignment: SEAlignment = SEAlignment.LEFT
        set(value) {
            // The icon is published before the backing field is stored, so every write, even one
            // repeating the same value, pushes the matching icon to the flow.
            iconResFlow.value = when (value) {
                SEAlignment.LEFT -> R.drawable.se_toolbar_btn_selector_align_left
                SEAlignment.CENTER -> R.drawable.se_toolbar_btn_selector_align_center
                SEAlignment.RIGHT -> R.drawable.se_toolbar_btn_selector_align_right
                SEAlignment.JUSTIFY -> R.drawable.se_toolbar_btn_selector_align_justify
            }
            field = value
        }

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        val icon = iconResFlow.collectAsStateWithLifecycle().value
        MainToolbarIconItem(
            icon = icon,
            onClick = onClick,
        )
    }

    /**
     * Each read mutates and returns the same alignEvent instance rather than building a new event.
     */
    override val event: ViewModelChangeEvent
        get() = alignEvent.apply {
            this.setAlignment(alignment)
        }

    override val nclickCode: String?
        get() {
        // JUSTIFY maps to null, so it matches none of the string branches below and always falls
        // through to super.nclickCode.
        val align = when(alignment) {
            SEAlignment.LEFT -> "left"
            SEAlignment.CENTER -> "center"
            SEAlignment.RIGHT -> "right"
            SEAlignment.JUSTIFY -> { null }
        }

        // Example: code "sticker" with CENTER gives "rps.center", "oembed" with JUSTIFY gives the
        // base value, and any code outside the three listed also gives the base value.
        return when (code) {
            "oembed" -> {
                when (align) {
                    "left" -> "rpo.left"
                    "center" -> "rpo.center"
                    "right" -> "rpo.right"
                    else -> { super.nclickCode }
                }
            }

            "horizontalLine" -> {
                when (align) {
                    "left" -> "rph.left"
                    "center" -> "rph.center"
                    "right" -> "rph.right"
                    else -> { super.nclickCode }
                }
            }

            "sticker" -> {
                when (align) {
                    "left" -> "rps.left"
                    "center" -> "rps.center"
                    "right" -> "rps.right"
                    else -> { super.nclickCode }
                }
            }
            else -> { super.nclickCode }
        }
    }
}
