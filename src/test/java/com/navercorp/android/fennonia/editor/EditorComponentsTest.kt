/*
 * Opens the editor on JSON drafts built from the companion's component snippets, then checks how
 * video, news, places map, line and quotation components are shown, switched through their types
 * and styles, and saved. Each test starts an EditorProgram through open, finds a component's
 * adapter position with position, and scrolls it into view with shown. It drives the toolbar by
 * posting items on the fragment's event bus through tap or, for the quotation, by clicking Compose
 * semantics nodes. settle follows each post or scroll, so views and view models are read only
 * after the editor has applied it.
 */
package com.navercorp.android.fennonia.editor

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.compose.ValueHolder
import app.document.component.HorizontalLineComponent
import app.document.component.QuotationComponent
import app.document.component.VideoComponent
import app.editor.state.FocusRequest
import app.state.SERequestFocusForEditTextEvent
import app.sticker2.ToolbarItemHolder
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTempSaveEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarLineComponentItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarQuotationComponentItem
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.viewholder.SEEditorMaterialNewsViewHolder
import com.navercorp.android.fennonia.editor.viewholder.SEEditorQuotationViewHolder
import com.navercorp.android.fennonia.editor.viewholder.SEEditorVideoViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorGnbFragment
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.EditorProgram.Companion.settle
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Components of a draft in the running editor: shown, switched through their types and styles, saved and reopened. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class EditorComponentsTest {

    /** The editor opened on a draft of [components] (their JSON) as document [docId], its start done. */
    private fun open(docId: Int, vararg components: String): EditorProgram {
        // The snippets are joined with commas into one components array, so each snippet must be a
        // complete JSON object; with no snippets the array is empty.
        val draft = """{"document":{"version":"2.8.8","theme":"default","language":"ko-KR","components":[${components.joinToString(",")}]}}"""
        // Every test here passes a different docId, so no two of them open the same document.
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to docId, "mdu" to "m", "draftJson" to draft))
        program.await()
        // await returns once the program's start is done; settle then lets posted work run before
        // the caller reads the adapter.
        settle()
        return program
    }

    /**
     * Gives the index of the first view model whose component matches, or -1 when none does;
     * callers pass it on unchecked, so a missing component fails later in shown's !! or in a list
     * lookup.
     */
    private fun position(program: EditorProgram, match: (Any) -> Boolean) =
        program.fragment.documentAdapter.viewModels.indexOfFirst { match(it.component) }

    /** The document scrolled to [position]; the view holder shown there. */
    private fun shown(program: EditorProgram, position: Int): RecyclerView.ViewHolder {
        // The RecyclerView only has holders for positions it has laid out, so the scroll and the
        // settle after it come before the lookup; a position still without a holder fails on the
        // !!.
        program.fragment.documentView.scrollToPosition(position)
        settle()
        return program.fragment.documentView.findViewHolderForAdapterPosition(position)!!
    }

    /**
     * The cast assumes the main toolbar is in its Default kind and throws for any other;
     * items.value is read once, as a snapshot at the time of the call.
     */
    private fun toolbarItems(program: EditorProgram) =
        (program.fragment.toolbarViewModel.readOnlyUiState.value.mainToolbarKind as ToolbarViewModel.UiState.MainToolbarKind.Default).items.value

    /**
     * The item's type argument is erased, so the cast to SEToolbarBaseItem<ToolbarEvent> is
     * checked against the class alone.
     */
    @Suppress("UNCHECKED_CAST")
    private fun tap(program: EditorProgram, item: Any) {
        // The toolbar takes one tap at a time (a short gap between taps).
        Thread.sleep(150)
        // The item is wrapped as a toolbar tap posts it, and the settle lets the editor apply it
        // before the caller reads the result.
        program.fragment.eventBus.post(ToolbarItemHolder(item as SEToolbarBaseItem<ToolbarEvent>))
        settle()
    }

    @Test
    fun aVideoWithItsThumbnailAndANewsCardAreShown() {
        val program = open(401, VIDEO, NEWS)

        // Fails with a ClassCastException if the video is bound to any other holder type.
        val video = shown(program, position(program) { it is app.document.component.VideoComponent }) as SEEditorVideoViewHolder
        // Behind a thumbnail the player shows the video screen's colour, not the black of a video without one.
        val screen = (video.playerContainer!!.background as ColorDrawable).color
        // The expected colour is resolved through the editor's own context, so it follows the
        // theme the editor runs with.
        assertEquals(program.editor.getColor(com.navercorp.fennonia.core.ResourceIds.color.se_video_screen), screen)
        assertNotEquals(Color.BLACK, screen)
        // The thumbnail lies whole in the document, its play button at its corner.
        Screen.save(video.itemView, "video-component")
        Screen.assertUsable(video.thumbnailView, video.itemView.findViewById<android.view.View>(EditorResources.EditorIds.iv_btn_play)!!)

        val news = shown(program, position(program) { it is app.document.component.MaterialComponent }) as SEEditorMaterialNewsViewHolder
        // findViewWithText searches the holder's whole view tree; the title is the one the NEWS
        // snippet carries.
        assertEquals("Rain in Seoul", news.itemView.findViewWithText("Rain in Seoul")?.text)
    }

    @Test
    fun aFinishedUploadShowsAnOutsideVideoAsUploadedAgain() {
        val program = open(406, TEXT, VIDEO)
        // The cast gives access to setChecked and checkedObservable, which the base view model
        // type does not expose.
        val video = program.fragment.documentAdapter.viewModels[position(program) { it is VideoComponent }] as SEEditorVideoViewModel
        // A failed upload left it unchecked; the upload then finished.
        video.setChecked(false)
        // A ValueHolder wrapping this video's own component stands for the finished upload; the
        // view model has to mark itself checked again in response.
        program.fragment.eventBus.post(ValueHolder(video.component as VideoComponent))
        settle()
        assertEquals(true, video.checkedObservable.get())
    }

    @Test
    fun aPlacesMapSavedAsADraftOpensAgainWithBothPlaces() {
        val first = open(402, TEXT, PLACES_MAP)
        // The save is asynchronous: its JSON reaches the header fragment's Flutter engine as a
        // replaceDraftAnswer call.
        first.fragment.eventBus.post(SEToolbarTempSaveEvent())
        // single() fails unless exactly one header fragment is attached.
        val gnb = first.editor.supportFragmentManager.fragments.filterIsInstance<EditorGnbFragment>().single()
        // A lambda, so each poll reads the calls sent so far instead of a list taken before the
        // save went out.
        val calls = { FlutterSide.of(gnb.flutterEngine!!).sentMethodCalls("se_flutter_view").filter { it.method == "replaceDraftAnswer" } }
        // awaitValue polls until the lambda yields a call; its draftJson argument is the saved
        // document.
        val saved = first.awaitValue { calls().firstOrNull() }.argument<String>("draftJson")

        // A second program opened on the saved JSON, so the places map it shows comes from what
        // the save wrote, not from PLACES_MAP itself.
        val second = EditorProgram(mapOf("dirId" to 7, "docId" to 403, "mdu" to "m", "draftJson" to saved))
        // single() also checks that the save wrote exactly one places map.
        val map = second.awaitComponents<PlacesMapComponent>().single()
        assertEquals(listOf("Seoul Station", "Busan Station"), map.places.map { it.name })
        // The second place's coordinates, as given in PLACES_MAP, show that the places kept their
        // order.
        assertEquals(listOf(35.11, 129.04), map.places[1].latlng.let { listOf(it.latitude, it.longitude) })
        assertEquals("https://maps.example/2.png", map.thumbnail.src)
    }

    @Test
    fun aLineSwitchedThroughEachOfItsTypesIsShownInEach() {
        // The line starts in its default layout, which is also one of the eight keys expected
        // below.
        val program = open(404, TEXT, """{"@ctype":"horizontalLine","id":"SE-1","layout":"default"}""")
        val line = position(program) { it is HorizontalLineComponent }
        // A tap on the line, as the document view posts it.
        program.fragment.eventBus.post(FocusRequest(line))
        settle()
        // Checks that the tap moved the editor's current position onto the line before the toolbar
        // is read for its items.
        assertEquals(line, program.fragment.documentAdapter.currentPosition)

        // Each line item is tapped in turn and mapped from the layout it gives the component to
        // the drawn image's height; if two items gave the same layout, the later one would replace
        // the earlier and the key check would fail.
        val heights = toolbarItems(program).filterIsInstance<SEToolbarLineComponentItem>().associate { item ->
            tap(program, item)
            val drawn = shown(program, line).itemView.findViewById<android.view.View>(EditorResources.EditorIds.se_horizontal_line_image)!!.height
            (program.fragment.documentAdapter.viewModels[line].component as HorizontalLineComponent).layout to drawn
        }
        // Sorted, so the check ignores the order of the items in the toolbar.
        assertEquals(listOf("default", "line1", "line2", "line3", "line4", "line5", "line6", "line7"), heights.keys.sorted())
        // Each type draws a line of its own height.
        assertEquals(8, heights.values.filter { it > 0 }.distinct().size)
    }

    @Config(qualifiers = "w640dp")
    @Test
    fun aQuotationTakesTheStylesTappedInItsToolbarAndStaysShown() {
        val program = open(405, TEXT, QUOTATION)
        val quotation = position(program) { it is QuotationComponent }
        // Cursor 0 inside the quotation makes it the current item, which brings its toolbar in.
        program.fragment.eventBus.post(SERequestFocusForEditTextEvent(adapterPosition = quotation, cursorPosition = 0))
        settle()
        assertEquals(quotation, program.fragment.documentAdapter.currentPosition)
        // The quotation's toolbar under the document (a window wide enough for its row): its six styles, each told apart
        // by the shape of its icon (the bar tints every icon with one colour): the pixels that differ from the item's ground.
        val drawn = styleItems(program, "quotation")
        // Each item's first pixel is taken as its ground; the shape marks every pixel that differs
        // from it as true.
        val shapes = drawn.map { pixels -> pixels.map { it != pixels[0] } }
        assertEquals(6, shapes.size)
        // Six items give fifteen pairs; a pair passes when the pixels that differ number more than
        // a twentieth of item i's marked pixels, so 400 marked pixels need at least 21
        // differences.
        for (i in shapes.indices) for (j in i + 1 until shapes.size) {
            val unlike = shapes[i].zip(shapes[j]).count { (a, b) -> a != b }
            assertTrue("styles ${i + 1} and ${j + 1} draw alike", unlike > shapes[i].count { it } / 20)
        }
        // A tap on the fourth at its place: the quotation takes that style, and the fourth is the item drawn in the
        // selected colour (the first one's colour at the start).
        fun ink(pixels: List<Int>) = pixels.filter { it != pixels[0] }.groupingBy { it }.eachCount().maxBy { it.value }.key
        // ink gives the item's most common colour other than its ground; read from the first item
        // before any tap, it is the selected colour.
        val selected = ink(drawn[0])
        Thread.sleep(150)
        // The fourth bottom-row node's click action is called directly; the !! fails if the node
        // has none.
        styleNodes(program)[3].config[SemanticsActions.OnClick].action!!()
        settle()
        assertEquals(QuotationComponent.LAYOUT_UNDERLINE, (program.fragment.documentAdapter.viewModels[quotation].component as QuotationComponent).layout)
        val after = styleItems(program, "quotation-underline")
        // Exactly one item, the fourth, may be drawn in the selected ink after the tap.
        assertEquals(listOf(3), after.indices.filter { ink(after[it]) == selected })

        for (layout in listOf(QuotationComponent.LAYOUT_LINE, QuotationComponent.LAYOUT_POSTIT)) {
            // The quotation's toolbar is still there to tap the next style.
            val style = toolbarItems(program).filterIsInstance<SEToolbarQuotationComponentItem<*>>().first { it.quotationType.layout == layout }
            // The item's toolbarItem is what tap posts on the bus.
            tap(program, style.toolbarItem)

            assertEquals(layout, (program.fragment.documentAdapter.viewModels[quotation].component as QuotationComponent).layout)
            val holder = shown(program, quotation)
            assertTrue(holder is SEEditorQuotationViewHolder)
            // The quote runs to several lines; its source stands below it at its width, in the window, to be tapped.
            val (quote, source) = Screen.find(holder.itemView, SEEditText::class.java)
            // The QUOTATION text is long enough to wrap, so a single line means the quote was not
            // laid out at full length.
            assertTrue(quote.lineCount > 1)
            Screen.assertUsable(source)
            // getLocationInWindow fills x and y; index 1 is the top edge in window coordinates.
            val (quoteAt, sourceAt) = listOf(quote, source).map { IntArray(2).also(it::getLocationInWindow) }
            // The source's top may touch the quote's bottom but not lie above it.
            assertTrue("$layout: source at ${sourceAt[1]}, quote ends at ${quoteAt[1] + quote.height}", sourceAt[1] >= quoteAt[1] + quote.height)
            assertEquals(quote.width, source.width)
        }
    }

    /** The quotation style items in the toolbar's bottom row, laid out (the option bar above names the font "Quote" too). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun styleNodes(program: EditorProgram): List<SemanticsNode> {
        // The toolbar view's first child is a Compose root; it is measured and laid out here so
        // the bounds read below are current.
        val toolbar = program.fragment.binding.newToolbarView.getChildAt(0) as ViewRootForTest
        toolbar.measureAndLayoutForTest()
        settle()
        // Merged semantics put a clickable item's text on the item's own node, so a clickable node
        // reading "Quote" is a style item or the font entry.
        val quotes = toolbar.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).filter { node ->
            SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Quote" }
        }
        // Only the nodes on the lowest row, those with the greatest top edge, are kept; each node
        // sharing that top stays, in the order found.
        return quotes.filter { it.boundsInWindow.top == quotes.maxOf { q -> q.boundsInWindow.top } }
    }

    /** The window drawn into target/screens/[name].png; each style item's pixels. */
    private fun styleItems(program: EditorProgram, name: String): List<List<Int>> {
        val nodes = styleNodes(program)
        // The screenshot is written to a file and decoded back, so the pixels read are those of
        // the saved picture.
        val window = BitmapFactory.decodeFile(Screen.save(program.fragment.documentView, name).path)
        // Each list follows the node order, so index 3 here is the fourth style node.
        return nodes.map { Screen.pixels(window, it.boundsInWindow) }
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text matches
     * exactly, or null when none does.
     */
    private fun android.view.View.findViewWithText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewWithText(text) }
        else -> null
    }

    /**
     * The snippets' ids do not overlap, so any of them can share one draft; TEXT takes SE-20 to
     * SE-22 to stay clear of the others.
     */
    private companion object {
        const val TEXT = """{"@ctype":"text","id":"SE-20","layout":"default","value":[{"@ctype":"paragraph","id":"SE-21","nodes":[{"@ctype":"textNode","id":"SE-22","value":"Hello"}]}]}"""
        /**
         * A video with a thumbnail, which the first test needs for the screen colour behind it.
         */
        const val VIDEO = """{"@ctype":"video","id":"SE-2","layout":"default","thumbnail":{"@ctype":"thumbnail","src":"https://img.example/v.jpg","width":320,"height":240},
            "internalResource":false,"represent":true,"vid":"V1","width":320,"height":240,"format":"normal","contentMode":"extend"}"""
        const val NEWS = """{"@ctype":"material","id":"SE-3","layout":"default","type":"news","title":"Rain in Seoul","link":"http://news.local/1",
            "dataId":"n1","detailInfo":[]}"""
        /**
         * Two places, the second being the one whose coordinates are checked after reopening, and
         * a thumbnail whose src is checked too.
         */
        const val PLACES_MAP = """{"@ctype":"placesMap","id":"SE-4","layout":"default","searchEngine":"naver",
            "thumbnail":{"@ctype":"thumbnail","src":"https://maps.example/2.png","width":600,"height":400},"places":[
            {"@ctype":"place","placeId":"11","name":"Seoul Station","address":"Yongsan-gu, Seoul","latlng":{"@ctype":"position","latitude":37.55,"longitude":126.97},"searchType":"place"},
            {"@ctype":"place","placeId":"13","name":"Busan Station","address":"Dong-gu, Busan","latlng":{"@ctype":"position","latitude":35.11,"longitude":129.04},"searchType":"place"}]}"""
        /**
         * A quote long enough to wrap across several lines and a short source, which the layout
         * checks in the quotation test rely on.
         */
        const val QUOTATION = """{"@ctype":"quotation","id":"SE-5","layout":"default",
            "value":[{"@ctype":"paragraph","id":"SE-6","nodes":[{"@ctype":"textNode","id":"SE-7","value":"To be, or not to be, that is the question: whether 'tis nobler in the mind to suffer the slings and arrows of outrageous fortune, or to take arms against a sea of troubles and by opposing end them."}]}],
            "source":[{"@ctype":"paragraph","id":"SE-8","nodes":[{"@ctype":"textNode","id":"SE-9","value":"Hamlet"}]}]}"""
    }
}
