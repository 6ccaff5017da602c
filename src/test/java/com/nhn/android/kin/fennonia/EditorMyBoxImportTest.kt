/*
 * Opens the editor's gallery picker, taps its MyBox entry in the album list, hands back two remote
 * photos as the MyBox app's result, and checks that both end up as image components in the
 * document. The rule's server plays the platform. It counts each simpleUpload call, and the second
 * call is held on a latch until the test has found and saved the progress dialog. That keeps the
 * dialog on screen while it is captured. The dispatcher is set before the editor is built, and the
 * media store gets a photo before the picker opens, so the grid has a cell to wait for.
 */
package com.nhn.android.kin.fennonia

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.waitForCell
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.dialog.ImageAttachingProgressDialogFragment
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.MyBoxBaseResultContract
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorGalleryJobsTest.Companion.insertPhoto
import com.nhn.android.kin.fennonia.EditorGalleryJobsTest.Companion.openAlbumList
import com.nhn.android.kin.fennonia.EditorProgram.Companion.handBack
import com.nhn.android.kin.fennonia.EditorProgram.Companion.waitForNode
import com.nhn.android.kin.fennonia.EditorProgram.Companion.withText
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * MyBox photos picked from the picker's album list: the editor copies them to the photo infra (the local platform)
 * with its progress dialog up, and both land in the answer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.nhn.android.kin.fennonia.configure"])
class EditorMyBoxImportTest {

    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, config = null)

    @Test
    fun myBoxPhotosLandInTheAnswer() {
        EditorApi.cancelAll()
        val copies = AtomicInteger()
        // The second copy is answered once the progress dialog has been seen.
        val seen = CountDownLatch(1)
        server.serve(object : Dispatcher() {
            // Requests are told apart by encoded path. The service config points both the editor's
            // server host and the photo upload host back at this server, so every later call lands
            // here. Any other path gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/api/qkinand001/v1/service_config" -> MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},""" +
                    """"serviceInfo":{"isInHouse":true},"apiInfo":{},"infraInfo":{"photoInfra":{"imageDomain":"https://img.test","photoUploadHost":"${server.url("/infra")}"}}}""")
                "/api/qkinand001/v1/photo-uploader/session-key" -> MockResponse().setBody("""{"sessionKey":"sess"}""")
                "/infra/sess/simpleUpload/0" -> copies.incrementAndGet().let { n ->
                    if (n == 2) seen.await(20, TimeUnit.SECONDS)
                    MockResponse().setBody("<item><url>/2026/box$n.jpg</url><path>/2026</path><fileName>box$n.jpg</fileName>" +
                        "<fileSize>100</fileSize><width>40</width><height>30</height></item>")
                }
                else -> MockResponse().setResponseCode(404)
            }
        })
        EditorProgram.setUpMediaStore()
        // One photo in the Camera album, so the picker's grid has a cell for waitForCell.
        insertPhoto(1L, "Camera")
        val program = EditorProgram()
        val request = program.openGalleryPicker()
        Robolectric.buildActivity(GalleryPickerActivity::class.java, request).setup().use { controller ->
            val picker = controller.get()
            waitForCell(picker)
            openAlbumList(picker)
            val myBox = picker.getString(ExternalPicker.MYBOX_PHOTO.nameRes)
            // The MyBox entry is found by its label text and tapped through its click action.
            waitForNode(picker) { it.withText(myBox) }.config[SemanticsActions.OnClick].action!!.invoke()
            // The MyBox app hands back two photos.
            val started = program.awaitValue { shadowOf(picker).nextStartedActivityForResult }
            // The file list goes in as JSON under the contract's extra: two files, of sizes 5 and
            // 6.
            shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(MyBoxBaseResultContract.EXTRA_FILE_INFOS,
                """{"files":[{"fileUri":"https://box.test/a.jpg","fileSize":5},{"fileUri":"https://box.test/b.jpg","fileSize":6}]}"""))
            // Waits for the picker to finish, then gives its result to the editor for the picker's
            // request intent.
            handBack(picker, program.editor, request)
        }
        // Only non-null once the dialog fragment has a view, that is, once it has been shown.
        val progress = program.awaitValue {
            program.fragment.childFragmentManager.fragments.filterIsInstance<ImageAttachingProgressDialogFragment>().firstOrNull()?.view
        }
        EditorProgram.settle()
        Screen.save(progress, "mybox-progress")
        // Frees the held second upload.
        seen.countDown()

        val adapter = program.fragment.documentAdapter
        // Recomputed on each call: every adapter position is scanned for an image component.
        val images = { (0 until adapter.itemCount).mapNotNull { adapter.getViewModel(it)?.component as? ImageComponent } }
        program.await { images().size >= 2 }
        // Sorted, so the check does not depend on the order the two images take in the document.
        assertEquals(listOf("https://img.test/2026/box1.jpg", "https://img.test/2026/box2.jpg"), images().map { it.src }.sorted())
    }
}
