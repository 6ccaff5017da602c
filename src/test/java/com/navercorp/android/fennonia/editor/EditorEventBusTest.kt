package com.navercorp.android.fennonia.editor

import android.os.Looper
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The editor's screens talk through one event bus per editor key (toolbar taps post their events
 * on it, handlers subscribe with @Subscribe): an event reaches the subscribers of its own editor
 * only, and an unregistered subscriber gets nothing more.
 */
@RunWith(RobolectricTestRunner::class)
class EditorEventBusTest {

    class Recorder {
        val texts = mutableListOf<String>()

        @Subscribe(targetEvent = String::class)
        fun onText(text: String) {
            texts += text
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eventReachesOnlyTheSubscribersOfItsEditor() {
        val editorA = EditorKey("se_default_config_key", "editor-a")
        val editorB = EditorKey("se_default_config_key", "editor-b")
        val inA = Recorder()
        val inB = Recorder()
        EventBusRegistry.getEventBus(editorA).register(inA)
        EventBusRegistry.getEventBus(editorB).register(inB)

        EventBusRegistry.getEventBus(editorA).post("bold")
        // An event of another type is not delivered to a String subscriber.
        EventBusRegistry.getEventBus(editorA).post(42)
        idle()

        assertEquals(listOf("bold"), inA.texts)
        assertEquals(emptyList<String>(), inB.texts)

        EventBusRegistry.getEventBus(editorA).unregister(inA)
        EventBusRegistry.getEventBus(editorB).unregister(inB)
    }

    @Test
    fun unregisteredSubscriberReceivesNothingMore() {
        val editor = EditorKey("se_default_config_key", "editor-c")
        val recorder = Recorder()
        val bus = EventBusRegistry.getEventBus(editor)
        bus.register(recorder)
        bus.post("first")
        idle()
        bus.unregister(recorder)
        bus.post("second")
        idle()

        assertEquals(listOf("first"), recorder.texts)
    }
}
