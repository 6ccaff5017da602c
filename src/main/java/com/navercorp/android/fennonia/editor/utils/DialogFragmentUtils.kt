/*
 * Shows a dialog fragment by adding it in a transaction committed with state loss allowed, so the
 * commit does not throw after the host has saved its state.
 */
package com.navercorp.android.fennonia.editor.utils

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment

import kotlin.jvm.JvmStatic

object DialogFragmentUtils {
    @JvmStatic
    fun showWithCommitAllowingStateLoss(supportFragmentManager: FragmentManager?, fragment: DialogFragment, tag: String?) {
        // A null manager makes the call do nothing, and no dialog is shown.
        if (supportFragmentManager != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(fragment, tag)
            transaction.commitAllowingStateLoss()
        }
    }
}
