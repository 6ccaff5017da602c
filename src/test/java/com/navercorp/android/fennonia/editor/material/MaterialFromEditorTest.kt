/*
 * Runs the material browser from a running editor against a local server that answers in queue
 * order. openBrowser queues the config and two empty best-seller pages, then starts the editor and
 * posts the toolbar event. It builds the browser from the captured intent and clicks the book tab
 * through Compose semantics. The tests then type into the search field and press Enter, click a
 * node found by its text, and hand the browser's result back to the editor. program is lateinit
 * and every test sets it, since endEditor destroys it after each test.
 */
package com.navercorp.android.fennonia.editor.material

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.document.component.MaterialComponent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarMaterialEvent
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialViewModels
import com.navercorp.fennonia.core.viewmodel.TravelViewModel
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.hostConfiguration
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The toolbar's material item, from the running editor: the browser searches the local server and a pick becomes a card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaterialFromEditorTest {

    /**
     * The rule serves under the channel's config key, the key the running editor uses.
     */
    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, hostConfiguration("qkinand001"))

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Set by openBrowser, or directly in a test. If a test left it unset, endEditor would throw
     * when reading it.
     */
    private lateinit var program: EditorProgram

    /** Ended after each case: a subscriber of its editor left waiting on a main-looper step that the next case drops
     *  would hold up the event flow that every editor's bus shares. */
    @After
    fun endEditor() = program.destroy()

    @Test
    fun aBookFoundByASearchIsInsertedAsItsMaterialCard() {
        // openBrowser has already used the first three queued responses.
        val (program, started, browser) = openBrowser()
        // The isbn holds two numbers separated by a space. The card keeps the first as its dataId.
        val found = """{"total":1,"items":[{"title":"The Little Prince","isbn":"9788932917245 8932917248",
            "author":"Saint-Exupery","publisher":"Yolimwon","publishDay":"20150101","linkUrl":"http://book.local/1","bid":"b1"}]}"""
        // The screen collects the search's pager twice (its load state, then the card grid), each collection a request.
        repeat(2) { server.enqueue(MockResponse().setBody(found)) }

        // The search field is typed into and Enter is sent.
        search(browser, "prince")
        // The node is clicked by running its OnClick action directly, since nothing dispatches
        // real touches here.
        node(browser) { "The Little Prince" in texts(it) }.config[SemanticsActions.OnClick].action!!()
        // Once the browser is finishing, its result is set.
        program.awaitValue { browser.isFinishing.takeIf { it } }

        // The fourth request follows the config and the two best-seller loads, so it is the first
        // search request. run returns the last takeRequest.
        val search = server.run { takeRequest(); takeRequest(); takeRequest(); takeRequest() }.requestUrl!!
        // A non-empty query goes to the plain books path, not to best-seller.
        assertEquals("/api/qkinand001/v1/material/books", search.encodedPath)
        assertEquals("prince", search.queryParameter("q"))
        // The result is delivered with the original intent so the editor matches it to its
        // request.
        shadowOf(program.editor).receiveResult(started, shadowOf(browser).resultCode, shadowOf(browser).resultIntent)
        val card = program.awaitValue { program.fragment.documentAdapter.repository.components.filterIsInstance<MaterialComponent>().firstOrNull() }
        // The expected values are: type book, the title, the first ISBN as dataId, and linkUrl as
        // link.
        assertEquals(listOf("book", "The Little Prince", "9788932917245", "http://book.local/1"), listOf(card.type, card.title, card.dataId, card.link))
    }

    @Test
    fun anEmptyQueryWithNothingFoundShowsTheEmptyMessage() {
        val (_, _, browser) = openBrowser()

        // An empty query leads to no request beyond the three that openBrowser already queued.
        search(browser, "")

        // This waits until the placeholder string is shown as the text of some node.
        node(browser) { context.getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_search_result_placeholder) in texts(it) }
        // The book tab's best sellers came back empty; an empty query asks for nothing new.
        assertEquals("/api/qkinand001/v1/material/books/best-seller", server.run { takeRequest(); takeRequest(); takeRequest() }.requestUrl!!.encodedPath)
    }

    @Test
    fun aTravelMaterialGetsTheTravelViewModel() {
        // Creates an editor only for its key, with no browser or server responses needed.
        program = EditorProgram()
        program.await()
        // A travel component; its subId is passed as given.
        val travel = MaterialComponent(type = "travel", title = "Jeju", subId = "overseas_hotel")
        // createViewModel picks the view model class from the component's type.
        assertTrue(SEEditorMaterialViewModels.createViewModel(program.fragment.editorKey, travel) is TravelViewModel)
    }

    /** The editor opens the browser from its material item's event; the book tab shows its best sellers (none here). */
    private fun openBrowser(): Triple<EditorProgram, android.content.Intent, Activity> {
        // The first queued response is the config, whose serverHost points at this server.
        server.enqueue(MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{"isInHouse":true},"apiInfo":{}}"""))
        // Two empty best-seller pages are queued. In the empty-query test, the third request taken
        // is best-seller.
        server.enqueue(MockResponse().setBody("""{"total":0,"items":[]}"""))
        server.enqueue(MockResponse().setBody("""{"total":0,"items":[]}"""))
        program = EditorProgram()
        // Only editorToken is answered. Other channel methods get notImplemented.
        program.flutter.setMethodCallHandler("kin/smart_editor") { call, result ->
            if (call.method == "editorToken") result.success("""{"token":"tk","willExpiredAt":"2099-01-01T00:00:00.000Z","expiredSec":3600,"userId":"u"}""")
            else result.notImplemented()
        }
        // The event makes the editor start the browser for a result.
        program.fragment.eventBus.post(ToolbarMaterialEvent())
        // Robolectric does not launch the started activity, so its intent is captured here.
        val started = program.awaitValue { shadowOf(program.editor).nextStartedActivityForResult }.intent
        assertEquals(MaterialBrowserActivity::class.java.name, started.component!!.className)
        // The browser is built by hand from the captured intent.
        val browser = Robolectric.buildActivity(MaterialBrowserActivity::class.java, started).setup().get()
        // The tab's label comes from the book material's displayName resource.
        val bookTab = context.getString(Material.Book.displayName)
        // Only a clickable node carrying the label counts, so any other text showing the same
        // label is skipped.
        node(browser) { bookTab in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        // The started intent is returned so tests can hand the result back against it.
        return Triple(program, started, browser)
    }

    /** Types the query into the search field and presses its Enter key. */
    private fun search(activity: Activity, query: String) {
        // This waits until the Compose screen has put an EditText into the view tree.
        val field = program.awaitValue { findField(activity.window.decorView) }
        // Setting the text before Enter makes the search run with this query.
        field.setText(query)
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }

    /**
     * Searches the view tree depth first and returns the first EditText, or null when there is
     * none.
     */
    private fun findField(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findField(group.getChildAt(it)) } }

    /**
     * Reads the node's Text values as plain strings, and gives an empty list when the node has no
     * text.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Robolectric draws no frame, so the screen's Compose root is measured and laid out here before it is read. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun node(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode = program.awaitValue {
        // With mergingEnabled true, child texts merge into their clickable parent, so a card's
        // title can be matched on the node that carries OnClick.
        composeRoot(activity.window.decorView)?.apply { measureAndLayoutForTest() }
            ?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull(match)
    }

    /**
     * Searches the view tree depth first for the Compose root, and returns null while none has
     * been attached.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
