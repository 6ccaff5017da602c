/*
 * Drives the image-attaching progress dialog inside a bare FragmentActivity. The dialog is created
 * for three images and given a listener that records the negative click, then added with
 * commitNow. The test pushes progress through updateProgress and clicks cancel. It checks the
 * texts, the hidden positive button, the listener call and that the dialog leaves its activity.
 */
package com.navercorp.fennonia.gallerypicker.ui.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.fennonia.commons.dialog.DialogListener
import com.navercorp.fennonia.gallerypicker.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageAttachingProgressDialogFragmentTest {

    /**
     * The remote-copy progress dialog as the editor shows it: three images, progress counted up,
     * only the cancel button, which tells the listener and closes the dialog.
     */
    @Test
    fun showsCopyProgressAndCancels() {
        // setup() takes the activity to resumed, so its fragment manager accepts the commit.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ImageAttachingProgressDialogFragment.newInstance(3)
        var canceled = false
        dialog.listener = object : DialogListener {
            override fun onPositiveButtonClicked() {}
            override fun onNegativeButtonClicked() {
                canceled = true
            }
            override fun onDismiss() {}
        }
        // commitNow runs the transaction at once, so the dialog's view exists when requireView is
        // called on the next line.
        activity.supportFragmentManager.beginTransaction().add(dialog, "copy").commitNow()
        val root = dialog.requireView()
        assertEquals("/3", root.findViewById<TextView>(R.id.total_image_count)!!.text.toString())

        dialog.updateProgress(2)
        assertEquals("2", root.findViewById<TextView>(R.id.progressed_count)!!.text.toString())
        assertEquals(View.GONE, dialog.requiredBinding.positiveBtn.visibility)

        dialog.requiredBinding.negativeBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(canceled)
        // Either state passes, since right after the click the removal may still be pending or may
        // already be done.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
