/*
 * Holds state for a modal activity and relays modal events to a registered NidModalViewCallback.
 * The callback is stored as nullable and called with safe calls, so events sent before setCallback
 * are dropped. onExpiredToken also keeps its arguments, which fetchDataWhenExpiredCase hands out
 * once and then resets.
 */
package com.navercorp.nid.login.ui.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.ui.modal.NidModalViewCallback

@Keep
class NidModalViewActivityViewModel : ViewModel() {

    companion object {
        const val TAG = "NidModalViewActivityViewModel"
    }

    /**
     * Set and read only by callers; nothing in this class changes or checks it.
     */
    var isAlreadyShowModalView = false

    private var passedId: String? = null
    private var message: String? = null
    private var isAuthOnly: Boolean = false

    private var callback: NidModalViewCallback? = null

    fun setCallback(callback: NidModalViewCallback) {
        this.callback = callback
    }

    fun onSuccess() {
        callback?.onSuccess()
    }

    fun onTransaction(type: NidModalViewType) {
        callback?.onTransaction(type)
    }

    fun onCancel() {
        callback?.onCancel()
    }

    /**
     * The values are stored before the callback is notified, so they stay available through
     * fetchDataWhenExpiredCase even when no callback is set.
     */
    fun onExpiredToken(id: String?, message: String?, isAuthOnly: Boolean) {
        passedId = id
        this.message = message
        this.isAuthOnly = isAuthOnly
        callback?.onExpiredToken(id, message, isAuthOnly)
    }

    /**
     * One-shot read: a second call without a new onExpiredToken returns (null, null, false).
     */
    fun fetchDataWhenExpiredCase(): Triple<String?, String?, Boolean> {
        val result = Triple(passedId, message, isAuthOnly)

        passedId = null
        message = null
        isAuthOnly = false

        return result
    }

}
