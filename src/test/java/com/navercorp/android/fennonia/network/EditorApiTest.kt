/*
 * Calls EditorApi against the local editor platform under the base path /platform/ and checks the
 * requests it sends and what it makes of the replies. The three cases are the og link preview, a
 * spelling check whose first answer is 403, and translation success and error. The token supplier
 * given to hostConfiguration records each refresh flag in tokens and hands out old-token or
 * fresh-token to match.
 */
package com.navercorp.android.fennonia.network

import app.fennonia.FennoNiaToken
import app.translate.TranslateResult
import com.navercorp.android.fennonia.network.apis.EditorApi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The editor platform calls of EditorApi, against a local server that the service key's base URL
 * points at.
 */
@RunWith(RobolectricTestRunner::class)
class EditorApiTest {

    /**
     * One entry per token request, true when a refresh was asked for.
     */
    private val tokens = mutableListOf<Boolean>()

    @get:Rule
    val server = LocalEditorPlatform(KEY, hostConfiguration("testapp") { refresh ->
        tokens += refresh
        FennoNiaToken(if (refresh) "fresh-token" else "old-token")
    }, "/platform/")

    @Test
    fun ogLinkPreviewIsFetchedWithTheAppCodeAndTheEditorToken() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"oglink":{"url":"https://a.example/p","isComplete":true,
               "summary":{"domain":"a.example","title":"A page"}},"oglinkSign":"s1"}"""))

        val preview = EditorApi(KEY).getOGLink("https://a.example/p")!!

        val request = server.takeRequest()
        // The base path /platform/ comes first, then api, the app code testapp, and the call's own
        // path.
        assertEquals("/platform/api/testapp/v1/oglink", request.requestUrl!!.encodedPath)
        assertEquals("https://a.example/p", request.requestUrl!!.queryParameter("url"))
        // The URL is signed with the default client's key: a time stamp and its HMAC.
        assertTrue(request.requestUrl!!.queryParameter("msgpad")!!.isNotEmpty())
        assertTrue(request.requestUrl!!.queryParameter("md")!!.isNotEmpty())
        assertEquals("old-token", request.getHeader("SE-Authorization"))
        assertTrue(request.getHeader("User-Agent")!!.contains("; ua; 1.0)"))
        assertEquals("A page", preview.oglink!!.summary!!.title)
        assertEquals("s1", preview.oglinkSign)
    }

    @Test
    fun aRejectedTokenIsRefreshedAndTheCallRetriedOnce() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(403))
        server.enqueue(MockResponse().setBody(
            """[{"errata":"teh","len":3,"offset":0,"suggests":[{"term":"the","desc":null,"type":1}]}]"""))

        val errata = EditorApi(KEY).requestSpellCheck("teh cat")

        // The first attempt carries the old token; after the 403, the retry carries the refreshed
        // one. The tokens list then shows exactly one normal request and one refreshing request.
        assertEquals("old-token", server.takeRequest().getHeader("SE-Authorization"))
        val retried = server.takeRequest()
        assertEquals("/platform/api/testapp/v2/speller/erratas", retried.requestUrl!!.encodedPath)
        assertEquals("fresh-token", retried.getHeader("SE-Authorization"))
        // The retry sends the same JSON body, with the text under query.
        assertEquals("""{"query":"teh cat"}""", retried.body.readUtf8())
        assertEquals(listOf(false, true), tokens)
        // The single erratum's filteredErrataSuggest holds the suggested term at its second
        // position.
        assertEquals("the", errata.single().filteredErrataSuggest.second.term)
    }

    @Test
    fun translationGivesTheTextOrTheServersErrorCode() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"message":{"result":{"srcLangType":"ko","translatedText":"Hello"}}}"""))
        server.enqueue(MockResponse().setResponseCode(400).setBody(
            """{"errorDetailMessage":"{\"errorCode\":\"N2MT05\"}"}"""))
        val api = EditorApi(KEY)

        val done = api.translate("ko", "en", "안녕") as TranslateResult.Success
        // A 400 reply with this error body makes translate return TranslateResult.Error carrying
        // IDENTICAL_LANGUAGES instead of throwing.
        val failed = api.translate("en", "en", "Hello") as TranslateResult.Error

        // Only the first, successful call's URL is inspected.
        val url = server.takeRequest().requestUrl!!
        assertEquals("/platform/api/testapp/v1/translate", url.encodedPath)
        assertEquals(listOf("ko", "en"), listOf(url.queryParameter("source"), url.queryParameter("target")))
        assertEquals("Hello", done.message!!.result!!.translatedText)
        assertEquals(TranslateResult.Error.IDENTICAL_LANGUAGES, failed.errorCode)
    }

    private companion object {
        const val KEY = "editor-api-test"
    }
}
