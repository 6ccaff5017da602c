/*
 * Uploads an image that has only a remote path, using a real image request and a local server.
 * Three replies are queued in the order the requests are sent. The first is the service config,
 * which points both the editor host and the photo upload host at the server and sets the image
 * domain. The second is a session key, and the third is the XML item that describes the copied
 * file. The test checks what the component takes from that item. It also checks that the copy
 * request carries the session key in its path and the remote address in its form body.
 */
package com.navercorp.fennonia.uploader.fennonia

import app.document.component.ImageComponent
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.apis.ImageUploadApi
import com.navercorp.android.fennonia.network.configuration.SEPhotoInfraConfigs
import com.navercorp.android.fennonia.network.hostConfiguration
import com.navercorp.fennonia.uploader.SEUploadController.RequestStatus
import environment.AccountInfo
import environment.AppEnvironment
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An image already on the web, uploaded through the editor's component uploader: the photo infra
 * (a local server here) copies it, and the component takes the copy's file, size and address.
 */
@RunWith(RobolectricTestRunner::class)
class SEImageUploadRequestTest {

    @get:Rule
    val server = LocalEditorPlatform(KEY, hostConfiguration("imgcopy"))

    @Test
    fun aRemoteImageTakesTheCopiedFile() = runBlocking {
        // Sets up a signed-in account before the upload runs.
        AppEnvironment.init(object : AccountInfo {
            override val userId = "uploader1"
            override val naverFullId = "uploader1"
            override val loginCookie = ""
        })
        // photoUploadHost is the server under /infra, which is why the copy path checked below
        // starts with /infra.
        server.enqueue(MockResponse().setBody(
            """{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{},""" +
                """"infraInfo":{"photoInfra":{"imageDomain":"https://img.test","photoUploadHost":"${server.url("/infra")}"}}}"""
        ))
        // The key sess shows up as a path segment of the copy request.
        server.enqueue(MockResponse().setBody("""{"sessionKey":"sess"}"""))
        server.enqueue(MockResponse().setBody(
            "<item><url>/2026/cat.gif</url><path>/2026</path><fileName>cat.gif</fileName><fileSize>9</fileSize>" +
                "<width>800</width><height>600</height><animatedCnt>1</animatedCnt></item>"))
        // Only a remote path is set, with no local file, so the upload asks the infra to copy from
        // that address.
        val image = ImageComponent().apply { _remotePath = "https://web.test/cat.gif" }
        val uploader = componentUploader {
            // contentModeProvider gives normal below 700 and fit otherwise, so the 800-pixel-wide
            // copy gets fit.
            SEImageUploadRequest(
                context = RuntimeEnvironment.getApplication(),
                configs = SEPhotoInfraConfigs.defaults,
                customQuery = null,
                item = it as ImageComponent,
                uploadApi = ImageUploadApi(KEY),
                contentModeProvider = { width -> if (width < 700) "normal" else "fit" },
                callback = null,
            )
        }

        val status = uploader.uploadNow(image)

        assertTrue(status is RequestStatus.Succeeded)
        // path is the item's url as given.
        assertEquals("/2026/cat.gif", image.path)
        // src is the config's imageDomain followed by the item's url.
        assertEquals("https://img.test/2026/cat.gif", image.src)
        assertEquals(800 to 600, image.width to image.height)
        assertEquals("fit", image.contentMode)
        // A GIF name counts as animated even with one frame.
        assertEquals("animated", image.format)
        // The first two requests taken are the config and the session key; the third is the copy.
        server.takeRequest()
        server.takeRequest()
        val copy = server.takeRequest()
        assertEquals("/infra/sess/simpleUpload/0", copy.requestUrl!!.encodedPath)
        // The form body carries the remote address URL-encoded under copyurl.
        assertTrue(copy.body.readUtf8().contains("copyurl=https%3A%2F%2Fweb.test%2Fcat.gif"))
    }

    private companion object {
        const val KEY = "image-copy-test"
    }
}
