/*
 * Runs the editor from picking two of three gallery photos through to publishing, against a local
 * editor platform whose dispatcher answers the service config, session key and upload requests.
 * Media permissions, a media table provider and an online network are set up before the editor
 * opens, and a stub answers the editorToken request on the "kin/smart_editor" channel. The
 * header's own Flutter engine then receives publish and captures the registerAnswer payload, whose
 * image addresses are checked. After published, the editor's result is handed back to the
 * showEditor caller.
 */
package com.nhn.android.kin.fennonia

import android.Manifest
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.MediaStore
import app.document.component.TextComponent
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.insertPhoto
import com.nhn.android.kin.fennonia.EditorGalleryTest.Companion.pickImages
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import io.flutter.embedding.engine.FlutterSide
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.atomic.AtomicInteger

/**
 * Two pictures from the gallery, then the header's publish: the editor uploads both to the photo infra (the local
 * platform, which kin's own configuration reaches through the service key's base URL), Flutter's registerAnswer gets
 * the document with the uploaded addresses, and once it is published the showEditor call answers published.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.nhn.android.kin.fennonia.configure"])
class EditorGalleryPublishTest {

    /**
     * JUnit starts and stops this server around the test; its url() supplies the addresses the
     * service config response points back at.
     */
    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, config = null)

    @Test
    fun twoPickedImagesAreUploadedAndPublishedWithTheirAddresses() {
        val app = RuntimeEnvironment.getApplication()
        // Granting these lets the picker read the media store without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.ACCESS_MEDIA_LOCATION)
        // Registers the media table under MediaStore.AUTHORITY, so the rows insertPhoto adds are
        // the ones the picker queries.
        Robolectric.setupContentProvider(GalleryLoaderTest.MediaTable::class.java, MediaStore.AUTHORITY)
        // Three photos, so leaving one out still yields exactly the two images checked at the end.
        listOf(1L, 2L, 3L).forEach { insertPhoto(it) }
        // A phone that is online (kin publishes only then).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network gets the internet capability, which the online check needs.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Clears pending editor API calls before this test's dispatcher is installed.
        EditorApi.cancelAll()
        // Each upload takes the next number: the first answers up1.jpg and the second up2.jpg. The
        // final check compares them as a set, so upload order does not matter.
        val uploads = AtomicInteger()
        server.serve(object : Dispatcher() {
            // Requests are routed by encoded path only; both the editor server host and the photo
            // upload host point back at this server, and any other path answers 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/api/qkinand001/v1/service_config" -> MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},""" +
                    """"serviceInfo":{"isInHouse":true},"apiInfo":{},"infraInfo":{"photoInfra":{"imageDomain":"https://img.test","photoUploadHost":"${server.url("/infra")}"}}}""")
                "/api/qkinand001/v1/photo-uploader/session-key" -> MockResponse().setBody("""{"sessionKey":"sess"}""")
                "/infra/sess/simpleUpload/0" -> uploads.incrementAndGet().let { n ->
                    MockResponse().setBody("<item><url>/2026/up$n.jpg</url><path>/2026</path><fileName>up$n.jpg</fileName>" +
                        "<fileSize>100</fileSize><width>40</width><height>30</height></item>")
                }
                else -> MockResponse().setResponseCode(404)
            }
        })
        // kin publishes an answer only with some text: a draft of one paragraph, then the pictures.
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to 99, "mdu" to "m", "draftJson" to DRAFT))
        // Only editorToken is answered, with a token JSON; any other method on this channel is
        // reported as not implemented.
        program.flutter.setMethodCallHandler("kin/smart_editor") { call, result ->
            if (call.method == "editorToken") result.success("""{"token":"tk","willExpiredAt":"2099-01-01T00:00:00.000Z","expiredSec":3600,"userId":"u"}""")
            else result.notImplemented()
        }
        // Waits until the draft's text component is in the document before picking images.
        awaitMain { program.fragment.documentAdapter.repository.components.any { it is TextComponent } }
        // Picks with photo 2 left out, which with three inserted gives the two images checked
        // below.
        pickImages(program, leaveOut = 2L)

        // The header's publish button; Flutter registers the answer, then tells the screen it is published.
        val gnb = program.editor.supportFragmentManager.fragments.filterIsInstance<EditorGnbFragment>().single()
        // The header fragment runs its own Flutter engine, so its channel is reached through that
        // engine and not through program.flutter.
        val header = FlutterSide.of(gnb.flutterEngine!!)
        var answer: String? = null
        // Every call on this channel is answered with success, so the header's flow never waits;
        // only registerAnswer's "answer" argument is kept.
        header.setMethodCallHandler("se_flutter_view") { call, result ->
            if (call.method == "registerAnswer") answer = call.argument<String>("answer")
            result.success(null)
        }
        header.invokeMethod("se_flutter_view", "publish", null)
        // Uploads post back to the main looper, so the answer appears only while it is idled.
        awaitMain { answer != null }

        // documentJson is itself a JSON string inside the answer object, hence the second parse.
        val document = JsonParser.parseString(JsonParser.parseString(answer).asJsonObject["documentJson"].asString)
        val images = document.asJsonObject["document"].asJsonObject["components"].asJsonArray.map { it.asJsonObject }
            .filter { it["@ctype"].asString == "image" }
        assertEquals(setOf("https://img.test/2026/up1.jpg", "https://img.test/2026/up2.jpg"), images.map { it["src"].asString }.toSet())

        header.invokeMethod("se_flutter_view", "published", null)
        // The editor's result is read from its shadow, because it finishes with setResult on
        // published.
        val closed = shadowOf(program.editor)
        // Delivering the result code and intent fills in program.result, the answer of the
        // showEditor call.
        program.deliver(closed.resultCode, closed.resultIntent)
        assertEquals(Activity.RESULT_OK, closed.resultCode)
        // dirId 7 and docId 99 come back unchanged from the arguments the editor was opened with,
        // next to isPublished true.
        assertEquals(mapOf("isPublished" to true, "dirId" to 7, "docId" to 99), program.result.result)
    }

    private companion object {
        /**
         * A draft with one text component holding a single paragraph gives the answer text, which
         * kin needs before it will publish.
         */
        const val DRAFT = """{"document":{"version":"2.8.8","theme":"default","language":"ko-KR","components":[
            {"@ctype":"text","id":"SE-1","layout":"default","value":[
              {"@ctype":"paragraph","id":"SE-2","nodes":[{"@ctype":"textNode","id":"SE-3","value":"우리 고양이"}]}]}]}}"""
    }

    /** Runs the main looper until the condition holds (the uploads post back to it). */
    private fun awaitMain(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        // Polls every 50 ms and idles the main looper each round; on timeout it just returns,
        // leaving the next assertion to fail.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }
}
