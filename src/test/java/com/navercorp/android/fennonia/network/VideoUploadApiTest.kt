/*
 * Checks VideoUploadApi's header poll against a local server. Each test gets a fresh 16-byte temp
 * file from setUp, which tearDown deletes. One test queues a files-API reply whose VideoHeader
 * entry is DONE and reads its width and height back. The other deletes the file first and expects
 * FileNotFoundException.
 */
package com.navercorp.android.fennonia.network

import com.navercorp.android.fennonia.network.apis.VideoUploadApi
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The video uploader's calls to the video infra, on a local server: the converted video's header
 * is polled from the infra's files API.
 */
@RunWith(RobolectricTestRunner::class)
class VideoUploadApiTest {

    @get:Rule
    val server = LocalEditorPlatform(KEY, hostConfiguration("vidapp", serviceId = "vidsvc"))
    private lateinit var video: File

    @Before
    fun setUp() {
        video = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(16)) }
    }

    @After
    fun tearDown() {
        video.delete()
    }

    @Test
    fun aConvertedVideosHeaderComesBackFromThePoll() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"codeName":"OK","message":"","errors":[],"data":{"video":[{"type":"VideoHeader","status":"DONE","errors":[],
              "data":[{"width":1920,"height":1080,"duration":12.5,"videoCodec":"h264","fileSize":16}]}]}}"""))

        // The upload host is the server's /warp path, so the call posts to /warp/api/v1/files with
        // the video id v1 written into the request body.
        val header = VideoUploadApi(KEY).getUploadedVideoHeader(server.url("/warp").toString(), "v1", video)

        val request = server.takeRequest()
        assertEquals("/warp/api/v1/files", request.requestUrl!!.encodedPath)
        assertTrue(request.body.readUtf8().contains("video(id : \\\"v1\\\""))
        assertEquals(listOf(1920, 1080), listOf(header.width, header.height))
    }

    @Test(expected = FileNotFoundException::class)
    fun aDeletedVideoEndsThePollWithoutARequest() = runBlocking<Unit> {
        video.delete()

        VideoUploadApi(KEY).getUploadedVideoHeader(server.url("/warp").toString(), "v1", video)
    }

    private companion object {
        const val KEY = "video-test"
    }
}
