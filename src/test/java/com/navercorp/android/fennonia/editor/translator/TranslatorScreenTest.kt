/*
 * Drives TranslatorActivity and TranslatorViewModel against the local editor platform, which
 * answers each translate call with a queued reply. The first two tests open the screen through
 * TranslatorResultContract's intent and read its state from the view model's uiState. The third
 * builds the view model directly and reads its one-shot events. Translation runs on the main
 * looper's scope while the reply arrives from the server's thread, so every step that waits for a
 * result goes through idleUntil.
 */
package com.navercorp.android.fennonia.editor.translator

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.translator.model.Language
import com.navercorp.android.fennonia.editor.translator.model.TranslatorAction
import com.navercorp.android.fennonia.editor.translator.model.TranslatorEvent
import com.navercorp.android.fennonia.editor.translator.repository.TranslatorRepository
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.hostConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The translator screen, opened as the editor's translator handler opens it: the selected text is
 * translated by the editor platform and handed back with the selection it replaces.
 */
@RunWith(RobolectricTestRunner::class)
class TranslatorScreenTest {

    private val key = EditorKey(config = "translator-screen-test")

    @get:Rule
    val server = LocalEditorPlatform(key.config, hostConfiguration("trapp"))

    /**
     * Builds a successful translate reply from ko to en carrying the given text. The text is
     * placed into the JSON as it is, so it must need no escaping.
     */
    private fun success(text: String) = MockResponse().setBody(
        """{"message":{"result":{"srcLangType":"ko","tarLangType":"en","translatedText":"$text"}}}""")

    /** Runs the main looper (the view model's scope) until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        // Each round advances the main looper by 50 ms and then sleeps 10 ms of real time, so work
        // on other threads, such as the server's reply, can land. If done still does not hold
        // after 10 seconds, check throws.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search in child order: returns the view itself when it is an EditText, else the
     * first match among a group's children, else null.
     */
    private fun View.findEditText(): EditText? = when (this) {
        is EditText -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findEditText() }
        else -> null
    }

    @Test
    fun selectedTextIsTranslatedAndHandedBack() {
        server.enqueue(success("Good morning"))
        val contract = TranslatorResultContract()
        // The result checked at the end echoes this param: its 4 and 9 come back as the result's
        // second and third fields, its 2 as the fourth, and the overflow flag stays false.
        val param = TranslatorResultContract.Param("좋은 아침", 100, 2, 4, 9, key, 20)
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), param)

        val controller = Robolectric.buildActivity(TranslatorActivity::class.java, intent).setup()
        val activity = controller.get()
        val viewModel = ViewModelProvider(activity)[TranslatorViewModel::class.java]

        // The selection stands in the source field, and is translated from its detected language.
        assertEquals("좋은 아침", activity.window.decorView.findEditText()!!.text.toString())
        idleUntil { viewModel.uiState.value.translatedText == "Good morning" }
        val request = server.takeRequest()
        // With no source language picked yet, the request asks for auto detection into en.
        assertEquals("auto", request.requestUrl!!.queryParameter("source"))
        assertEquals("en", request.requestUrl!!.queryParameter("target"))

        // Done finishes the activity, so the test waits for isFinishing before reading the result
        // code and intent.
        viewModel.onAction(TranslatorAction.ButtonAction.Done)
        idleUntil { activity.isFinishing }

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = contract.parseResult(shadow.resultCode, shadow.resultIntent)!!
        assertEquals(TranslatorResultContract.Result("Good morning", 4, 9, 2, false), result)
    }

    @Test
    fun choosingTheSourceLanguageTranslatesFromIt() {
        server.enqueue(success("Good morning"))
        // Two replies: one for the translation made on opening and one for the translation after
        // the picker's choice.
        server.enqueue(success("Good morning!"))
        val param = TranslatorResultContract.Param("좋은 아침", 100, 0, 0, 5, key, 5)
        val intent = TranslatorResultContract().createIntent(RuntimeEnvironment.getApplication(), param)
        val activity = Robolectric.buildActivity(TranslatorActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[TranslatorViewModel::class.java]
        idleUntil { viewModel.uiState.value.translatedText == "Good morning" }
        // Draining the opening request leaves the Korean retranslation as the next request taken
        // at the end.
        server.takeRequest()

        // The source language button opens the picker dialog; Korean is chosen.
        viewModel.onAction(TranslatorAction.SourceLanguageClick)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val picker = dialog.findViewById<NumberPicker>(EditorResources.EditorIds.languages)!!
        // The picker's value is an index into its displayed names, so Korean's name is looked up
        // among them.
        picker.value = picker.displayedValues.indexOf(activity.getString(Language.Korean.nameRes))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        idleUntil { viewModel.uiState.value.translatedText == "Good morning!" }
        assertEquals(Language.Korean, viewModel.uiState.value.source)
        assertEquals("ko", server.takeRequest().requestUrl!!.queryParameter("source"))
    }

    @Test
    fun translationLongerThanTheComponentLimitIsCutAfterConfirmation() {
        server.enqueue(success("Good morning to you"))
        // 20 characters stand in the component, 5 of them selected, of at most 25: 10 remain free
        // for the translation.
        val param = TranslatorResultContract.Param("좋은 아침", 25, 0, 0, 5, key, 20)
        // Built without an activity, so the outcome arrives only as an event on the view model's
        // event flow.
        val viewModel = TranslatorViewModel(param, TranslatorRepository(key))
        idleUntil { viewModel.uiState.value.translatedText == "Good morning to you" }

        var event: TranslatorEvent? = null
        // Collection starts on the main dispatcher before Done is sent and completes with the
        // first event; idleUntil runs the looper until that event is set.
        CoroutineScope(Dispatchers.Main).launch { event = viewModel.event.first() }
        viewModel.onAction(TranslatorAction.ButtonAction.Done)
        idleUntil { event != null }
        val dialog = event as TranslatorEvent.ShowOverflowDialog

        // Cleared and collected again, so the second wait sees only the event that follows the
        // dialog's OK.
        event = null
        CoroutineScope(Dispatchers.Main).launch { event = viewModel.event.first() }
        dialog.onOkClick()
        idleUntil { event != null }
        val result = (event as TranslatorEvent.Finish).result!!
        // Cut to the 10 free characters: Good morni is the first 10 characters of Good morning to
        // you.
        assertEquals("Good morni", result.translatedText)
        assertTrue(result.resultOverflowed)
    }
}
