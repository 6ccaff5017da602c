/*
 * Drives spell check end to end under Robolectric, with a MockWebServer answering as the speller.
 * Each test builds an editor program, points that config's base URL at the server, fills the first
 * text paragraph and posts the spell-checker toolbar item. The activity the editor starts for a
 * result is only recorded, so the test builds it from the recorded intent, works its view model
 * and views, then hands its result back with receiveResult. idleUntil runs the main looper until a
 * condition holds, because replies and view updates arrive asynchronously.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.app.Activity
import android.os.Looper
import android.text.SpannableStringBuilder
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import app.sticker2.ToolbarItemHolder
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.commons.dialog.common.SECommonDialogFragment
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.toolbar.item.SpellCheckerToolbarItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel
import com.navercorp.android.fennonia.network.apis.NetworkServiceFactory
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram
import editor.binding.SpellCheckerBottomSheetBinding2
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.GraphicsMode

/**
 * Spell check from the editor's toolbar: the paragraph goes to the spell-check screen, which marks what the
 * speller found; a fix applied there comes back into the editor's paragraph. (Each test opens its own document:
 * an editor's event bus stays registered under its key for the JVM.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpellCheckFromEditorTest {

    /** The editor platform's speller: it finds the words of its dictionary in the query. */
    private val speller = MockWebServer().apply {
        // Requests are answered by path, not from a queue, so any number of calls get a reply. Any
        // path without /speller/erratas gets a 404.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (!request.path!!.contains("/speller/erratas")) return MockResponse().setResponseCode(404)
                val query = JsonParser.parseString(request.body.readUtf8()).asJsonObject["query"].asString
                val found = Regex("\\S+").findAll(query).mapNotNull { word ->
                    FIXES[word.value]?.let { fix ->
                        mapOf("errata" to word.value, "len" to word.value.length, "offset" to word.range.first,
                            "suggests" to listOf(mapOf("term" to fix, "desc" to "spelling", "type" to 1)))
                    }
                }.toList()
                // When no word matches, this is an empty JSON array, and the second test relies on
                // that.
                return MockResponse().setBody(Gson().toJson(found))
            }
        }
        // The server is started here, before any test reads speller.url.
        start()
    }

    @After
    fun stop() = speller.shutdown()

    /**
     * Polls for up to 30 seconds. Each round advances the main looper's clock by 50 ms and sleeps
     * 10 ms of real time, so background threads can post back. Once the deadline passes, the check
     * fails with "timed out".
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun bothMisspellingsAreShownAndAFixComesBackIntoTheParagraph() {
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to 301, "mdu" to "m"))
        // Caches are cleared, then this editor's config is pointed at the mock speller, before the
        // check is started.
        NetworkServiceFactory.clearCaches()
        NetworkServiceFactory.setBaseUrl(program.fragment.editorKey.config, speller.url("/").toString())
        val paragraph = program.fragment.documentAdapter.viewModels.filterIsInstance<SEEditorTextViewModel>().first()
        paragraph.text = SpannableStringBuilder("I beleive teh cat")

        program.fragment.eventBus.post(ToolbarItemHolder(SpellCheckerToolbarItem()))
        // The check screen is started for a result, and the test waits until Robolectric has
        // recorded that start.
        idleUntil { shadowOf(program.editor).peekNextStartedActivityForResult() != null }
        val started = shadowOf(program.editor).nextStartedActivityForResult
        val checker = Robolectric.buildActivity(SpellCheckerActivity::class.java, started.intent).setup().get()
        // Two marks are expected, beleive and teh. recieve is in FIXES but not in the text.
        idleUntil { checker.viewModel.spanList.value?.size == 2 }
        val spans = checker.viewModel.spanList.value!!
        assertEquals(listOf("beleive", "teh"), spans.map { it.text })

        // The first mark is tapped; the sheet's fix button takes its suggestion; the screen is confirmed.
        spans[0].onClick(checker.binding.documentView)
        idleUntil { checker.viewModel.showGrammarSheet.value == true }
        val sheet = checker.supportFragmentManager.findFragmentById(R.id.spell_checker_container)!!
        val sheetViews = DataBindingUtil.findBinding<SpellCheckerBottomSheetBinding2>(sheet.requireView())!!
        // The sheet gets a further 200 ms of looper time before the screenshot and the usability
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Screen.save(sheetViews.modifyBtn, "spell-check")
        Screen.assertUsable(sheetViews.modifyBtn, sheetViews.modifyAll)
        // The fix button is labelled with the suggestion from FIXES for beleive.
        assertEquals("believe", sheetViews.modifyBtn.text.toString())
        sheetViews.modifyBtn.performClick()
        // The tapped mark turns active once its fix is applied.
        idleUntil { spans[0].active }
        // The title bar's done button.
        val done = checker.getString(com.navercorp.android.fennonia.commons.R.string.se_btn_gnb_complete)
        (checker.binding.gnb.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .single { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == done } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // After the done button's click, the screen finishes with its result set.
        idleUntil { checker.isFinishing }

        // The checker's result code and intent are delivered to the editor against the intent it
        // started.
        shadowOf(program.editor).receiveResult(started.intent, shadowOf(checker).resultCode, shadowOf(checker).resultIntent)
        // Only the first mark was fixed, so teh remains in the paragraph.
        idleUntil {
            program.fragment.documentAdapter.viewModels.filterIsInstance<SEEditorTextViewModel>().firstOrNull()
                ?.text?.toString() == "I believe teh cat"
        }
        // The result code is checked only after the paragraph has changed.
        assertEquals(Activity.RESULT_OK, shadowOf(checker).resultCode)
    }

    @Test
    fun aParagraphWithNoMisspellingEndsTheCheckUnchanged() {
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to 302, "mdu" to "m"))
        NetworkServiceFactory.clearCaches()
        NetworkServiceFactory.setBaseUrl(program.fragment.editorKey.config, speller.url("/").toString())
        val paragraph = program.fragment.documentAdapter.viewModels.filterIsInstance<SEEditorTextViewModel>().first()
        paragraph.text = SpannableStringBuilder("I believe the cat")

        program.fragment.eventBus.post(ToolbarItemHolder(SpellCheckerToolbarItem()))
        idleUntil { shadowOf(program.editor).peekNextStartedActivityForResult() != null }
        val started = shadowOf(program.editor).nextStartedActivityForResult
        val checker = Robolectric.buildActivity(SpellCheckerActivity::class.java, started.intent).setup().get()

        // Nothing to mark: the screen says the check is complete, and its OK closes it with no result.
        idleUntil { checker.viewModel.spanList.value != null }
        // The test waits for the common dialog to appear, then expects exactly one of them.
        idleUntil { checker.supportFragmentManager.fragments.any { it is SECommonDialogFragment } }
        val dialog = checker.supportFragmentManager.fragments.filterIsInstance<SECommonDialogFragment>().single()
        assertEquals(checker.getString(com.navercorp.android.fennonia.commons.R.string.se_spell_check_complete_no_more),
            dialog.requireArguments().getString(SECommonDialogFragment.KEY_MESSAGE))
        dialog.requiredBinding.positiveBtn.performClick()
        idleUntil { checker.isFinishing }
        // The checker set no OK result before finishing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checker).resultCode)

        shadowOf(program.editor).receiveResult(started.intent, shadowOf(checker).resultCode, shadowOf(checker).resultIntent)
        // A single idle of the main looper is given before checking that the text is unchanged.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("I believe the cat", paragraph.text.toString())
    }

    private companion object {
        /**
         * recieve occurs in neither test's paragraph.
         */
        val FIXES = mapOf("beleive" to "believe", "teh" to "the", "recieve" to "receive")
    }
}
