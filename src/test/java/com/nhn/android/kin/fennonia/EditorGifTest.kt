package com.nhn.android.kin.fennonia

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.document.component.ImageComponent
import gallery.binding.GifImageItemBinding
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoaderTest
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.composeRoot
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.insertPhoto
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.waitForCell
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerActivity
import com.navercorp.fennonia.gifeditor.SEGifEditorActivity
import com.navercorp.fennonia.gifeditor.SEGifEditorContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The picker's GIF item, as kin's picker offers it: the GIF picker lists the pictures, two chosen ones go to the GIF
 * editor, and the GIF it makes comes back through both pickers into the document.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The picker's Compose grid needs a sandbox of its own (see GalleryPickerActivityTest).
@Config(instrumentedPackages = ["com.nhn.android.kin.fennonia.configure"], shadows = [EditorCameraTest.DeviceMediaScanner::class])
class EditorGifTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Frames of the main looper until [find] gives a node of the screen's Compose root. */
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

    @Test
    fun aGifMadeFromTwoPicturesIsAddedToTheDocument() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.ACCESS_MEDIA_LOCATION)
        Robolectric.setupContentProvider(GalleryLoaderTest.MediaTable::class.java, MediaStore.AUTHORITY)
        val photos = listOf(1L, 2L).map { insertPhoto(it).path }
        val program = EditorProgram()
        EditorGalleryTest.clickGalleryButton(program)
        val pickerIntent = shadowOf(program.editor).nextStartedActivityForResult.intent

        Robolectric.buildActivity(GalleryPickerActivity::class.java, pickerIntent).setup().use { picker ->
            val activity = picker.get()
            waitForCell(activity)
            // The menu row: library, photo, video, GIF (kin's rules offer both cameras and the GIF picker).
            composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .filter { SemanticsActions.OnClick in it.config }
                .groupBy { it.boundsInRoot.top }.values.single { it.size == 4 }
                .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            val gifPickerIntent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(GifPickerActivity::class.java.name, gifPickerIntent.component!!.className)

            Robolectric.buildActivity(GifPickerActivity::class.java, gifPickerIntent).setup().use { gifPicker ->
                val gif = gifPicker.get()
                var cells: List<GifImageItemBinding> = emptyList()
                waitForNode(gif) { nodes ->
                    val grid = gif.findViewById<RecyclerView>(GalleryResources.id.items)
                    cells = grid?.let { (0 until it.childCount).mapNotNull { i -> DataBindingUtil.getBinding<ViewDataBinding>(it.getChildAt(i)) as? GifImageItemBinding } }.orEmpty()
                    nodes.firstOrNull().takeIf { cells.size == 2 }
                }
                cells.forEach { it.dataHolder.checkboxFrame.performClick() }
                val create = app.getString(CommonResources.string.gp_btn_create_gif)
                waitForNode(gif) { nodes -> nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == create } } }
                    .config[SemanticsActions.OnClick].action!!.invoke()
                shadowOf(Looper.getMainLooper()).idle()
                val editorIntent = shadowOf(gif).nextStartedActivityForResult.intent
                assertEquals(SEGifEditorActivity::class.java.name, editorIntent.component!!.className)

                // What the GIF editor hands back (SEGifEditorActivityTest runs the editor): the GIF it wrote.
                val made = File(app.cacheDir, "made.gif").apply { writeBytes(ByteArray(64)) }
                shadowOf(gif).receiveResult(editorIntent, Activity.RESULT_OK, SEGifEditorContract.resultIntent(made.path))
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(gif.isFinishing)
                shadowOf(activity).receiveResult(gifPickerIntent, shadowOf(gif).resultCode, shadowOf(gif).resultIntent)
            }
            val deadline = System.currentTimeMillis() + 10_000
            while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue(activity.isFinishing)
            shadowOf(program.editor).receiveResult(pickerIntent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        }

        val adapter = program.fragment.documentAdapter
        val images = { (0 until adapter.itemCount).mapNotNull { adapter.getViewModel(it)?.component as? ImageComponent } }
        program.await { images().isNotEmpty() }
        assertEquals(listOf(File(app.cacheDir, "made.gif").path), images().map { it._localPath })
    }
}
