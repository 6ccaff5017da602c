/*
 * Robolectric tests for the editor's message and progress dialog fragments, each shown in one
 * FragmentActivity. After every show and every click the main looper is idled, so that fragment
 * transactions and dismissals complete before anything is asserted. The cases check which views
 * each button setup shows or hides, that confirm and cancel report true and false to the result
 * callback, and that the progress dialog's bar follows setProgress while its cancel button calls
 * the callback once and removes the fragment.
 */
package app.dialogs

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.navercorp.cineditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EditorDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Looks up a view in the dialog's inflated layout; the !! fails the test at once when the id
     * is missing from that layout.
     */
    private fun <T : View> MessageDialogFragment.find(id: Int): T = requireView().findViewById<T>(id)!!

    @Test
    fun confirmAnswersTrueAndCloses() {
        val answers = mutableListOf<Boolean>()
        // Both flags are ORed together to ask for the two-button form, which is why the divider
        // between the buttons is expected to be visible.
        val dialog = MessageDialogFragment.newInstance(
            "Not supported",
            MessageDialogFragment.POSITIVE_FLAG or MessageDialogFragment.NEGATIVE_FLAG,
            resultCallback = { answers += it },
        )
        dialog.show(activity.supportFragmentManager, "message")
        // show() only commits a transaction; idling runs it, so requireView() has a view to
        // search.
        ShadowLooper.idleMainLooper()

        assertEquals("Not supported", dialog.find<TextView>(R.id.messageView).text.toString())
        assertEquals(View.VISIBLE, dialog.find<View>(R.id.messageDivider).visibility)
        dialog.find<TextView>(R.id.confirmBtnView).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(true), answers)
        // The missing tag shows that the confirm click also dismissed the fragment, not just
        // answered the callback.
        assertNull(activity.supportFragmentManager.findFragmentByTag("message"))
    }

    @Test
    fun oneButtonDialogHidesCancelAndDivider() {
        val answers = mutableListOf<Boolean>()
        // No button flags are passed here, so the defaults apply; the test expects them to give a
        // single-button dialog.
        val dialog = MessageDialogFragment.newInstance(R.string.cineditor_dialog_loading, resultCallback = { answers += it })
        dialog.show(activity.supportFragmentManager, "message")
        ShadowLooper.idleMainLooper()

        assertEquals(View.GONE, dialog.find<View>(R.id.cancelBtnView).visibility)
        assertEquals(View.GONE, dialog.find<View>(R.id.messageDivider).visibility)
        // Cancelling answers false synchronously: the assertion below runs without idling the
        // looper first.
        dialog.onCancel(dialog.requireDialog())
        assertEquals(listOf(false), answers)
    }

    @Test
    fun progressDialogShowsProgressAndCancels() {
        var cancelled = 0
        val dialog = ProgressDialogFragment.newInstance(isUnlimitedProgress = false, cancelButtonEnabled = true, cancelCallback = { cancelled++ })
        dialog.show(activity.supportFragmentManager, "progress")
        ShadowLooper.idleMainLooper()

        val bar = dialog.requireView().findViewById<ProgressBar>(R.id.progressView)!!
        assertFalse(bar.isIndeterminate)
        // The value is read straight back from the ProgressBar, so setProgress must reach the view
        // without waiting on the looper.
        dialog.setProgress(40)
        assertEquals(40, bar.progress)
        dialog.requireView().findViewById<TextView>(R.id.cancelBtnView)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(1, cancelled)
        assertNull(activity.supportFragmentManager.findFragmentByTag("progress"))
    }
}
