package com.navercorp.nid.activity

/** Result codes the login screens hand back, beside Activity.RESULT_OK and RESULT_CANCELED. */
object NidActivityResultCode {
    /** A login finished in another login screen. */
    const val COMMON_LOGIN = 200

    /** The in-app browser ended on a failed authentication. */
    const val NID_WEB_VIEW_AUTH_FAIL = 710
}
