/*
 * Extension functions on FragmentActivity that drive the spell-check dialogs: a progress fragment
 * looked up by PROGRESS_TAG, an error dialog that ends the activity, and confirm dialogs that log
 * click codes. The progress helpers act only when the tagged fragment exists and is visible, and
 * otherwise do nothing. showProgressDialog and showFinishDialog both remove a visible progress
 * fragment first, so a new progress or confirm dialog never stacks on an old one. Expected order
 * is showProgressDialog, then updateProgress or increaseProgress, then hideProgress or a finish
 * dialog.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import androidx.fragment.app.FragmentActivity
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.dialog.DialogListener
import com.navercorp.android.fennonia.commons.dialog.common.SECommonDialogFragment
import com.navercorp.android.fennonia.commons.extfunc.FragmentExtKt
import com.navercorp.android.fennonia.commons.logging.SEOneLogger

const val PROGRESS_TAG = "progress"

/**
 * The block runs only if the tagged fragment is a SpellCheckProgressFragment and isVisible is
 * true. A missing, hidden or not-yet-visible fragment makes every caller a silent no-op.
 */
private fun FragmentActivity.findProgressDialog(
    block: (SpellCheckProgressFragment) -> Unit,
) {
    (supportFragmentManager.findFragmentByTag(PROGRESS_TAG) as? SpellCheckProgressFragment)
        ?.let { if (it.isVisible) it else null }
        ?.let { block(it) }
}

internal fun FragmentActivity.hideProgress() = findProgressDialog {
    supportFragmentManager.beginTransaction().remove(it).commit()
}

internal fun FragmentActivity.increaseProgress() = findProgressDialog {
    it.incrementProgress()
}

internal fun FragmentActivity.showErrorDialog(
    throwable: Throwable? = null,
    message: String,
) {
    // The throwable is only logged; the user always sees the given message.
    throwable?.let { SEOneLogger.debugThrowable("spellcheck", throwable, true) }

    // With cancelable false and no negative button, the positive button is the only way out, and
    // it finishes the activity.
    FragmentExtKt.showDialogWithBackStack(this, true) {
        SECommonDialogFragment.newInstance(
            title = getString(R.string.se_spellcheck_error_title),
            message = message,
            removeNegativeBtn = true,
            cancelable = false,
        ).apply {
            listener = object : DialogListener {
                override fun onPositiveButtonClicked() {
                    finish()
                }
            }
        }
    }
}

internal fun FragmentActivity.showFinishDialog(
    title: String? = null,
    message: String,
    onConfirm: () -> Unit,
    positiveCode: String,
    negativeCode: String,
) {
    // Clears a visible progress fragment so the confirm dialog replaces it.
    hideProgress()

    SECommonDialogFragment.newInstance(
        title = title,
        message = message,
    ).apply {
        // onConfirm runs only on the positive button; the negative button just logs its code and
        // lets the dialog close.
        listener = object : DialogListener {
            override fun onPositiveButtonClicked() {
                ClickCodes.sendClickLog(positiveCode)
                onConfirm()
            }

            override fun onNegativeButtonClicked() {
                ClickCodes.sendClickLog(negativeCode)
            }
        }
    }.also { FragmentExtKt.showDialogWithBackStack(this, true) { it } }
}

/**
 * 모든 맞춤법 검사가 완료되었을 때 다이얼로그
 */
internal fun FragmentActivity.showCompleteDialog(onConfirm: () -> Unit) = showFinishDialog(
    title = getString(R.string.se_spell_check_complete_title),
    message = getString(R.string.se_spell_check_complete_message),
    onConfirm = onConfirm,
    positiveCode = "rlsp.doneyes",
    negativeCode = "rlsp.doneno",
)

/**
 * 검사 대상을 모두 체크하였을 때 다이얼로그
 */
internal fun FragmentActivity.showTargetCompleteDialog(onConfirm: () -> Unit) = showFinishDialog(
    title = getString(R.string.se_spell_check_complete_title),
    message = getString(R.string.se_spell_check_complete_no_more),
    onConfirm = onConfirm,
    positiveCode = "rlsp.donetargetyes",
    negativeCode = "rlsp.donetargetno",
)

/**
 * 맞춤법 검사를 종료하였을 때 다이얼로그
 */
internal fun FragmentActivity.showQuitDialog(onConfirm: () -> Unit) = showFinishDialog(
    message = getString(R.string.se_spell_check_quit_without_changes),
    onConfirm = onConfirm,
    positiveCode = "rlsp.closeyes",
    negativeCode = "rlsp.closeno",
)

internal fun FragmentActivity.showProgressDialog() {
    hideProgress()

    // commitNow registers the fragment under PROGRESS_TAG before this function returns.
    supportFragmentManager.beginTransaction()
        .add(SpellCheckProgressFragment(), PROGRESS_TAG)
        .commitNow()
}

internal fun FragmentActivity.updateProgress(max: Int? = null, progress: Int) =
    findProgressDialog {
        // A null max keeps the current maximum: updateProgress(progress = 3) only moves the bar,
        // while updateProgress(10, 0) sets the max to 10 and resets progress to 0.
        max?.also { value -> it.setProgressMax(value) }
        it.setProgress(progress)
    }
