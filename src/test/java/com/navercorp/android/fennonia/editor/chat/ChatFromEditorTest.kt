package com.navercorp.android.fennonia.editor.chat

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.IntentCompat
import app.document.component.ChatComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.chat.model.Message
import com.navercorp.android.fennonia.editor.customspec.rules.ChatPreviewData
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarChatEvent
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.hostConfiguration
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The toolbar's chat item, from the running editor: the chat editor's two messages come back as a chat component. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatFromEditorTest {

    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, hostConfiguration("qkinand001"))

    @Test
    fun twoMessagesFromTheChatEditorAreInsertedAsAChatComponent() {
        server.enqueue(MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{"isInHouse":true},"apiInfo":{}}"""))
        // Kin's own specs give no chat preview data (its toolbar has no chat item): a host that offers chats does.
        val program = EditorProgram(hostRules = { setChatPreviewData(ChatPreviewData().apply { selfName = "Me" }) })
        program.fragment.eventBus.post(SEToolbarChatEvent())
        val started = program.awaitValue { shadowOf(program.editor).nextStartedActivityForResult }.intent
        assertEquals(ChatEditorActivity::class.java.name, started.component!!.className)
        val param = IntentCompat.getParcelableExtra(started, ChatEditorResultContract.EXTRA_PARAM_CHAT, ChatEditorResultContract.Param::class.java)!!
        // A first chat starts with the host's own name and its first sample name, and one empty message by the former.
        assertEquals(listOf("Me" to true, "Brown" to false), param.writers.map { it.name to it.owner })
        val screen = Robolectric.buildActivity(ChatEditorActivity::class.java, started).setup().get()
        // Brown's chip in the writers' row adds his empty message, whose field takes the focus.
        val brownChip = program.awaitValue { screen.binding.writers.getChildAt(1) }
        brownChip.performClick()
        val row = program.awaitValue {
            screen.binding.messages.findViewHolderForAdapterPosition(1)?.itemView?.takeIf { it.findViewById<View>(R.id.content)?.isFocused == true }
        }
        Screen.save(row, "chat_editor")
        Screen.assertUsable(row.requireViewById(R.id.message_wrapper), brownChip, screen.binding.settingsBtn)
        // No row shows its delete button until a finger swipes it to the left.
        val messages = screen.binding.messages
        val deletes = (0..1).map { messages.findViewHolderForAdapterPosition(it)!!.itemView.requireViewById<View>(R.id.btn_delete_bubble) }
        assertFalse(deletes.any { it.isShown })
        // While Brown's message is being edited, a finger swipes its bubble to the left (in the window) and holds.
        fun touch(action: Int, x: Float, y: Float, down: Long = SystemClock.uptimeMillis()) =
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        val bubble = row.requireViewById<View>(R.id.message_wrapper)
        val at = IntArray(2).also { bubble.getLocationInWindow(it) }
        val x = at[0] + bubble.width / 2f
        val y = at[1] + bubble.height / 2f
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, x, y, down)
        for (dx in 8..48 step 8) touch(MotionEvent.ACTION_MOVE, x - dx, y, down)
        // The list draws the swipe (which shows the button), then lays the button out.
        repeat(2) {
            Screen.save(row, "chat_editor_swiped")
            shadowOf(Looper.getMainLooper()).idle()
        }
        Screen.assertUsable(deletes[1])
        touch(MotionEvent.ACTION_UP, x - 48, y, down)

        val (me, brown) = param.writers
        val result = ChatEditorResultContract.makeResultIntent(
            listOf(Message("Where are you?", me), Message("On my way", brown)), param.writers, -1)
        shadowOf(program.editor).receiveResult(started, Activity.RESULT_OK, result)

        val chat = program.awaitValue { program.fragment.documentAdapter.repository.components.filterIsInstance<ChatComponent>().firstOrNull() }
        assertEquals(listOf(Triple("Where are you?", "Me", true), Triple("On my way", "Brown", false)),
            chat.messages.map { Triple(it.text, it.name, it.owner) })
        assertEquals(listOf("Me", "Brown"), chat.writers)
    }
}
