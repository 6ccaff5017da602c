package com.navercorp.nid.login.info

import callback.ResponseCallback
import com.nhn.android.login.data.ResponseData

class LoginInfoResultCallback(private val activity: NidLoginInfoActivity) :
    ResponseCallback(activity) {

    override fun onResult(result: ResponseData) {
        // Base result handling runs before the activity's view is refreshed.
        super.onResult(result)
        NidLoginInfoActivity.refreshView(activity)
    }
}
