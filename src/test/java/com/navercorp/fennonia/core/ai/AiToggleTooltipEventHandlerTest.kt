/*
 * Posts a TooltipAnchor on the event bus for one editor key and checks what
 * AiToggleTooltipEventHandler does in response. The toggle text inside the container is
 * underlined, and the view model's tooltipTimeout holds the offset of the toggle's right end. Once
 * the delayed hide runs, both are cleared. The handler has to be subscribed before the post, and
 * it is unsubscribed at the end so it stops listening on that key's bus.
 */
package com.navercorp.fennonia.core.ai

import android.graphics.Paint
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.IntOffset
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The AI toggle's tooltip: a tapped toggle text is underlined and the tooltip shows at its end;
 * after 3.5 s it hides itself and the underline goes.
 */
@OptIn(InternalSeApi::class)
@RunWith(RobolectricTestRunner::class)
class AiToggleTooltipEventHandlerTest {

    @Test
    fun aTappedToggleShowsTheTooltipUntilItHidesItself() {
        val key = EditorKey("se_default_config_key", "ai-tooltip")
        val bus = EventBusRegistry.getEventBus(key)
        val context = RuntimeEnvironment.getApplication()
        val toggle = TextView(context).apply { id = R.id.ai_toggle_text }
        val container = FrameLayout(context).apply { addView(FrameLayout(context).apply { addView(toggle) }) }
        // Measuring and laying out the container gives the toggle a laid-out width, which the
        // expected offset below reads.
        container.measure(0, 0)
        container.layout(0, 0, 400, 100)
        val viewModel = SEAiToggleTooltipViewModel(key)
        val handler = AiToggleTooltipEventHandler(container, viewModel, bus).apply { subscribe() }

        bus.post(TooltipAnchor(toggle))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Paint.UNDERLINE_TEXT_FLAG, toggle.paintFlags and Paint.UNDERLINE_TEXT_FLAG)
        assertEquals(IntOffset(toggle.width, 0), viewModel.tooltipTimeout.value)

        // Moves the main looper's clock a little past the hide delay, so the posted hide runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_600))

        assertNull(viewModel.tooltipTimeout.value)
        assertEquals(0, toggle.paintFlags and Paint.UNDERLINE_TEXT_FLAG)
        handler.unSubscribe()
    }
}
