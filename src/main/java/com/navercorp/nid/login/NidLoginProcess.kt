/*
 * Applies the outcome of a login to local account state and notifies listeners inside the app.
 * processLoginResult uses the effective id as the account id. On success it stores simple-login
 * tokens and the confident id, or asks the server to check it for SNS logins. On failure it
 * invalidates the stored token for OAuth faults. It then broadcasts a finish intent and backs up
 * the login state. loginWithBsToken stores cookies, runs that path for the main user, then
 * registers the other accounts from the response. notifyLoginStarted sends the matching start
 * broadcast. processFindIdLoginResult repeats the success and failure handling for the find-id
 * type, without broadcast or backup.
 */
package com.navercorp.nid.login

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverNidConnection
import com.navercorp.nid.login.api.model.LoginBSTokenDto
import com.navercorp.nid.login.api.model.LoginResult
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.nhn.android.login.NLoginConfigurator

internal object NidLoginProcess {
    internal const val LOG_TAG: String = "NidLoginProcess"

    /**
     * Uses the application context from NidAppContext rather than a passed one. On success it
     * returns early unless the find-id type is a simple login. On failure it returns early unless
     * that type invalidates tokens on auth failure.
     */
    fun processFindIdLoginResult(loginResult: LoginResult) {
        val context = NidAppContext.getCtx()
        val loginType = LoginType.FIND_ID_LOGIN

        // Clears the remembered attempted simple id before processing, but only when the type is a
        // simple login.
        if (loginType.isSimpleLogin) {
            NidLoginPreferenceManager.lastTrySimpleId = null
        }

        loginResult.processAfterLogin(NidAppContext.getCtx(), true, false, "", loginType)

        // tryId starts as the result id and is replaced by the effective id when that is
        // non-empty. If reading it throws, the exception is only logged and the result id is kept.
        var tryId = loginResult.mAccountInfo.resultId

        try {
            if (!loginResult.mAccountInfo.mEffectiveId.isNullOrEmpty()) {
                tryId = loginResult.mAccountInfo.mEffectiveId
            }
        } catch (e: Exception) {
            NidLog.w(LOG_TAG, e)
        }

        if (loginResult.isLoginSuccess) {
            if (!loginType.isSimpleLogin) {
                return
            }

            // When isOtherSigningApp is true, no simple-login token is written to the account
            // manager; the confident-id step below still runs.
            if (NLoginConfigurator.isOtherSigningApp()) {
                NidLog.d(LOG_TAG, "isOtherSigningApp is true")
            } else {
                NidLog.d(LOG_TAG, "isOtherSigningApp is false")
                saveSimpleLoginAccount(context, loginType, loginResult, tryId)
            }

            // Falls back to asking the server when no confident id could be saved
            val confidentIdSaved = try {
                val confidentId = loginResult.mAccountInfo.mConfidentId
                if (!confidentId.isNullOrEmpty()) {
                    saveConfidentId(context, loginResult.mAccountInfo.mEffectiveId, confidentId)
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (!confidentIdSaved && LoginType.SNS_LOGIN == loginType) {
                val naverNidConnection = NaverNidConnection()
                naverNidConnection.requestCheckConfidentId(
                    context,
                    true,
                    NidAccountManager.getAccountList(),
                    false,
                    OnErrorNoop(context),
                )
            }

            if (LoginType.GET_TOKEN == loginType || LoginType.TOKEN == loginType) {
                NidLoginPreferenceManager.lastSuccessSimpleId = tryId
            }
        } else if (loginResult.isLoginFail) {
            if (!loginType.isMakeTokenInvalidWhenAuthFail) {
                return
            }
            // Only an OAUTH_FAULT result code invalidates the token stored for tryId; other
            // failure codes leave it in place.
            if (LoginResult.LoginResultType.OAUTH_FAULT == loginResult.mLoginResultInfo.mResultCode) {
                NidAccountManager.invalidateToken(tryId)
            }
        }
    }

    /**
     * Does nothing for a null or empty confident id. Otherwise it marks effectiveId as having one
     * and passes whether the account manager already holds any account.
     */
    fun saveConfidentId(context: Context, effectiveId: String?, confidentId: String?) {
        if (confidentId.isNullOrEmpty()) {
            return
        }
        NidAccountManager.setHasConfidentId(
            context,
            effectiveId,
            true,
            confidentId,
            NidAccountManager.getAccountCount() > 0
        )
    }

    /**
     * Order matters here. The start broadcast goes out first, header cookies are stored before the
     * result is processed, and the main user is handled before the remaining simple accounts are
     * added.
     */
    fun loginWithBsToken(
        context: Context,
        result: LoginBSTokenDto,
        cookies: Map<String, List<String>>,
    ) {
        val loginType = LoginType.BS_TOKEN_LOGIN
        notifyLoginStarted(context, loginType, null)

        val cookieList = ArrayList<String>()
        // Collects the cookies from the response header map and stores them all under one fixed
        // URL.
        val cookieFromHeader = NidCookieManager.getInstance().getCookieFromHeader(cookies)
        cookieList.addAll(cookieFromHeader)

        NidCookieManager.getInstance().setCookie("https://nid.naver.com/login/api/bs", cookieList)
        // Builds a LoginResult from the DTO and runs processAfterLogin with the caller's context,
        // not the application context.
        val loginResult = LoginResult()
        loginResult.setLoginResultData(result)
        loginResult.processAfterLogin(context, true, true, "", loginType)

        // Goes through processLoginResult with isSSO false. For BS_TOKEN_LOGIN, the backup step at
        // its end is skipped.
        processLogin(context, loginType, result.getUserInfo().getId(), loginResult)

        // Set unconditionally, whether or not the login result was a success.
        NidLoginPreferenceManager.isSuccessRestoreAccount = true

        // Skips the main user, already handled above, and adds each other account only if the
        // manager allows it. The confident id is saved even when adding was refused.
        for (simpleAccount in result.getSimpleTokenList()) {
            if (simpleAccount.getId() == result.getUserInfo().getId()) {
                continue
            }

            if (NidAccountManager.isAbleAddingSimpleLoginAccount(context, simpleAccount.getId())) {
                if (LoginDefine.DEVELOPER_VERSION) {
                    NidLog.d(
                        LOG_TAG,
                        "loginType:" + loginType,
                    )
                }
                try {
                    NidAccountManager.setAccountOnManager(
                        context,
                        simpleAccount.getId(),
                        simpleAccount.getSimpleToken(),
                        simpleAccount.getSimpleTokenSecret(),
                    )
                } catch (e: SecurityException) {
                    // A SecurityException from the account manager is logged and shown as a long
                    // toast naming the authenticator app; the loop then continues with the
                    // confident-id step.
                    NidLog.w(LOG_TAG, e)

                    val errorMessage = String.format(
                        context.getString(R.string.nid_simple_id_security_exception),
                        NidAccountManager.getAuthenticatorAppName(context),
                    )
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                }
            }

            try {
                val confidentId = simpleAccount.getConfidentId()
                if (!confidentId.isNullOrEmpty()) {
                    saveConfidentId(context, simpleAccount.getId(), confidentId)
                }
            } catch (e: Exception) {
                // Errors are printed and ignored so that one bad entry does not stop the remaining
                // accounts.
                e.printStackTrace()
            }
        }
    }

    fun processLogin(
        context: Context,
        loginType: LoginType,
        tryId: String,
        loginResult: LoginResult,
    ) {
        processLoginResult(context, false, loginType, tryId, loginResult)
    }

    /**
     * Handles success and failure like processFindIdLoginResult but for any login type. Unlike it,
     * a non-simple success skips the branch instead of returning, so the broadcast and backup
     * below still run.
     */
    fun processLoginResult(
        context: Context,
        isSSO: Boolean,
        loginType: LoginType,
        tryId: String,
        loginResult: LoginResult,
    ) {
        // When the result carries a non-empty effective id, it replaces the passed id. Tokens are
        // then stored and invalidated under the effective id, not the id the user typed.
        var tryId = tryId
        try {
            if (!loginResult.mAccountInfo.mEffectiveId.isNullOrEmpty()) {
                tryId = loginResult.mAccountInfo.mEffectiveId
            }
        } catch (e: Exception) {
            NidLog.w(LOG_TAG, e)
        }

        if (loginResult.isLoginSuccess) {
            if (loginType.isSimpleLogin) {
                if (NLoginConfigurator.isOtherSigningApp()) {
                    NidLog.d(LOG_TAG, "isOtherSigningApp is true")
                } else {
                    NidLog.d(LOG_TAG, "isOtherSigningApp is false")
                    saveSimpleLoginAccount(context, loginType, loginResult, tryId)
                }

                // Falls back to asking the server when no confident id could be saved
                val confidentIdSaved = try {
                    val confidentId = loginResult.mAccountInfo.mConfidentId
                    if (!confidentId.isNullOrEmpty()) {
                        saveConfidentId(context, loginResult.mAccountInfo.mEffectiveId, confidentId)
                        true
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                // Only SNS_LOGIN asks the server. It passes the whole account list and uses
                // OnErrorNoop as the error handler.
                if (!confidentIdSaved && LoginType.SNS_LOGIN == loginType) {
                    val naverNidConnection = NaverNidConnection()
                    naverNidConnection.requestCheckConfidentId(
                        context,
                        true,
                        NidAccountManager.getAccountList(),
                        false,
                        OnErrorNoop(context),
                    )
                }

                // For GET_TOKEN and TOKEN, tryId is remembered as the last successful simple id.
                if (LoginType.GET_TOKEN == loginType || LoginType.TOKEN == loginType) {
                    NidLoginPreferenceManager.lastSuccessSimpleId = tryId
                }
            }
        } else if (loginResult.isLoginFail) {
            // Both conditions must hold: the type invalidates tokens on auth failure, and the
            // result code is OAUTH_FAULT.
            if (loginType.isMakeTokenInvalidWhenAuthFail &&
                LoginResult.LoginResultType.OAUTH_FAULT == loginResult.mLoginResultInfo.mResultCode
            ) {
                NidAccountManager.invalidateToken(tryId)
            }
        }

        // Sent for success and failure alike. setPackage limits it to this app, it goes through
        // LocalBroadcastManager, and a failure only logs.
        if (loginType.isSaveResult) {
            try {
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("com.nhn.android.nid.login.finished")
                        .setPackage(context.packageName),
                )
            } catch (e: Exception) {
                NidLog.w(LOG_TAG, e)
            }
        }

        // Backup runs after a success for every type except BS_TOKEN_LOGIN.
        if (loginResult.isLoginSuccess && loginType != LoginType.BS_TOKEN_LOGIN) {
            NidLoginManager.backup()
        }
    }

    /**
     * Broadcasts for types that save results. The id, fid, try_id and cookie extras are added only
     * when a user is already logged in, with the attempted id reduced to its effective form. For
     * simple-login types the attempted id is remembered, even when null.
     */
    fun notifyLoginStarted(context: Context, loginType: LoginType, tryId: String?) {
        if (loginType.isSaveResult) {
            try {
                val intent = Intent("com.nhn.android.nid.login.started")
                val loginManager = NidLoginManager
                if (loginManager.isLoggedIn()) {
                    intent.putExtra("id", loginManager.getEffectiveId())
                    intent.putExtra("fid", NaverAccount.getRidOfNaverEmail(loginManager.getNaverFullId()))
                    intent.putExtra(
                        "try_id",
                        NaverAccount.getEffectiveIdFromFullId(NaverAccount.getRidOfNaverEmail(tryId)),
                    )
                    intent.putExtra("cookie", loginManager.getCookie())
                }
                intent.setPackage(context.packageName)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } catch (e: Exception) {
                NidLog.w(LOG_TAG, e)
            }
        }

        if (loginType.isSimpleLogin) {
            NidLoginPreferenceManager.lastTrySimpleId = tryId
        }
    }

    /**
     * Stores the token pair for tryId in the account manager. It returns early if the type does
     * not save simple tokens or the manager refuses the id.
     */
    fun saveSimpleLoginAccount(
        context: Context,
        type: LoginType,
        result: LoginResult,
        tryId: String?,
    ) {
        if (!type.isSaveSimpleToken) {
            return
        }

        if (!NidAccountManager.isAbleAddingSimpleLoginAccount(context, tryId)) {
            return
        }

        val loginResultInfo = result.mLoginResultInfo
        var token = loginResultInfo.mResultToken
        var tokenSecret = loginResultInfo.mResultTokenSecret

        if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.d(
                LOG_TAG,
                "loginType:" + type,
            )
        }

        // Each missing value falls back first to the one already stored for tryId, then to a
        // string built from LoginDefine.SVC and VERSION. This way setAccountOnManager is never
        // handed an empty token or secret.
        try {
            if (token.isNullOrEmpty()) {
                token = NidAccountManager.getToken(tryId)
            }
            if (token.isNullOrEmpty()) {
                token = "EmptyBy" + LoginDefine.SVC + "_" + LoginDefine.VERSION
            }
            if (tokenSecret.isNullOrEmpty()) {
                tokenSecret = NidAccountManager.getTokenSecret(tryId)
            }
            if (tokenSecret.isNullOrEmpty()) {
                tokenSecret = "EmptyBy" + LoginDefine.SVC + "_" + LoginDefine.VERSION
            }

            NidAccountManager.setAccountOnManager(
                context,
                tryId,
                token,
                tokenSecret,
            )
        } catch (e: SecurityException) {
            // Only a SecurityException is caught here, logged and shown as a long toast naming the
            // authenticator app. Other exceptions propagate to the caller.
            NidLog.w(LOG_TAG, e)
            val errorMessage = String.format(
                context.getString(R.string.nid_simple_id_security_exception),
                NidAccountManager.getAuthenticatorAppName(context),
            )
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shortens the effective id before formatting. A nine-character id becomes its first six
     * characters followed by "...", an id of six or fewer characters is used as is, and a null id
     * becomes empty.
     */
    @Keep
    fun getLoginSuccessMessage(context: Context): String {
        var userId = NidLoginManager.getEffectiveId()
        if (userId == null) {
            userId = ""
        }
        if (userId.length > 6) {
            userId = userId.substring(0, 6)
            userId += "..."
        }
        return String.format(
            context.getString(R.string.nid_simple_toast_login_success),
            userId,
        )
    }
}
