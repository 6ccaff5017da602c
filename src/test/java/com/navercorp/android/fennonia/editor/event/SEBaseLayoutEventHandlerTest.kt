/*
 * Subscribes SEBaseLayoutEventHandler to an editor bus from EventBusRegistry and posts toolbar
 * heights to it. After each post the main looper is idled so delivery can run. While subscribed,
 * each height is copied into the padding view's layout params. After unSubscribe, later heights
 * leave the padding alone.
 */
package com.navercorp.android.fennonia.editor.event

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.event.handlers.SEBaseLayoutEventHandler
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarHeightChangedEvent
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The editor's bottom padding follows the toolbar's height while its handler is subscribed to the editor's bus.
 */
@RunWith(RobolectricTestRunner::class)
class SEBaseLayoutEventHandlerTest {

    @Test
    fun paddingFollowsToolbarHeightUntilUnsubscribed() {
        // The bus is keyed by its own EditorKey name, apart from the other tests' buses.
        val bus = EventBusRegistry.getEventBus(EditorKey("se_default_config_key", "layout-handler"))
        // Height starts at 0, so a value of 120 can only come from the event.
        val padding = View(RuntimeEnvironment.getApplication()).apply { layoutParams = ViewGroup.LayoutParams(10, 0) }
        val handler = SEBaseLayoutEventHandler(padding, bus)

        handler.subscribe()
        bus.post(SEToolbarHeightChangedEvent(120))
        // The queued main-looper work is run before the check, so the handler has seen the event.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(120, padding.layoutParams.height)

        handler.unSubscribe()
        // This event is posted after unsubscribing, so 40 must not replace 120.
        bus.post(SEToolbarHeightChangedEvent(40))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(120, padding.layoutParams.height)
    }
}
