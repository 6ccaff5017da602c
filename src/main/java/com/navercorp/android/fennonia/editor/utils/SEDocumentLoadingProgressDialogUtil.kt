/*
 * Shows the document loading progress dialog under one shared tag, and only when no fragment
 * already holds that tag. Hides it by dismissing every fragment with that tag. Both paths allow
 * state loss.
 */
package com.navercorp.android.fennonia.editor.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object SEDocumentLoadingProgressDialogUtil {
    @JvmStatic
    fun show(fragmentManager: FragmentManager?) {
        // This tag check means repeated calls do not stack dialogs.
        if (fragmentManager?.findFragmentByTag(SE_DOCUMENT_LOADING_PROGRESS_DIALOG_TAG) == null) {
            val dialog = SEDocumentLoadingProgressDialog()
            DialogFragmentUtils.showWithCommitAllowingStateLoss(
                fragmentManager,
                dialog,
                SE_DOCUMENT_LOADING_PROGRESS_DIALOG_TAG
            )
        }
    }

    @JvmStatic
    fun hide(fragmentManager: FragmentManager?) {
        fragmentManager?.fragments?.filter {
            it.tag == SE_DOCUMENT_LOADING_PROGRESS_DIALOG_TAG
        }
            ?.map {
                // Fragments with this tag that are not a DialogFragment become null here, and the
                // safe call below skips them.
                it as? DialogFragment
            }
            ?.forEach {
                it?.dismissAllowingStateLoss()
            }
    }
}
