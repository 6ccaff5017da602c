/*
 * Checks TranslatorRepository when it is asked to translate between two equal languages. The first
 * call goes out with source and target both en. Its 400 reply is followed by a second call from ko
 * to en, and the second reply's text is the result that comes back.
 */
package com.navercorp.android.fennonia.editor.translator

import app.translate.TranslateResult
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.translator.model.Language
import com.navercorp.android.fennonia.editor.translator.repository.TranslatorRepository
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.hostConfiguration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The translator screen's repository: a text whose language equals the target is translated
 * again from the paired language.
 */
@RunWith(RobolectricTestRunner::class)
class TranslatorRepositoryTest {

    private val key = EditorKey(config = "translator-test")

    @get:Rule
    val server = LocalEditorPlatform(key.config, hostConfiguration("trapp"))

    @Test
    fun identicalLanguagesAreRetriedFromThePairedLanguage() = runBlocking {
        // The first reply is a 400 whose nested error body the repository has to recognise before
        // it retries.
        server.enqueue(MockResponse().setResponseCode(400).setBody(
            """{"errorDetailMessage":"{\"errorCode\":\"N2MT05\"}"}"""))
        server.enqueue(MockResponse().setBody(
            """{"message":{"result":{"srcLangType":"ko","translatedText":"Good morning"}}}"""))

        val result = TranslatorRepository(key).translate("좋은 아침", Language.English.code, Language.English.code)

        val first = server.takeRequest()
        assertEquals("en", first.requestUrl!!.queryParameter("source"))
        // The text travels as the raw request body, not as a query parameter.
        assertEquals("좋은 아침", first.body.readUtf8())
        val retry = server.takeRequest().requestUrl!!
        assertEquals(listOf("ko", "en"), listOf(retry.queryParameter("source"), retry.queryParameter("target")))
        assertEquals("Good morning", (result as TranslateResult.Success).message!!.result!!.translatedText)
    }
}
