/*
 * Tests SETemplateRepository against a LocalEditorPlatform rule for the key's config. setUp signs
 * in writer1 and enqueues the service config, whose apiInfo points each template call at a path
 * under /tpl on the same server. Each repository call makes two requests in order, the config read
 * and then the template call, and the tests take them in that order. The addMyTemplate tests check
 * how a 400 reply becomes an error. A JSON body with a known errorCode gives the typed error, and
 * a body that is not JSON keeps the HttpException.
 */
package com.navercorp.android.fennonia.editor.template

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.template.model.AddMyTemplateOverContentsLengthError
import com.navercorp.android.fennonia.editor.template.model.SETemplateRepository
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.hostConfiguration
import environment.AccountInfo
import environment.AppEnvironment
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * The template picker's data: the service config names each template URL, and the lists and my
 * templates are read and written there for the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
class SETemplateRepositoryTest {

    private val key = EditorKey(config = "template-test")

    @get:Rule
    val server = LocalEditorPlatform(key.config, hostConfiguration("tplapp"))

    @Before
    fun setUp() {
        EditorApi.cancelAll()
        // The signed-in user's id is the userId that addMyTemplate sends.
        AppEnvironment.init(object : AccountInfo {
            override val userId = "writer1"
            override val naverFullId = "writer1"
            override val loginCookie = ""
        })
        val base = server.url("/tpl").toString()
        // This reply is queued first because the config is read before any template call.
        server.enqueue(MockResponse().setBody(
            """{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{},
               "apiInfo":{"fetchRecommendedTemplates":"$base/recommended","fetchMyTemplates":"$base/my",
               "addMyTemplate":"$base/my/add"}}"""))
    }

    @After
    fun tearDown() {
        EditorApi.cancelAll()
    }

    @Test
    fun recommendedTemplatesArePagedFromTheConfiguredUrl() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"items":[{"templateNo":7,"title":"Trip","thumbnailUrl":"t.png","categoryName":"life",
               "categoryColor":"#ff0000","previewUrl":"p"}],"totalCount":1,"totalPage":1,"page":1,"size":50}"""))

        val page = SETemplateRepository(key).fetchRecommendedTemplates(page = 1)

        // The config path carries the host configuration's app id, tplapp.
        assertEquals("/api/tplapp/v1/service_config", server.takeRequest().requestUrl!!.encodedPath)
        val list = server.takeRequest().requestUrl!!
        assertEquals("/tpl/recommended", list.encodedPath)
        // Recommended templates are requested in pages of 50.
        assertEquals("50", list.queryParameter("size"))
        assertEquals(7L, page.itemsNonNull.single().templateNo)
        // "#ff0000" becomes opaque red, 0xffff0000 as a signed Int.
        assertEquals(0xffff0000.toInt(), page.itemsNonNull.single().categoryColorInt)
    }

    @Test
    fun aTooLongDocumentIsRefusedAsMyTemplate() {
        // This is the reply to the add call, queued after the config reply from setUp.
        server.enqueue(MockResponse().setResponseCode(400).setBody(
            """{"errorCode":"over_max_contents_length","errorMessage":"too long"}"""))

        val error = assertThrows(AddMyTemplateOverContentsLengthError::class.java) {
            runBlocking { SETemplateRepository(key).addMyTemplate("""{"a":1}""") }
        }

        // This first request is the service config read.
        server.takeRequest()
        val add = server.takeRequest()
        // The JSON is wrapped as {"document":...} and sent form-encoded with the user id, so the
        // percent-encoded value is {"document":{"a":1}}.
        assertEquals("userId=writer1&documentModel=%7B%22document%22%3A%7B%22a%22%3A1%7D%7D", add.body.readUtf8())
        // The reply's errorMessage becomes the error's message.
        assertEquals("too long", error.message)
    }

    @Test
    fun anErrorPageThatIsNotJsonKeepsTheHttpError() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("<html>Bad Request</html>"))

        // With a body that is not JSON, the 400 surfaces as Retrofit's HttpException.
        assertThrows(HttpException::class.java) {
            runBlocking { SETemplateRepository(key).addMyTemplate("""{"a":1}""") }
        }
    }
}
