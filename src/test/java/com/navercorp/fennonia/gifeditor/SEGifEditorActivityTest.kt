package com.navercorp.fennonia.gifeditor

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import com.navercorp.fennonia.gifeditor.config.SEGifEditorRules
import com.navercorp.fennonia.gifeditor.editor.model.FrameStream
import com.navercorp.fennonia.gifeditor.editor.options.GifOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SEGifEditorActivityTest {

    /**
     * The picker hands the editor an image it cannot decode: the editor opens from the contract's
     * intent, shows the photo-edit failure, closes, and the contract reads no GIF path.
     */
    @Test
    fun editorOpenedWithUnreadableImageClosesWithoutPath() {
        val context = RuntimeEnvironment.getApplication()
        val missing = File(context.cacheDir, "missing.png").absolutePath
        val contract = SEGifEditorContract()
        val intent = contract.createIntent(
            context,
            SEGifEditorContract.forImagePaths(SEGifEditorRules(), arrayListOf(missing))
        )

        val activity = Robolectric.buildActivity(SEGifEditorActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(activity.isFinishing)
        assertEquals(
            context.getString(R.string.gp_popup_message_photo_edit_failed),
            ShadowToast.getTextOfLatestToast()
        )
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_CANCELED, shadow.resultCode)
        assertNull(contract.parseResult(shadow.resultCode, shadow.resultIntent))
    }

    /** Boomerang plays the selected frames forward and then back: a b c d e d c b. */
    @Test
    fun boomerangAppendsInnerFramesReversed() {
        val bitmaps = List(5) { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) }
        val stream = FrameStream(bitmaps, 0)
        val boomerang = GifOption.Direction().apply { reverse = true }

        val frames = stream.framesForRatio(GifOption.Ratio(), boomerang)

        assertEquals(
            listOf(0, 1, 2, 3, 4, 3, 2, 1),
            frames.map { frame -> bitmaps.indexOfFirst { it === frame.image } }
        )
    }
}
