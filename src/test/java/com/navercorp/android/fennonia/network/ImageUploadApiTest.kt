/*
 * Checks the image upload call against a local server. The rule points the key's base URL at a
 * MockWebServer with the test host's configuration, and setUp signs in a fixed user. The test
 * queues one XML item reply and then calls uploadImageFile. It reads the recorded request back to
 * check the path built from the session key, the multipart image part and its form fields, and it
 * checks the stored item's URL and size parsed from the reply.
 */
package com.navercorp.android.fennonia.network

import com.navercorp.android.fennonia.network.apis.ImageUploadApi
import com.navercorp.android.fennonia.network.configuration.SEPhotoInfraConfigs
import environment.AccountInfo
import environment.AppEnvironment
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * A local image goes to the photo infra as one multipart upload, and the stored item comes back.
 */
@RunWith(RobolectricTestRunner::class)
class ImageUploadApiTest {

    /**
     * As a JUnit rule, the local platform starts before each test and shuts down after it, so
     * every test gets a fresh server with the service caches cleared.
     */
    @get:Rule
    val server = LocalEditorPlatform(KEY, hostConfiguration("upapp"))

    @Before
    fun setUp() {
        // The user id set here is what a session-key upload is expected to send as its userId
        // part.
        AppEnvironment.init(object : AccountInfo {
            override val userId = "uploader1"
            override val naverFullId = "uploader1"
            override val loginCookie = ""
        })
    }

    @Test
    fun aLocalImageIsUploadedAndTheStoredItemReturned() = runBlocking {
        // The reply is queued before the call because MockWebServer hands out queued responses in
        // order; its width 10 and height 20 are what the last assertion reads back.
        server.enqueue(MockResponse().setBody(
            "<item><url>/2026/photo.png</url><fileName>photo.png</fileName><fileSize>4</fileSize>" +
                "<width>10</width><height>20</height></item>"))
        val image = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

        val stored = ImageUploadApi(KEY).uploadImageFile(
            sessionKey = "sess",
            uploadHost = server.url("/infra").toString(),
            imageFile = image,
            authMethod = SEPhotoInfraConfigs.AuthMethod.SessionKey,
            queryArgs = mapOf("autorotate" to "false"),
        )

        val request = server.takeRequest()
        assertEquals("/infra/sess/simpleUpload/0", request.requestUrl!!.encodedPath)
        val body = request.body.readUtf8()
        assertTrue(body.contains("name=\"image\"; filename="))
        assertTrue(body.contains("Content-Type: image/png"))
        // Session-key uploads name the signed-in user; the caller's options win over the defaults.
        fun part(name: String) =
            body.split("--").first { it.contains("name=\"$name\"") }.substringAfter("\r\n\r\n").trim()
        assertEquals("uploader1", part("userId"))
        assertEquals("false", part("autorotate"))
        assertEquals("true", part("extractAnimatedCnt"))
        assertEquals("/2026/photo.png", stored.url)
        assertEquals(10 to 20, stored.width to stored.height)
    }

    private companion object {
        const val KEY = "image-upload-test"
    }
}
