/*
 * Reports an uncaught coroutine exception to the user of the given activity. The handler sits in a
 * coroutine context under the CoroutineExceptionHandler key. On a failure it relaunches on the
 * activity's lifecycle scope, chooses a message from the exception's error code, then hides the
 * progress indicator and shows an error dialog.
 */
package com.navercorp.android.smarteditor.editor.spellcheck

import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity
import com.navercorp.android.fennonia.editor.spellcheck.hideProgress
import com.navercorp.android.fennonia.editor.spellcheck.showErrorDialog
import com.navercorp.android.fennonia.network.model.SpellCheckException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

// Error code the spell check API reports on a timeout.
private const val SPELLCHECK_ERROR_TIMEOUT_CODE = "10110"

internal class SpellCheckerExceptionHandler(
    private val activity: SpellCheckerActivity,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        // Relaunching moves the UI calls onto the main dispatcher, whichever thread the failure
        // arrived on.
        activity.lifecycleScope.launch(context = SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            // Only a SpellCheckException carrying the timeout code gets the timeout text; any
            // other exception or code gets the generic text.
            val message = when ((throwable as? SpellCheckException)?.errorCode) {
                SPELLCHECK_ERROR_TIMEOUT_CODE ->
                    activity.getString(R.string.se_spellcheck_error_timeout_description)

                else ->
                    activity.getString(R.string.se_spellcheck_error_description)
            }

            activity.hideProgress()
            activity.showErrorDialog(throwable, message)
        }
    }
}
