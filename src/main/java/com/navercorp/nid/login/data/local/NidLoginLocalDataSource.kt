/*
 * Stores and clears login state on the device: RSA key fields, login results and timestamps, the
 * identity provider values from the last attempt, and accounts in the Android account system. Most
 * methods forward to the NidLoginPreferenceManager or IDPPreferenceManager singletons, so every
 * instance of this class reads and writes the same state. Account methods go through
 * NidAccountManager or AccountManager using the app context from NidAppContext. removeAccount
 * suspends and reads its blocking result on the IO dispatcher.
 */
package com.navercorp.nid.login.data.local

import com.naver.login.core.account.AccountConstants
import android.accounts.Account
import android.accounts.AccountManager
import com.navercorp.nid.NidAppContext
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.idp.IDPPreferenceManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.nhn.android.login.data.LoginFailType
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NidSystemInfo
import com.navercorp.nid.utils.NidTimestamp
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.login.NidLoginInfo
import app.login.NidRSAKey
import app.login.UserInfo

internal class NidLoginLocalDataSource {

    companion object {
        private const val TAG = "NidLoginLocalDataSource"
    }

    /**
     * Stored fields that are null become empty strings, so the returned key never holds nulls.
     * Note that the constructor takes n first, then e, then the key name.
     */
    fun getRsaKeyInfo(): NidRSAKey = NidLoginPreferenceManager.getRSAKey().run {
        NidRSAKey(
            nValue.orEmpty(),
            eValue.orEmpty(),
            keyName.orEmpty()
        )
    }

    fun getRsaKeyIssueTime(): Long = NidLoginPreferenceManager.rsaKeyIssueTime

    fun saveRsaKey(
        key: String,
        e: String,
        n: String,
        maxAge: Long
    ) {
        NidLoginPreferenceManager.setRSAKey(
            key,
            e,
            n,
            maxAge
        )
    }

    fun resetRsaKey() {
        // A reset writes empty strings and a max age of 0 through saveRsaKey. It does not delete
        // the stored entries.
        saveRsaKey("", "", "", 0)
    }

    fun saveNidLoginResult(
        userInfo: UserInfo,
        loginInfo: NidLoginInfo
    ) {
        NidLoginPreferenceManager.setNidLoginResult(
            userInfo,
            loginInfo
        )
    }

    /**
     * The id and the current timestamp are written together, so the timestamp always belongs to
     * the id saved with it.
     */
    fun saveLastLoginSuccess(effectiveId: String) {
        NidLoginPreferenceManager.lastLoginSuccessId = effectiveId
        NidLoginPreferenceManager.lastLoginSuccessTimestamp = NidTimestamp.current()
    }

    fun saveLastLoginFailed(loginFailType: LoginFailType) {
        NidLoginPreferenceManager.lastLoginFailed = loginFailType
    }

    fun saveLastReqRefreshTime() {
        NidLoginPreferenceManager.lastReqRefreshTime = NidTimestamp.current()
    }

    fun saveLastSuccessSimpleId(id: String) {
        NidLoginPreferenceManager.lastSuccessSimpleId = id
    }

    fun saveLastLoginData(naverFullId: String, loginType: LoginType) {
        NidLoginPreferenceManager.setLastLoginData(naverFullId, loginType)
    }

    fun clearAccountInfoEffectiveId() {
        NidLoginPreferenceManager.accountInfoEffectiveId = null
    }

    fun clearAccountInfoNaverFullId() {
        NidLoginPreferenceManager.accountInfoNaverFullId = null
    }

    fun clearNeedSSOLogin() {
        // The value is written only when the flag is currently true. A false flag is left as it
        // is.
        if (NidLoginPreferenceManager.needSSOLogin) {
            NidLoginPreferenceManager.needSSOLogin = false
        }
    }

    fun setLastTryIdProvider(providerName: String) {
        IDPPreferenceManager.setLastTryIdProvider(providerName)
    }

    fun setLastTryUserId(loginId: String?) {
        IDPPreferenceManager.setLastTryUserId(loginId)
    }

    fun setLastTryAccessToken(accessToken: String?) {
        IDPPreferenceManager.setLastTryAccessToken(accessToken)
    }

    fun setLastTrySimpleId(id: String) {
        NidLoginPreferenceManager.lastTrySimpleId = id
    }

    fun getLastTryAccessToken(): String? = IDPPreferenceManager.getLastTryAccessToken()

    fun getLastTryIdProvider(): String? = IDPPreferenceManager.getLastTryIdProvider()

    fun getLastTryUserId(): String? = IDPPreferenceManager.getLastTryUserId()

    fun saveConfidentIdMap(confidentIdMap: Map<String, String>) {
        // The map is copied into a HashMap before it is handed to NidAccountManager.
        NidAccountManager.setHasConfidentId(
            NidAppContext.getCtx(),
            HashMap(confidentIdMap)
        )
    }

    fun saveConfidentId(effectiveId: String, confidentId: String) {
        // The last argument is true only when NidAccountManager reports at least one account.
        NidAccountManager.setHasConfidentId(
            NidAppContext.getCtx(),
            effectiveId,
            true,
            confidentId,
            NidAccountManager.getAccountCount() > 0
        )
    }

    fun saveAccount(
        id: String,
        token: String,
        tokenSecret: String
    ) {
        val context = NidAppContext.getCtx()
        // Failures other than SecurityException are dropped without any notice. A
        // SecurityException shows a toast built from a string resource, formatted with the
        // authenticator app's name.
        runCatching {
            NidAccountManager.setAccountOnManager(
                context,
                id,
                token,
                tokenSecret
            )
        }.onFailure { e ->
            if (e !is SecurityException) return@onFailure

            val msgFormat = context.getString(R.string.nid_simple_id_security_exception)
            NidAppContext.toast(
                msgFormat.format(
                    NidAccountManager.getAuthenticatorAppName(context)
                )
            )
        }
    }

    fun invalidateToken(id: String) {
        NidAccountManager.invalidateToken(id)
    }

    suspend fun removeAccount(naverFullId: String) {
        val context = NidAppContext.getCtx()
        val curAuthAppName = NidAccountManager.getAuthenticatorAppName(context)
        // This is true only when this app's name equals the name of the app that currently owns
        // the authenticator.
        val isMine = AppUtil.getApplicationName(context) == curAuthAppName

        // With battery optimization on, another app's authenticator is bypassed and the account removed directly.
        with(AccountManager.get(context)) {
            val future = if (NidSystemInfo.isBatteryOptimization() && !isMine) {
                removeAccountExplicitly(
                    Account(
                        naverFullId,
                        AccountConstants.ACCOUNT_TYPE
                    )
                )
                // The method returns right after the explicit removal, so nothing is awaited or
                // logged on this path.
                return
            } else {
                // The options, activity and callback arguments are all null, so the returned
                // future is the only way to see the outcome.
                removeAccount(
                    Account(naverFullId, AccountConstants.ACCOUNT_TYPE),
                    null,
                    null,
                    null
                )
            }
            // Reading future.result blocks until removal finishes, so it runs on Dispatchers.IO.
            // Any exception thrown by getResult propagates to the caller.
            val result = withContext(Dispatchers.IO) { future.result }
            NidLog.d(TAG, "result : $result")
        }
    }
}
