/*
 * Uploads a video from a drive path through the component uploader, using a real video request and
 * a local server. The success test queues a reply with a video id, size, play time and thumbnail.
 * It checks that the component takes them, and that the request went to the proxy attach path with
 * the file's name and the service id as routing key. The refusal test queues isSuccess false. It
 * expects a ServerIssue failure, with the video id left empty.
 */
package com.navercorp.fennonia.uploader.fennonia

import app.document.component.VideoComponent
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.apis.VideoUploadApi
import com.navercorp.android.fennonia.network.hostConfiguration
import com.navercorp.android.smarteditor.network.apis.NDriveApi
import com.navercorp.fennonia.uploader.SEUploadController.RequestStatus
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A video picked from MYBOX, uploaded through the editor's component uploader: the editor platform
 * copies it into the video infra (a local server here) and the component takes the copy's video.
 */
@RunWith(RobolectricTestRunner::class)
class SEVideoUploadRequestTest {

    /**
     * The serviceId vidsvc is what the request is expected to send as apigw-routing-key.
     */
    @get:Rule
    val server = LocalEditorPlatform(KEY, hostConfiguration("vidapp", serviceId = "vidsvc"))

    /**
     * Built once per test instance; JUnit makes a new instance for each test, so the two tests do
     * not share an uploader.
     */
    private val uploader = componentUploader {
        // targetFolder matches the service id and the time range runs from 0 to 0.
        // contentModeProvider gives fit for widths of 700 or more, so the 1280-wide video gets
        // fit.
        SEVideoUploadRequest(
            component = it as VideoComponent,
            videoUploadApi = VideoUploadApi(KEY),
            nDriveApi = NDriveApi(KEY),
            targetFolder = "vidsvc",
            timeRangeStart = 0L,
            timeRangeEnd = 0L,
            contentModeProvider = { width -> if (width < 700) "normal" else "fit" },
            callback = null,
        )
    }

    private fun upload(video: VideoComponent) = runBlocking { uploader.uploadNow(video) }

    @Test
    fun aMyboxVideoTakesTheCopiedVideo() {
        server.enqueue(MockResponse().setBody(
            """{"isSuccess":true,"result":{"videoThumbnailFullPath":"https://thumb.test/v.jpg",""" +
                """"videoInfo":{"videoId":"V123","width":1280,"height":720,"videoPlayTime":12.5}}}"""
        ))
        // The file name sent to the server is the last segment of the orgresource query, clip.mp4.
        val video = VideoComponent().apply { _NdrivePath = "https://mybox.test/get?orgresource=/videos/clip.mp4" }

        val status = upload(video)

        assertTrue(status is RequestStatus.Succeeded)
        assertEquals("V123", video.vid)
        assertEquals(1280 to 720, video.width to video.height)
        // A delta of zero means the play time must be exactly 12.5.
        assertEquals(12.5, video.playTime!!, 0.0)
        assertEquals("https://thumb.test/v.jpg", video.thumbnail.src)
        assertEquals("fit", video.contentMode)
        // The copy request is the only one the server received.
        val request = server.takeRequest().requestUrl!!
        assertEquals("/proxy-attach-ncloud-video", request.encodedPath)
        assertEquals("clip.mp4", request.queryParameter("fileName"))
        assertEquals("vidsvc", request.queryParameter("apigw-routing-key"))
    }

    @Test
    fun aCopyTheServerRefusesIsAServerIssue() {
        server.enqueue(MockResponse().setBody("""{"isSuccess":false}"""))
        val video = VideoComponent().apply { _NdrivePath = "https://mybox.test/get?orgresource=/videos/clip.mp4" }

        val status = upload(video)

        assertTrue(status is RequestStatus.Failure)
        val error = (status as RequestStatus.Failure).cause as SEComponentUploadException
        assertEquals(SEComponentUploadException.UploadErrorCase.ServerIssue, error.errorCase)
        // A refused copy leaves vid empty.
        assertEquals("", video.vid)
    }

    private companion object {
        const val KEY = "video-upload-test"
    }
}
