package com.navercorp.android.fennonia.editor

import android.widget.EditText
import app.document.component.DocumentTitleComponent
import app.document.component.FooterComponent
import app.document.component.HorizontalLineComponent
import app.document.component.ImageComponent
import app.document.component.TextComponent
import app.sticker2.ToolbarItemHolder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.commons.ui.findAllDescendantsBy
import com.navercorp.android.fennonia.editor.db.seDatabase
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTempSaveEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarLineItem
import com.nhn.android.kin.R
import com.nhn.android.kin.fennonia.EditorGnbFragment
import com.nhn.android.kin.fennonia.EditorProgram
import io.flutter.embedding.engine.FlutterSide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The editor's document jobs as kin runs them: load a draft, save it, publish, autosave and restore. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorDocumentJobsTest {

    // As the editor writes a draft: the title with its (empty) subtitle, one text of two paragraphs, an uploaded image.
    private val draft = """{"document":{"version":"2.8.8","theme":"default","language":"ko-KR","components":[
        {"@ctype":"documentTitle","id":"SE-1","layout":"default",
          "title":[{"@ctype":"paragraph","id":"SE-2","nodes":[{"@ctype":"textNode","id":"SE-3","value":"고양이 밥"}]}],
          "subTitle":[{"@ctype":"paragraph","id":"SE-4","nodes":[{"@ctype":"textNode","id":"SE-5","value":""}]}]},
        {"@ctype":"text","id":"SE-6","layout":"default","value":[
          {"@ctype":"paragraph","id":"SE-7","nodes":[{"@ctype":"textNode","id":"SE-8","value":"첫 문단"}]},
          {"@ctype":"paragraph","id":"SE-9","nodes":[{"@ctype":"textNode","id":"SE-10","value":"둘째 문단"}]}]},
        {"@ctype":"image","id":"SE-11","layout":"default","src":"https://img.example/a.jpg","internalResource":false,
          "represent":true,"fileSize":100,"width":640,"height":480,"format":"normal","displayFormat":"normal",
          "origin":{"@ctype":"imageOrigin","srcFrom":"local"},"contentMode":"normal","ai":false}]}}"""

    @Test
    fun aDraftLoadsIntoOneViewModelPerComponentAndTempSavesBackTheSameJson() {
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to 99, "mdu" to "m", "draftJson" to draft))
        // The editor asks the platform for its service config (in the background) before it loads the document.
        program.await()

        val components = program.editor.documentAdapter.viewModels.map { it.component }
        // The editor ends the document with its own footer.
        assertEquals(listOf(DocumentTitleComponent::class, TextComponent::class, ImageComponent::class,
            FooterComponent::class),
            components.map { it::class })

        // The toolbar's temp-save item posts this event; the draft goes to Flutter's replaceDraftAnswer.
        program.editor.eventBus.post(SEToolbarTempSaveEvent())
        val gnb = program.editor.supportFragmentManager.fragments.filterIsInstance<EditorGnbFragment>().single()
        val gnbCalls = { FlutterSide.of(gnb.flutterEngine!!).sentMethodCalls("se_flutter_view") }
        program.await { gnbCalls().any { it.method == "replaceDraftAnswer" } }
        val saved = gnbCalls().single { it.method == "replaceDraftAnswer" }.argument<String>("draftJson")
        // A saved text node gets a new id each time (as every publish JSON does); all else comes back as it was.
        assertEquals(withoutTextNodeIds(JsonParser.parseString(draft)), withoutTextNodeIds(JsonParser.parseString(saved)))
    }

    @Test
    fun publishIsRefusedWithItsMessageWhileAnImageIsNotUploaded() {
        // The image is still on the phone (no src): publish has to upload it first, and this upload cannot finish.
        val localImage = draft.replace(""""src":"https://img.example/a.jpg"""", """"src":"","_localPath":"/sdcard/none.jpg"""")
        // Its own question: an autosave this editor leaves pending would hold up the next open of its key.
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to 95, "mdu" to "m", "draftJson" to localImage))
        program.await()

        // The header's publish button (Flutter's "publish" call on the header channel).
        val gnb = program.editor.supportFragmentManager.fragments.filterIsInstance<EditorGnbFragment>().single()
        val header = FlutterSide.of(gnb.flutterEngine!!)
        header.invokeMethod("se_flutter_view", "publish", null)
        val refused = program.editor.getString(R.string.se_register_answer_failed)
        program.await { ShadowToast.getTextOfLatestToast() == refused }

        assertEquals(refused, ShadowToast.getTextOfLatestToast())
        assertTrue(header.sentMethodCalls("se_flutter_view").none { it.method == "registerAnswer" })
        // Ended, so that none of its subscribers, left waiting on a main-looper step the next test drops, holds up
        // the events every editor's bus shares.
        program.destroy()
    }

    @Test
    fun aDraftAutosavedWhileEditingIsOfferedAgainOnTheNextOpen() {
        // Its own question (docId): the editors that other tests left open share their key's event bus and draft row.
        val question = mapOf("dirId" to 7, "docId" to 98, "mdu" to "m")
        val first = openAndAddALine(question)
        val edited = first.editor.documentAdapter.viewModels.map { it.component::class }
        // The app is ended while the answer is open: neither published nor closed.
        first.destroy()

        // The same question's editor opened again, with no draft given: the autosaved document comes back.
        val second = EditorProgram(question)
        second.await()
        assertTrue(edited.toString(), HorizontalLineComponent::class in edited)
        assertEquals(edited, second.editor.documentAdapter.viewModels.map { it.component::class })
    }

    @Test
    fun anAnswerClosedFromTheHeaderLeavesNoDraftForTheNextOpen() {
        val question = mapOf("dirId" to 7, "docId" to 97, "mdu" to "m")
        val first = openAndAddALine(question)
        // The header's close (the Dart side's answer to back with a changed document, once the user leaves it).
        val gnb = first.editor.supportFragmentManager.fragments.filterIsInstance<EditorGnbFragment>().single()
        FlutterSide.of(gnb.flutterEngine!!).invokeMethod("se_flutter_view", "close", null)
        first.destroy()

        val second = EditorProgram(question)
        second.await()
        // Kin's answer starts empty: one text, then the footer.
        assertEquals(listOf(TextComponent::class, FooterComponent::class),
            second.editor.documentAdapter.viewModels.map { it.component::class })
    }

    @Test
    fun anAnswerLeftUnchangedLeavesNoDraftForTheNextOpen() {
        val question = mapOf("dirId" to 7, "docId" to 96, "mdu" to "m")
        // The draft's title and text (a bound image gets its empty caption, which counts as a change).
        val titleAndText = JsonParser.parseString(draft).asJsonObject
            .apply { getAsJsonObject("document").getAsJsonArray("components").remove(2) }
        val first = EditorProgram(question + ("draftJson" to titleAndText.toString()))
        first.await()
        // Ended with the loaded document as it was: the editor's teardown finds it unmodified and drops its autosave.
        first.destroy()

        val second = EditorProgram(question)
        second.await()
        assertEquals(listOf(TextComponent::class, FooterComponent::class),
            second.editor.documentAdapter.viewModels.map { it.component::class })
    }

    /** Opens the question's editor with the draft, adds a line (the Line item) and waits for the editor's autosave. */
    private fun openAndAddALine(question: Map<String, Any>): EditorProgram {
        val program = EditorProgram(question + ("draftJson" to draft))
        program.await()
        val adapter = program.fragment.documentAdapter
        program.fragment.documentView.findViewHolderForAdapterPosition(1)!!.itemView
            .findAllDescendantsBy(EditText::class.java).first().requestFocus()
        program.await { adapter.currentViewModel === adapter.getViewModel(1) }
        // The main toolbar's Line item, tapped as the toolbar posts it.
        program.fragment.eventBus.post(ToolbarItemHolder(SEToolbarLineItem()))
        // The editor saves the changed document into its database, half a second after the change.
        val key = program.editor.editorKey
        val dao = program.editor.seDatabase.autoSaveDao()
        val saved = { runBlocking(Dispatchers.IO) { dao.findDocument(key.config, key.instance) }?.document?.toString() }
        program.await { saved()?.contains("horizontalLine") == true }
        return program
    }

    private fun withoutTextNodeIds(json: JsonElement): JsonElement = json.also {
        when {
            it.isJsonArray -> it.asJsonArray.forEach(::withoutTextNodeIds)
            it.isJsonObject -> it.asJsonObject.run {
                if (get("@ctype")?.asString == "textNode") remove("id")
                entrySet().forEach { (_, value) -> withoutTextNodeIds(value) }
            }
        }
    }
}
