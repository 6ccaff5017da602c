/*
 * A sealed hierarchy of five event kinds, each a data class wrapping its payload, so an exhaustive
 * when must cover every case.
 */
package com.navercorp.android.fennonia.editor.imagetag

import androidx.annotation.StringRes

sealed class ImageTagEvent {
    data class StartModify(val data: StartModifyData) : ImageTagEvent()
    data class ConfirmExecute(val data: ConfirmExecuteData) : ImageTagEvent()
    data class ShowToast(@StringRes val message: Int) : ImageTagEvent()
    data class FinishWithResult(val isOk: Boolean) : ImageTagEvent()
    data class StartSearch(val data: PercentPoint) : ImageTagEvent()
}
