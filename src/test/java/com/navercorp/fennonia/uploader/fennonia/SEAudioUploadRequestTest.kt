package com.navercorp.fennonia.uploader.fennonia

import android.net.Uri
import app.document.component.AudioComponent
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.hostConfiguration
import com.navercorp.android.smarteditor.network.apis.AudioUploadApi
import com.navercorp.fennonia.uploader.SEUploadController.RequestStatus
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A recorded sound attached to a document, uploaded through the editor's component uploader: a
 * session key from the editor platform, the file to the audio infra (local servers here), and the
 * component takes the audio id; the local copy is then deleted.
 */
@RunWith(RobolectricTestRunner::class)
class SEAudioUploadRequestTest {

    @get:Rule
    val server = LocalEditorPlatform(KEY, hostConfiguration("audioapp"))

    @Test
    fun aRecordedSoundTakesTheUploadedAudioId() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val editorApi = EditorApi(KEY)
        // The editor reads the service config when it opens; the upload then reads it from the cache.
        server.enqueue(MockResponse().setBody(
            """{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{},""" +
                """"infraInfo":{"audioInfra":{"serviceId":"a","partnerKey":"p","partnerId":"i","hmacKey":"hk"}}}"""
        ))
        editorApi.getServiceConfig(false)
        server.takeRequest()
        server.enqueue(MockResponse().setBody(
            """{"result":{"contentsId":"C1","contentsRight":{"userKey":"u","contentsKey":"k"},""" +
                """"contentsUploadUrl":"${server.url("/audio/upload")}"}}"""
        ))
        server.enqueue(MockResponse().setBody("""{"message":"ok","result":{"source":{"audioId":"AUD9"}}}"""))
        context.openFileOutput("rec.m4a", 0).use { it.write(ByteArray(16) { 7 }) }
        val audio = AudioComponent(fileName = "my rec.m4a").apply {
            _originUriString = Uri.fromFile(File(context.filesDir, "rec.m4a")).toString()
            _originalFileSize = 16L
            _copiedFileName = "rec.m4a"
        }
        val uploader = componentUploader {
            SEAudioUploadRequest(context, AudioUploadApi(KEY, editorApi), it as AudioComponent, null)
        }

        val status = uploader.uploadNow(audio)

        assertTrue(status is RequestStatus.Succeeded)
        assertEquals("AUD9", audio.audioId)
        assertFalse(File(context.filesDir, "rec.m4a").exists())
        assertEquals("/api/audioapp/v1/audio-uploader/session-key", server.takeRequest().requestUrl!!.encodedPath)
        val upload = server.takeRequest()
        assertEquals("/audio/upload", upload.requestUrl!!.encodedPath)
        // Signed with the audio infra's key.
        assertTrue(upload.requestUrl!!.queryParameter("md") != null)
        assertTrue(upload.body.readUtf8().contains("\"cpContentId\":\"C1\""))
    }

    private companion object {
        const val KEY = "audio-upload-test"
    }
}
