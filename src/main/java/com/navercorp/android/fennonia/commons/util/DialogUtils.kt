/*
 * Removes a dialog fragment found by tag, and shows a dialog under a tag.
 */
package com.navercorp.android.fennonia.commons.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object DialogUtils {

    fun removeDialog(fragmentManager: FragmentManager, tag: String?) {
        // Does nothing when no fragment has that tag.
        fragmentManager.findFragmentByTag(tag)?.run {
            fragmentManager.beginTransaction()
                    .remove(this)
                    .commit()
        }
    }

    @JvmOverloads
    fun showDialog(fragmentManager: FragmentManager, dialog: DialogFragment, tag: String? = null) {
        // Without a tag, the dialog's simple class name is used, so removeDialog can later find it
        // by that name.
        dialog.show(fragmentManager, tag ?: dialog.javaClass.simpleName)
    }
}
