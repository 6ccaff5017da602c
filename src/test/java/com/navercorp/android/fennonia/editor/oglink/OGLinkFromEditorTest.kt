/*
 * Runs the whole editor (EditorProgram) against a local platform server. linkInserted queues a
 * service-config answer and a preview answer, supplies a token through the Flutter method channel,
 * opens the link dialog over the event bus, types a URL and clicks the confirm button once it is
 * enabled. The tests then find the inserted OGLinkComponent or OembedComponent in the document
 * adapter, and focusedWithToolbar focuses it so the toolbar view model offers that component's
 * items. An item is applied by posting a ToolbarItemHolder on the event bus, and the view model's
 * layout or align is read after the main looper idles. Requests reach the server in queue order:
 * the service config first, then the preview, then any image.
 */
package com.navercorp.android.fennonia.editor.oglink

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.document.component.OGLinkComponent
import app.document.component.OembedComponent
import app.editor.state.FocusRequest
import app.sticker2.ToolbarItemHolder
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.ToolbarTypeItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarRedoEvent
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.hostConfiguration
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit

/** The toolbar's link item, from the running editor: a URL's preview from the local server becomes an OG link or an
 * embed, whose toolbar (the card focused) changes its type or alignment. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OGLinkFromEditorTest {

    /**
     * Keyed by the app channel's config value; the host configuration name is also the segment
     * that the preview path asserted below contains.
     */
    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, hostConfiguration("qkinand001"))

    /** The editor with a token from the app's channel; [preview] is the local server's answer for the typed URL. */
    private fun linkInserted(preview: String, url: String = "https://www.example.org/cats", docId: Int = 99,
                             previewShown: (SEOGLinkDialogFragment) -> Unit = {}): EditorProgram {
        // The service config is kept per app code: a fresh one for this server.
        EditorApi.cancelAll()
        // First answer: the service config, whose serverHost points back at this server so the
        // preview request also arrives here.
        server.enqueue(MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{"isInHouse":true},"apiInfo":{}}"""))
        // Second answer: the preview for the typed URL.
        server.enqueue(MockResponse().setBody(preview))
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to docId, "mdu" to "m"))
        // The editorToken call on the channel gets a fixed token; any other method answers
        // notImplemented.
        program.flutter.setMethodCallHandler("kin/smart_editor") { call, result ->
            if (call.method == "editorToken") result.success("""{"token":"tk","willExpiredAt":"2099-01-01T00:00:00.000Z","expiredSec":3600,"userId":"u"}""")
            else result.notImplemented()
        }

        // Posting ToolbarRedoEvent is how this test brings up the dialog tagged "OGLinkDialog".
        program.fragment.eventBus.post(ToolbarRedoEvent())
        val dialog = program.awaitValue { program.fragment.childFragmentManager.findFragmentByTag("OGLinkDialog") as? SEOGLinkDialogFragment }
        // findField searches the dialog's views depth-first for the first EditText and waits until
        // one exists.
        program.awaitValue { findField(dialog.requiredBinding.root) }.setText(url)
        // Waits until positiveBtn is enabled, then keeps it for the click made after the callback.
        val confirm = program.awaitValue { dialog.requiredBinding.positiveBtn.takeIf { it.isEnabled } }
        // The callback sees the dialog with the preview in place, before confirm is clicked.
        previewShown(dialog)
        confirm.performClick()
        return program
    }

    @Test
    fun aPastedUrlsPreviewIsInsertedAsAnOGLinkComponent() {
        val program = linkInserted("""{"oglink":{"url":"https://www.example.org/cats","isComplete":true,
            "summary":{"domain":"www.example.org","title":"Why cats skip meals","description":"A vet explains"}},"oglinkSign":"sig1"}""") { dialog ->
            // The URL field spans the dialog over the preview, whose title, description and domain lie one under another.
            val binding = dialog.requiredBinding
            val field = findField(binding.root)!!
            // findTexts collects every TextView under the preview frame in child order, which is
            // the order the list below expects.
            val card = findTexts(binding.root.findViewById<View>(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.fl_preview)!!)
            Screen.save(field, "og-dialog")
            Screen.assertUsable(field, *card.toTypedArray())
            assertEquals(listOf("Why cats skip meals", "A vet explains", "www.example.org"), card.map { it.text.toString() })
            Screen.assertApart(*card.toTypedArray())
        }

        // Waits until the document's repository holds an OGLinkComponent.
        val og = program.awaitValue { program.fragment.documentAdapter.repository.components.filterIsInstance<OGLinkComponent>().firstOrNull() }
        // Title, domain, link and signature come from the preview answer; the description is not
        // compared.
        assertEquals(listOf("Why cats skip meals", "www.example.org", "https://www.example.org/cats", "sig1"),
            listOf(og.title, og.domain, og.link, og.oglinkSign))
        EditorProgram.settle()
        Screen.save(program.fragment.documentView, "og-card")
        // Discards the first recorded request, the service config.
        server.takeRequest()
        // The second request is the preview, made with the typed URL as its url parameter.
        val preview = server.takeRequest().requestUrl!!
        assertEquals("/api/qkinand001/v1/oglink", preview.encodedPath)
        assertEquals("https://www.example.org/cats", preview.queryParameter("url"))
    }

    /** The inserted component of [type], focused as a tap on it does (the document view's FocusRequest); its toolbar's items. */
    private fun focusedWithToolbar(program: EditorProgram, type: Class<*>): Pair<Int, List<SEToolbarBaseItem<ToolbarEvent>>> {
        val adapter = program.fragment.documentAdapter
        // Fails unless a view model whose component is of type appears in the adapter.
        assertTrue(program.await { adapter.viewModels.any { type.isInstance(it.component) } })
        // 500 ms of virtual time for the insertion to settle before its position is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val position = adapter.viewModels.indexOfFirst { type.isInstance(it.component) }
        // The inserted card keeps the current position with its focus cleared, where a tap on it clears
        // the focus again: a tap on the text below first.
        program.fragment.eventBus.post(FocusRequest(position + 1))
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // Focusing the card itself after the text below it is what brings up the card's own
        // toolbar.
        program.fragment.eventBus.post(FocusRequest(position))
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // The cast fails unless the toolbar shows the default kind.
        val toolbar = program.fragment.toolbarViewModel.readOnlyUiState.value.mainToolbarKind as ToolbarViewModel.UiState.MainToolbarKind.Default
        // Waits 150 ms of real time before the items' value is read.
        Thread.sleep(150)
        // The card's adapter position, paired with the items its toolbar offers.
        return position to toolbar.items.value
    }

    @Test
    fun theTextTypeItemTurnsTheFocusedOGLinkIntoATextCard() {
        // This preview carries an image on this server, which makes the image type the starting
        // layout.
        val program = linkInserted("""{"oglink":{"url":"https://www.example.org/cats","isComplete":true,
            "summary":{"domain":"www.example.org","title":"Why cats skip meals","description":"A vet explains",
            "image":{"url":"${server.url("/cat.png")}","width":400,"height":300}}},"oglinkSign":"sig1"}""", docId = 311)
        // Third answer, for the image fetch after insertion: a 404, so no image is loaded.
        server.enqueue(MockResponse().setResponseCode(404))
        val (position, items) = focusedWithToolbar(program, OGLinkComponent::class.java)
        // Takes the first two ToolbarTypeItem entries in order: image, then text.
        val (image, text) = items.filterIsInstance<ToolbarTypeItem>()
        assertEquals(listOf(true, false), listOf(image.isSelected, text.isSelected))

        @Suppress("UNCHECKED_CAST")
        program.fragment.eventBus.post(ToolbarItemHolder(text as SEToolbarBaseItem<ToolbarEvent>))
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)

        // The card's view model now has the "text" layout.
        assertEquals("text", (program.fragment.documentAdapter.viewModels[position] as SEEditorOGLinkViewModel).layout)
        // The same item objects reflect the new selection, so they read the component's state
        // rather than a copy taken when the toolbar was built.
        assertEquals(listOf(false, true), listOf(image.isSelected, text.isSelected))
    }

    @Test
    fun theAlignItemMovesTheFocusedEmbedToTheNextAlignment() {
        // An oembed block in the preview makes the editor insert an OembedComponent instead of an
        // OG link.
        val program = linkInserted("""{"oglink":{"url":"https://www.example.org/dogs","isComplete":true,
            "summary":{"domain":"www.example.org","title":"Dogs at play","description":"A clip"}},"oglinkSign":"sig1",
            "oembed":{"type":"rich","version":"1.0","html":"<p>dogs</p>","width":400,"height":300},"oembedSign":"sig2"}""",
            "https://www.example.org/dogs", 312)
        val (position, items) = focusedWithToolbar(program, OembedComponent::class.java)
        // single() fails unless the embed's toolbar holds exactly one align item.
        val align = items.filterIsInstance<SEToolbarComponentAlignItem>().single()
        val embed = program.fragment.documentAdapter.viewModels[position] as SEEditorOEmbedViewModel

        @Suppress("UNCHECKED_CAST")
        program.fragment.eventBus.post(ToolbarItemHolder(align as SEToolbarBaseItem<ToolbarEvent>))
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)

        // No alignment reads as left, whose next is the centre.
        assertEquals("center", embed.align)
        // The item's own alignment follows the component's new value.
        assertEquals(SEAlignment.CENTER, align.alignment)
    }

    /**
     * A TextView is a leaf, a ViewGroup yields its children's texts in child order, and any other
     * view gives an empty list; an EditText is a TextView, so it counts too.
     */
    private fun findTexts(view: View): List<TextView> = (view as? TextView)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { findTexts(group.getChildAt(it)) } }.orEmpty()

    /**
     * Returns the first EditText in depth-first order, or null when the tree has none.
     */
    private fun findField(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findField(group.getChildAt(it)) } }
}
