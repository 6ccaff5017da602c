package com.navercorp.nid.account

import android.accounts.AccountManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.LoginDefine

/**
 * The accounts that the apps of one sign-in share in Android's AccountManager
 * (type LoginDefine.ACCOUNT_TYPE).
 */
object NidAccountManager {
    private var accountManager: AccountManager? = null

    @JvmStatic
    fun init() {
        accountManager = AccountManager.get(NidAppContext.getCtx())
    }

    /**
     * The latest time any shared account recorded a confident-id check
     * ("timestamp_set_has_confident_id"); 0 when none did.
     */
    @JvmStatic
    fun getLastReqCheckConfidentIdTimestamp(): Long {
        val manager = accountManager ?: return 0L
        return manager.getAccountsByType(LoginDefine.ACCOUNT_TYPE)
            .mapNotNull { manager.getUserData(it, "timestamp_set_has_confident_id")?.toLongOrNull() }
            .maxOrNull() ?: 0L
    }

    /**
     * The login token ("key_token") of the shared account named loginId; null when there is none
     * or before init.
     */
    @JvmStatic
    fun getToken(loginId: String?): String? {
        val manager = accountManager ?: return null
        val account = manager.getAccountsByType(LoginDefine.ACCOUNT_TYPE).firstOrNull { it.name == loginId } ?: return null
        return manager.getUserData(account, "key_token")
    }
}
