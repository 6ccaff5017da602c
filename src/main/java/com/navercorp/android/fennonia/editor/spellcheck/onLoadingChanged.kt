/*
 * Shows or dismisses the single loading dialog kept under the commonProgress tag.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.dialog.LoadingDialogFragment
import kotlinx.coroutines.launch

internal fun SpellCheckerActivity.onLoadingChanged(isLoading: Boolean) {
    // The fragment lookup happens before launch, so the coroutine acts on the fragment state at
    // the moment of the call.
    val progressFragment = supportFragmentManager.findFragmentByTag("commonProgress")

    lifecycleScope.launch(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
        // An existing dialog is never shown twice; dismissAllowingStateLoss lets dismissal run
        // even after the activity state is saved.
        if (isLoading && progressFragment == null) {
            LoadingDialogFragment().show(supportFragmentManager, "commonProgress")
        } else if (!isLoading && progressFragment is DialogFragment) {
            progressFragment.dismissAllowingStateLoss()
        }
    }
}
