package com.navercorp.nid.activity

/** Result codes the login screens hand back, beside Activity.RESULT_OK and RESULT_CANCELED. */
object NidActivityResultCode {
    /** A login finished in another login screen. */
    const val COMMON_LOGIN = 200

    /** The in-app browser ended on a joined social (IdP) account: log in with its token. */
    const val IDP_JOIN_SUCCESS = 710

    /** As [IDP_JOIN_SUCCESS], with the account's details still to be filled in on the web. */
    const val IDP_JOIN_NEED_UPDATE = 711

    /** The in-app browser ended on an updated social (IdP) account. */
    const val IDP_UPDATE_SUCCESS = 720

    /** The in-app browser ended on a failed authentication (the callers tell it from 710-720). */
    const val NID_WEB_VIEW_AUTH_FAIL = 730
}
