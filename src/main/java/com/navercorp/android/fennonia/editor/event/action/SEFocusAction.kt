/*
 * Coordinates focus and soft-keyboard changes for the editor's document components on the
 * lifecycle owner's coroutine scope. Focus requests go through onFocusChanged, which replaces any
 * pending focus job, waits for the resumed state, delays focus losses, and then calls
 * handleFocusChanged. A gain sets the adapter's focus, notifies the listener, shows or hides the
 * keyboard and sends a click log. A loss schedules a delayed clearComponentFocus, which a later
 * gain cancels. The two jobs, focusJob and immediateJob, are the shared state.
 */
package com.navercorp.android.fennonia.editor.event.action

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.StyleViewModel
import com.navercorp.android.smarteditor.editor.event.action.EditorActionListener
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import editor.clickcode.ClickCodes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SEFocusAction(
    private val lifecycleOwner: LifecycleOwner,
    private val editorKey: EditorKey,
    private val documentView: SEEditorDocumentView,
    private val documentAdapter: SEEditorDocumentAdapter,
    private val listener: EditorActionListener?,
) {
    /**
     * Latest job launched by onFocusChanged; while it is active, requestFocus ignores new
     * requests.
     */
    private var focusJob: Job? = null
    /**
     * Pending delayed focus clear from the loss branch of handleFocusChanged.
     */
    private var immediateJob: Job? = null

    companion object {
        const val FOCUS_LOSS_DELAY_MS = 300L
        const val IMMEDIATE_FOCUS_DELAY_MS = 100L
    }

    fun requestFocus(
        hasKeyboard: Boolean,
        hasFocus: Boolean,
        model: SEBaseViewModel<*>?,
        isCalledSetFocus: Boolean = false,
        isRequestFocus: Boolean = false,
    ) {
        // Drops the request while a focus change is pending, including the 30 ms tail after it has
        // been handled.
        if (focusJob?.isActive == true) return
        // isCalledSetFocus and isRequestFocus arrive here as scrollToFocusPosition and
        // requestFocusToItemView.
        onFocusChanged(hasKeyboard, hasFocus, model, isCalledSetFocus, isRequestFocus)
    }

    fun clearComponentFocus() {
        documentView.hideSoftInput()
        // The adapter's focus is cleared before releaseFocus; the listener receives the component
        // that had focus.
        val model = documentAdapter.clearFocus()
        documentView.releaseFocus()
        listener?.onClearedComponentFocus(model)
    }

    /**
     * Returns the launched Job; withResumed holds the call until the lifecycle is RESUMED.
     */
    fun showKeyboard() = lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.lifecycle.withResumed {
            documentView.showSoftInputForFocusedEditText()
            listener?.onShowKeyboard()
        }
    }

    fun hideKeyboard() = lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.lifecycle.withResumed {
            documentView.hideSoftInput()
            listener?.onHideKeyboard()
        }
    }

    fun onFocusChanged(
        hasKeyboard: Boolean,
        hasFocus: Boolean,
        target: SEBaseViewModel<*>?,
        scrollToFocusPosition: Boolean = false,
        requestFocusToItemView: Boolean = false,
    ) {
        // Cancelling first makes the last call win, so a loss still in its 300 ms delay is dropped
        // if a gain arrives.
        focusJob?.cancel()
        focusJob = lifecycleOwner.lifecycleScope.launch {
            // Suspends until RESUMED so focus is never handled while the owner is paused or
            // stopped.
            lifecycleOwner.lifecycle.withResumed { logPass() }

            // focus 해제는 지연 후 처리
            if (!hasFocus) {
                delay(FOCUS_LOSS_DELAY_MS)
            }
            // Stops here if the job was cancelled during the loss delay.
            ensureActive()
            handleFocusChanged(hasKeyboard, hasFocus, target, scrollToFocusPosition, requestFocusToItemView)
            // Keeps focusJob active 30 ms longer, so requestFocus ignores calls made just after
            // handling.
            delay(30)
        }
    }

    fun handleFocusChanged(
        hasKeyboard: Boolean,
        hasFocus: Boolean,
        target: SEBaseViewModel<*>?,
        isCalledSetFocus: Boolean = false,
        isRequestFocus: Boolean = false,
    ) {
        if (hasFocus && target != null) {
            // A gain cancels a clear still waiting in immediateJob.
            immediateJob?.cancel()

            documentAdapter.apply {
                // Read before setFocus so the listener gets the previous model.
                val oldModel = currentViewModel
                setFocus(target, isCalledSetFocus)
                // The item view takes focus too when asked (scrolled to first when isCalledSetFocus).
                if (isRequestFocus) documentView.findViewHolderForAdapterPosition(currentPosition)?.itemView?.requestFocus()

                listener?.onComponentFocusChanged(oldModel, target)
            }

            when (hasKeyboard) {
                true -> {
                    listener?.maybeHideSpeechToolbar()
                    documentView.showSoftInputForFocusedEditText()
                }

                false -> documentView.hideSoftInput()
            }

            // analytics
            when (target) {
                is StyleViewModel -> ClickCodes.sendClickLog(target.iconName)
                is SEEditorTableViewModel -> Unit
                else -> ClickCodes.sendClickLog(ClickCodes.selectCode(editorKey.config, target.component))
            }

        } else {
            // After 100 ms, focus is cleared only if target is null or is still the adapter's
            // current model; if focus moved from A to B meanwhile, a loss for A clears nothing.
            immediateJob = lifecycleOwner.lifecycleScope.launch {
                delay(IMMEDIATE_FOCUS_DELAY_MS)

                if (target == null || target == documentAdapter.currentViewModel) {
                    clearComponentFocus()
                }
            }
        }
    }
}
