package com.nhn.android.kin.fennonia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.document.component.ImageComponent
import gallery.binding.GifImageItemBinding
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.composeRoot
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.insertPhoto
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.waitForCell
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerActivity
import com.navercorp.fennonia.gifeditor.SEGifEditorActivity
import com.navercorp.fennonia.gifeditor.SEGifEditorContract
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram.Companion.handBack
import com.nhn.android.kin.fennonia.EditorProgram.Companion.setUpMediaStore
import com.nhn.android.kin.fennonia.EditorProgram.Companion.waitForNode
import com.nhn.android.kin.fennonia.EditorProgram.Companion.withText
import org.junit.Assert.assertEquals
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
import com.navercorp.fennonia.gifeditor.R as GifResources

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

    @Test
    fun aGifMadeFromTwoPicturesIsAddedToTheDocument() {
        setUpMediaStore()
        // Two pictures of different shapes (the GIF editor offers its ratio option for them).
        listOf(Triple(1L, 40, Color.RED), Triple(2L, 30, Color.BLUE)).forEach { (id, width, color) ->
            insertPhoto(id).outputStream().use {
                Bitmap.createBitmap(width, 70 - width, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
        }
        val program = EditorProgram()
        val pickerIntent = program.openGalleryPicker()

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
                // The grid fills the picker: each photo's cell is a square across its column, its checkbox on it.
                Screen.save(cells[0].root, "gif-picker")
                val pictures = cells.map { it.dataHolder.root.findViewById<android.view.View>(GalleryResources.id.thumbnail)!! }
                Screen.assertUsable(*(pictures + cells.map { it.dataHolder.checkboxFrame }).toTypedArray())
                pictures.forEach { assertEquals(listOf(it.width, it.width), listOf(it.height, (it.parent as android.view.View).width)) }
                cells.forEach { it.dataHolder.checkboxFrame.performClick() }
                // A checked photo's order number reads on its badge (the grid's cells show it the same way).
                shadowOf(Looper.getMainLooper()).idle()
                Screen.save(cells[0].root, "gif-picker-checked")
                val number = Screen.find(cells[1].dataHolder.checkboxFrame, TextView::class.java).single()
                val badge = (number.parent as ViewGroup).getChildAt(0)
                assertEquals(listOf("2", true), listOf(number.text.toString(), badge.isShown))
                Screen.assertContrast(number.currentTextColor, (badge.background as GradientDrawable).color!!.defaultColor)
                val create = app.getString(CommonResources.string.gp_btn_create_gif)
                waitForNode(gif) { it.withText(create) }
                    .config[SemanticsActions.OnClick].action!!.invoke()
                shadowOf(Looper.getMainLooper()).idle()
                val editorIntent = shadowOf(gif).nextStartedActivityForResult.intent
                assertEquals(SEGifEditorActivity::class.java.name, editorIntent.component!!.className)
                Robolectric.buildActivity(SEGifEditorActivity::class.java, editorIntent).setup().use { editor ->
                    val done = program.awaitValue { editor.get().findViewById<View>(GifResources.id.finishBtn)?.takeIf { it.hasOnClickListeners() } }
                    val root = done.rootView
                    val options = root.requireViewById<ViewGroup>(GifResources.id.bottomEditingControls)
                    Screen.save(done, "gif_editor")
                    Screen.assertUsable(done, root.requireViewById(GifResources.id.backBtn), root.requireViewById(GifResources.id.previewAnimation),
                        root.requireViewById(GifResources.id.frameStreamController), *options.children.toList().toTypedArray())
                    // Each option's label (its speed, direction, ratio) reads on one line under its icon.
                    options.children.map { (it as ViewGroup).getChildAt(1) as TextView }.forEach { assertEquals(it.text.toString(), 1, it.lineCount) }
                    // A tapped option's notice over the frame: its word in a light colour on a dark band.
                    options.getChildAt(0).performClick()
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Screen.save(done, "gif_editor_notice")
                    val notice = Screen.find(root.requireViewById(GifResources.id.preview), TextView::class.java).single()
                    Screen.assertContrast(notice.currentTextColor, (notice.background as ColorDrawable).color)
                }

                // What the GIF editor hands back (SEGifEditorActivityTest runs the editor): the GIF it wrote.
                val made = File(app.cacheDir, "made.gif").apply { writeBytes(ByteArray(64)) }
                shadowOf(gif).receiveResult(editorIntent, Activity.RESULT_OK, SEGifEditorContract.resultIntent(made.path))
                handBack(gif, activity, gifPickerIntent)
            }
            handBack(activity, program.editor, pickerIntent)
        }

        assertEquals(listOf(File(app.cacheDir, "made.gif").path), program.awaitComponents<ImageComponent>().map { it._localPath })
    }
}
