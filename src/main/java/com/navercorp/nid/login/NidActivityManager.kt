package com.navercorp.nid.login

import android.app.Activity
import com.navercorp.nid.activity.NidActivityResultCode

/**
 * Ends the in-app browser on the social (IdP) join and update pages, with the result code its
 * opener acts on (the login modal logs in with the IdP token after a join).
 */
object NidActivityManager {
    @JvmStatic
    fun finishActivityIDPJoinSuccess(activity: Activity) = finishWith(activity, NidActivityResultCode.IDP_JOIN_SUCCESS)

    @JvmStatic
    fun finishActivityIDPJoinAndNeedUpdate(activity: Activity) = finishWith(activity, NidActivityResultCode.IDP_JOIN_NEED_UPDATE)

    @JvmStatic
    fun finishActivityIDPUpdateSuccess(activity: Activity) = finishWith(activity, NidActivityResultCode.IDP_UPDATE_SUCCESS)

    private fun finishWith(activity: Activity, resultCode: Int) {
        activity.setResult(resultCode)
        activity.finish()
    }
}
