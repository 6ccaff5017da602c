/*
 * Shows and removes DialogFragments under a tag taken from the dialog class's simple name, so
 * removal finds a dialog shown from the same class, whichever instance it is.
 */
package com.navercorp.android.fennonia.commons.extfunc

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.fennonia.commons.util.DialogUtils

/**
 * Builds a dialog from the factory just to get its class name, then passes that tag to
 * DialogUtils.removeDialog.
 */
internal fun <T : DialogFragment> FragmentActivity.removeDialog(factory: () -> T) =
    DialogUtils.removeDialog(supportFragmentManager, factory()::class.java.simpleName)

fun <T : DialogFragment> FragmentActivity.showDialog(factory: () -> T) {
    factory().run {
        show(supportFragmentManager, this::class.java.simpleName)
    }
}

/**
 * Adds the dialog through its own transaction; allowStateLoss picks commitAllowingStateLoss, which
 * does not throw after the state is saved, while commit would.
 */
internal fun <T : DialogFragment> FragmentActivity.showDialog(
    allowStateLoss: Boolean = false,
    factory: () -> T,
) {
    val dialog = factory()
    supportFragmentManager.beginTransaction()
        .add(dialog, dialog::class.java.simpleName)
        .let {
            if (allowStateLoss) it.commitAllowingStateLoss()
            else it.commit()
        }
}

@Suppress("unused")
internal fun <T : DialogFragment> Fragment.showDialog(
    allowStateLoss: Boolean = false,
    factory: () -> T,
) {
    val dialog = factory()
    // Uses the child manager, so the dialog belongs to this fragment rather than to its activity.
    childFragmentManager.beginTransaction()
        .add(dialog, dialog::class.java.simpleName)
        .let {
            if (allowStateLoss) it.commitAllowingStateLoss()
            else it.commit()
        }
}
