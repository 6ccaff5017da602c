package com.navercorp.nid.account

import android.accounts.AccountManager
import android.content.Context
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
        com.naver.login.core.account.NidAccountManager.init(NidAppContext.getCtx())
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

    /** At most this many ids are kept for simple login (MaxCountPopup tells the user so). */
    private const val MAX_SIMPLE_LOGIN_ACCOUNTS = 3

    /** True while fewer than the most simple-login ids are kept in the shared accounts. */
    @JvmStatic
    fun isAbleAddingSimpleLoginAccount(context: Context): Boolean =
        AccountManager.get(context).getAccountsByType(LoginDefine.ACCOUNT_TYPE).size < MAX_SIMPLE_LOGIN_ACCOUNTS
}
