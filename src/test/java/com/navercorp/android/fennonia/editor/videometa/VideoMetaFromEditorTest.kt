package com.navercorp.android.fennonia.editor.videometa

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.EditorProgram.Companion.checkVideoCell
import com.nhn.android.kin.fennonia.EditorProgram.Companion.handBack
import com.nhn.android.kin.fennonia.EditorProgram.Companion.waitForNode
import com.nhn.android.kin.fennonia.EditorProgram.Companion.withText
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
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
import com.navercorp.android.fennonia.commons.R as CommonResources

/**
 * A video picked from the editor's gallery: kin's document rules upload at once, so the picked video goes through the
 * video meta screen first, and its "done" puts the video into the document.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The picker's Compose grid needs a sandbox of its own (see GalleryPickerActivityTest).
@Config(instrumentedPackages = ["com.nhn.android.kin.fennonia.configure"])
class VideoMetaFromEditorTest {
    private val app = RuntimeEnvironment.getApplication()

    // The editor platform: its service config, and a video upload that has not finished when the user is done.
    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, config = null)

    @Test
    fun aPickedVideoGoesThroughTheMetaScreenIntoTheDocument() {
        EditorProgram.setUpMediaStore()
        val clip = EditorProgram.insertClip()
        server.serve(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/api/qkinand001/v1/service_config" -> MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},""" +
                    """"serviceInfo":{"isInHouse":true},"apiInfo":{},"infraInfo":{"videoInfra":{"serviceId":"vid","nexusHost":"${server.url("/nexus")}"}}}""")
                // The video's upload token is still on its way.
                else -> MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
            }
        })
        val program = EditorProgram()
        val pickerIntent = program.openGalleryPicker()

        Robolectric.buildActivity(GalleryPickerActivity::class.java, pickerIntent).setup().use { picker ->
            val activity = picker.get()
            val attach = app.getString(CommonResources.string.gp_common_attach)
            checkVideoCell(activity)
            waitForNode(activity) { it.withText(attach) }.config[SemanticsActions.OnClick].action!!.invoke()
            handBack(activity, program.editor, pickerIntent)
        }

        var metaIntent = shadowOf(program.editor).nextStartedActivityForResult
        program.await { metaIntent = metaIntent ?: shadowOf(program.editor).nextStartedActivityForResult; metaIntent != null }
        assertEquals(VideoMetaActivity::class.java.name, metaIntent!!.intent.component!!.className)
        Robolectric.buildActivity(VideoMetaActivity::class.java, metaIntent!!.intent).setup().use { screen ->
            val meta = screen.get()
            // Once the screen shows its one video uploading, the user is done.
            val done = waitForNode(meta) { nodes -> nodes.withText("0 / 1")?.let { nodes.withText(meta.getString(R.string.se_btn_gnb_complete)) } }
            // The fields' labels read on the screen's background (the window's pixel at the row's start).
            val shot = BitmapFactory.decodeFile(Screen.save(meta.window.decorView, "video-meta").path)
            for (label in listOf(CommonResources.string.se_text_mediameta_subject, CommonResources.string.se_text_mediameta_content, R.string.se_videometa_tag_title)) {
                val node = waitForNode(meta) { it.withText(meta.getString(label)) }
                val layout = mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()
                Screen.assertContrast(layout.layoutInput.style.color.toArgb(), shot.getPixel(1, node.boundsInWindow.center.y.toInt()), meta.getString(label))
            }
            done.config[SemanticsActions.OnClick].action!!.invoke()
            handBack(meta, program.editor, metaIntent!!.intent)
        }

        assertEquals(listOf(clip.path), program.awaitComponents<VideoComponent>().map { it._localPath })
    }
}
