/*
 * Writes two small JPEGs to the cache directory, builds the presenter on both paths and then
 * deletes one file, so the file disappears between opening and saving. The test then starts the
 * save and pumps the main looper until the recording screen receives its final paths. The
 * assertions read only what the screen recorded and the latest toast.
 */
package com.navercorp.android.smarteditorextends.imageeditor.presenter

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import com.navercorp.android.smarteditorextends.imageeditor.R
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu
import editorview.ImageEditorView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Saving the editor's pictures: an unedited picture keeps its own file, a picture whose file went
 * meanwhile is dropped with one toast, the progress counts each picture, and the editor ends with
 * the paths that stand.
 */
@RunWith(RobolectricTestRunner::class)
class MainPresenterSaveTest {

    /**
     * Fake screen that records only the progress-dialog calls (as strings, in call order) and the
     * final path list. Every other view callback does nothing, so the event list holds nothing
     * else.
     */
    private class ScreenRecord(private val context: Context) : ImageEditorView {
        val events = mutableListOf<String>()
        /**
         * Stays null until finishWithPaths runs, and the polling loop below uses that as its
         * signal that saving is done.
         */
        var result: List<String>? = null

        override fun getContext(): Context = context
        override fun getImagePresenter(): ImageEditorPresenter? = null
        override fun hideBars() {}
        override fun openSubMenu(menu: MainMenu) {}
        override fun closeSubmenu() {}
        override fun updatePageIndicator(currentPage: Int) {}
        override fun refreshView() {}
        override fun showProgressDialog(total: Int) { events += "progress of $total" }
        override fun updateProgress(progress: Int) { events += "at $progress" }
        override fun dismissProgressDialog() { events += "dismissed" }
        override fun showCancelDialog() {}
        override fun setBusy(busy: Boolean) {}
        override fun closeEditor() {}
        /**
         * toList stores a new list, so later changes to the presenter's own list cannot alter what
         * is asserted.
         */
        override fun finishWithPaths(paths: List<String>) { result = paths.toList() }
    }

    @Test
    fun uneditedPictureKeepsItsFileAndAMissingOneIsDropped() {
        val context = RuntimeEnvironment.getApplication()
        val kept = File(context.cacheDir, "kept.jpg")
        kept.outputStream().use {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val gone = File(context.cacheDir, "gone.jpg")
        gone.outputStream().use {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val screen = ScreenRecord(context)
        // The presenter is built while both files still exist, so it starts out holding both
        // paths.
        val presenter = MainPresenterImpl(screen, listOf(kept.path, gone.path), null)
        gone.delete()

        presenter.saveAllFilteredImages()
        // Work the save posts to the main looper runs only when the test idles that looper. The
        // loop sleeps briefly, drains the queue and checks again. The 10 second deadline keeps a
        // stuck save from hanging the test; it then fails the assertion with a null result.
        val deadline = System.currentTimeMillis() + 10_000
        while (screen.result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf(kept.path), screen.result)
        // The total is 2 even though one picture is dropped, and the single update reports 2
        // before the dialog closes.
        assertEquals(listOf("progress of 2", "at 2", "dismissed"), screen.events)
        // Compared against the string resource, so the check does not depend on the wording.
        assertEquals(context.getString(R.string.se_ie_removed_file_not_save), ShadowToast.getTextOfLatestToast())
    }
}
