package com.navercorp.android.fennonia.editor

import app.document.component.DocumentTitleComponent
import app.document.component.FooterComponent
import app.document.component.ImageComponent
import app.document.component.TextComponent
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTempSaveEvent
import com.nhn.android.kin.fennonia.EditorGnbFragment
import com.nhn.android.kin.R
import com.nhn.android.kin.fennonia.EditorProgram
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode

/** The editor's document jobs as kin runs them: load a draft, save it, add and publish an image, autosave. */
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
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to 99, "mdu" to "m", "draftJson" to localImage))
        program.await()

        // The header's publish button (Flutter's "publish" call on the header channel).
        val gnb = program.editor.supportFragmentManager.fragments.filterIsInstance<EditorGnbFragment>().single()
        val header = FlutterSide.of(gnb.flutterEngine!!)
        header.invokeMethod("se_flutter_view", "publish", null)
        val refused = program.editor.getString(R.string.se_register_answer_failed)
        program.await { ShadowToast.getTextOfLatestToast() == refused }

        assertEquals(refused, ShadowToast.getTextOfLatestToast())
        assertTrue(header.sentMethodCalls("se_flutter_view").none { it.method == "registerAnswer" })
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
