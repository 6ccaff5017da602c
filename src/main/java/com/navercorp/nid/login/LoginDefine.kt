package com.navercorp.nid.login

/**
 * Settings of the login SDK; initSdk fills the service values.
 */
object LoginDefine {
    @JvmField var SVC: String = ""
    @JvmField var LINK_URL_CKEY: String = ""
    @JvmField var VERSION: String = ""
    @JvmField var MANAGING_NNB: Boolean = false

    /** Whether the host app lets group ids sign in (they never become simple-login ids). */
    @JvmField var USE_GROUP_ID: Boolean = false

    /** Debug logging and checks of a developer build; off in the app. */
    @JvmField var DEBUG: Boolean = false
    @JvmField var DEVELOPER_VERSION: Boolean = false

    /**
     * Whether the login screens open the in-app browser with the host app's own transition
     * (the two animation resources below); off unless the host app sets it.
     */
    @JvmField var IS_TRANSITION_WEBVIEW: Boolean = false
    @JvmField var FORWARD_ENTER_ANIMATION_RES_ID: Int = 0
    @JvmField var FORWARD_EXIT_ANIMATION_RES_ID: Int = 0

    /** The character set of the login URLs' encoded parameters. */
    const val ENCODE_MODE_URL = "UTF-8"

    /** Milliseconds a login request may take. */
    @JvmField var TIMEOUT: Int = 10000

    /** The type of the accounts that the apps of one sign-in share in AccountManager. */
    const val ACCOUNT_TYPE = "com.navercorp.nid.account"

    /**
     * Base URL of the login server (nidlogin.login, naver.oauth, nidlogin.logout): the setting
     * kin.login.server (system property). Unset, there is no server and requests fail.
     */
    @JvmStatic
    fun loginServer(): String? = System.getProperty("kin.login.server")
}
