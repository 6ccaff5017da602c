/*
 * Shows SECommonDialogFragment in a Robolectric FragmentActivity and checks the views its data
 * binding fills from the newInstance arguments. The show helper idles the main looper so the
 * fragment transaction runs. It then flushes pending bindings, so the texts are in the views
 * before they are read. Clicking the positive button must call the positive callback, then the
 * dismiss callback, and remove the fragment. A missing title hides the title view, and
 * removeNegativeBtn hides the negative button.
 */
package com.navercorp.android.fennonia.commons.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.dialog.common.SECommonDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The editor's common dialog, shown as its callers show it: the texts travel in the arguments, the
 * buttons report to the listener and close the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class SECommonDialogTest {

    /**
     * Listener that records each callback's name in call order.
     */
    private class Calls : DialogListener {
        val seen = mutableListOf<String>()
        override fun onPositiveButtonClicked() { seen += "positive" }
        override fun onNegativeButtonClicked() { seen += "negative" }
        override fun onDismiss() { seen += "dismiss" }
    }

    private fun show(dialog: SECommonDialogFragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "dialog")
        // show commits the fragment transaction asynchronously, and idling runs it so the dialog's
        // view exists.
        shadowOf(Looper.getMainLooper()).idle()
        // Forces bound values into the views now rather than on the next frame.
        dialog.requiredBinding.executePendingBindings()
        return activity
    }

    @Test
    fun positiveButtonReportsAndCloses() {
        val calls = Calls()
        val dialog = SECommonDialogFragment.newInstance(
            title = "Leave the editor?", message = "Your changes are kept.", positiveButtonText = "Leave")
        dialog.listener = calls
        show(dialog)

        val root = dialog.requireView()
        assertEquals("Leave the editor?", root.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(View.VISIBLE, root.findViewById<TextView>(R.id.title)!!.visibility)
        assertEquals("Your changes are kept.", root.findViewById<TextView>(R.id.message)!!.text.toString())
        assertEquals("Leave", dialog.requiredBinding.positiveBtn.text.toString())

        dialog.requiredBinding.positiveBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The positive callback comes before onDismiss, and no other callback runs.
        assertEquals(listOf("positive", "dismiss"), calls.seen)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun noTitleHidesTheTitleAndTheNegativeButtonCanBeRemoved() {
        val dialog = SECommonDialogFragment.newInstance(message = "Saved.", removeNegativeBtn = true)
        show(dialog)

        val root = dialog.requireView()
        assertEquals(View.GONE, root.findViewById<TextView>(R.id.title)!!.visibility)
        // removeNegativeBtn = true hides the negative button with GONE, so it takes no space,
        // while the positive one stays visible.
        assertEquals(View.GONE, dialog.requiredBinding.negativeBtn.visibility)
        assertEquals(View.VISIBLE, dialog.requiredBinding.positiveBtn.visibility)
    }
}
