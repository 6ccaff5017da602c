package com.navercorp.android.fennonia.editor.videometa

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.composeRoot
import com.nhn.android.kin.fennonia.EditorGalleryTest
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import gallery.binding.SeGpMediaVideoItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.fennonia.gallerypicker.ui.R as GalleryResources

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

    /** Frames of the main looper until [find] gives a node of the screen's Compose root (the screen lays itself out). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun waitForNode(activity: Activity, find: (List<SemanticsNode>) -> SemanticsNode?): SemanticsNode {
        val root = composeRoot(activity.window.decorView)!!
        var node: SemanticsNode? = null
        repeat(300) {
            if (node == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                root.measureAndLayoutForTest()
                node = find(root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true))
                Thread.sleep(10)
            }
        }
        return node!!
    }

    private fun List<SemanticsNode>.withText(text: String) =
        firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    @Test
    fun aPickedVideoGoesThroughTheMetaScreenIntoTheDocument() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.ACCESS_MEDIA_LOCATION)
        Robolectric.setupContentProvider(GalleryLoaderTest.MediaTable::class.java, MediaStore.AUTHORITY)
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put(FileColumns._ID, 5L)
            put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_VIDEO)
            put(FileColumns.DISPLAY_NAME, clip.name)
            put(FileColumns.DATA, clip.path)
            put(FileColumns.WIDTH, 320)
            put(FileColumns.HEIGHT, 240)
            put(FileColumns.SIZE, clip.length())
            put(FileColumns.DURATION, 5000L)
            put(FileColumns.DATE_ADDED, 100L)
            put(FileColumns.BUCKET_ID, 1L)
        })
        server.serve(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/api/qkinand001/v1/service_config" -> MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},""" +
                    """"serviceInfo":{"isInHouse":true},"apiInfo":{},"infraInfo":{"videoInfra":{"serviceId":"vid","nexusHost":"${server.url("/nexus")}"}}}""")
                // The video's upload token is still on its way.
                else -> MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
            }
        })
        val program = EditorProgram()
        EditorGalleryTest.clickGalleryButton(program)
        val pickerIntent = shadowOf(program.editor).nextStartedActivityForResult.intent

        Robolectric.buildActivity(GalleryPickerActivity::class.java, pickerIntent).setup().use { picker ->
            val activity = picker.get()
            val attach = app.getString(CommonResources.string.gp_common_attach)
            var cell: SeGpMediaVideoItemBinding? = null
            waitForNode(activity) {
                cell = activity.findViewById<RecyclerView>(GalleryResources.id.items)?.getChildAt(0)?.let(DataBindingUtil::getBinding)
                it.firstOrNull().takeIf { cell != null }
            }
            cell!!.includedItem.checkboxFrame.performClick()
            waitForNode(activity) { it.withText(attach) }.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.isFinishing)
            shadowOf(program.editor).receiveResult(pickerIntent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        }

        var metaIntent = shadowOf(program.editor).nextStartedActivityForResult
        program.await { metaIntent = metaIntent ?: shadowOf(program.editor).nextStartedActivityForResult; metaIntent != null }
        assertEquals(VideoMetaActivity::class.java.name, metaIntent!!.intent.component!!.className)
        Robolectric.buildActivity(VideoMetaActivity::class.java, metaIntent!!.intent).setup().use { screen ->
            val meta = screen.get()
            // Once the screen shows its one video uploading, the user is done.
            waitForNode(meta) { nodes -> nodes.withText("0 / 1")?.let { nodes.withText(meta.getString(R.string.se_btn_gnb_complete)) } }
                .config[SemanticsActions.OnClick].action!!.invoke()
            val deadline = System.currentTimeMillis() + 10_000
            while (!meta.isFinishing && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue(meta.isFinishing)
            shadowOf(program.editor).receiveResult(metaIntent!!.intent, shadowOf(meta).resultCode, shadowOf(meta).resultIntent)
        }

        val adapter = program.fragment.documentAdapter
        val videos = { (0 until adapter.itemCount).mapNotNull { adapter.getViewModel(it)?.component as? VideoComponent } }
        program.await { videos().isNotEmpty() }
        assertEquals(listOf(clip.path), videos().map { it._localPath })
    }
}
