/*
 * Shows and hides the single progress overlay, looked up by a fixed fragment tag. Show does
 * nothing if a fragment with that tag already exists, so repeated calls never stack dialogs. Hide
 * dismisses every fragment carrying the tag. A null manager is a no-op, and any throwable is
 * logged rather than passed to the caller.
 */
package com.navercorp.fennonia.core.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.DialogUtils

object ProgressDialogUtil {
    private const val PROGRESS_TAG = "se_progress_dialog"

    fun showProgressDialog(fragmentManager: FragmentManager?) {
        try {
            if (fragmentManager?.findFragmentByTag(PROGRESS_TAG) == null) {
                fragmentManager?.let { DialogUtils.showDialog(it, ProgressDialogFragment(), PROGRESS_TAG) }
            }
        } catch (throwable: Throwable) {
            SEOneLogger.errorThrowable("SEDocumentLoadingProgressDialogUtil.show", throwable, true)
        }
    }

    fun hideProgressDialog(fragmentManager: FragmentManager?) {
        try {
            // Every fragment with the tag is dismissed, not only the first. Fragments with the tag
            // that are not DialogFragments are skipped.
            fragmentManager?.fragments
                ?.filter { it.tag == PROGRESS_TAG }
                ?.map { it as? DialogFragment }
                ?.forEach { it?.dismissAllowingStateLoss() }
        } catch (throwable: Throwable) {
            SEOneLogger.errorThrowable("SEDocumentLoadingProgressDialogUtil.hide", throwable, true)
        }
    }
}
