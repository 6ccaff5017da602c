/*
 * Turns view model events into activity actions by casting each emitted value to a
 * WebtoonEditorAction and dispatching on its kind. The kinds lead to adding images, finishing with
 * or without a result, or error toasts.
 */
package com.navercorp.android.fennonia.editor.webtoon

import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.extfunc.showToastRes
import kotlinx.coroutines.flow.FlowCollector

class EventCollector<T>(
    private val activity: WebtoonEditorActivity
) : FlowCollector<T> {

    /**
     * Any value that is not a WebtoonEditorAction throws ClassCastException here, so the flow must
     * carry only actions.
     */
    override suspend fun emit(value: T) = handleEvent(value as WebtoonEditorAction)

    private suspend fun handleEvent(action: WebtoonEditorAction) {
        when (action) {
            is WebtoonEditorAction.AddImage -> activity.launchAddImage()
            is WebtoonEditorAction.Apply -> activity.finishWithResult(action.isNewComponent, action.component)
            is WebtoonEditorAction.Close -> activity.closeWithoutResult()
            is WebtoonEditorAction.MinImageCountError -> {
                activity.showToastRes(R.string.se_cartoon_message_minimum_page)
                // Only the minimum-page error also sends a click log, after its toast.
                ClickCodes.sendClickLog("rlw.doneno")
            }
            is WebtoonEditorAction.GeneralError -> {
                activity.showToastRes(R.string.se_alert_message_upload_image_general_error_android)
            }
        }
    }
}
