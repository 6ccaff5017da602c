/*
 * Drives the simple-login modal by running token login, logout and token deletion in
 * viewModelScope and reporting results through LiveData the UI observes. Each flow calls
 * repository-backed use cases in a fixed order, then rebuilds the account list with
 * fetchSimpleLoginIdList. Login results go through afterLogin, which chooses between a web view
 * URL, an expired-token state, an error message and completion. Token login reports unknown-host
 * failures, while the logout and deletion flows drop any exception.
 */
package com.navercorp.nid.login.ui.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.NidLoginInfo
import app.login.SimpleLoginId
import app.nid.login.sendLogoutFinished
import app.nid.login.sendLogoutStarted
import com.navercorp.nid.NidAppContext
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.legacy.util.NLoginGlobalString
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.NidLoginModule
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.nhn.android.login.data.LoginErrorCode
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.domain.usecase.ClearLoginStateUseCase
import com.navercorp.nid.login.domain.usecase.DeleteToken
import com.navercorp.nid.login.domain.usecase.GetLoginResultAndTokenBySimpleToken
import com.navercorp.nid.login.domain.usecase.GetLoginSessionByStatistics
import com.navercorp.nid.login.domain.usecase.LoginResultHandler
import com.navercorp.nid.login.domain.usecase.LoginSuccessUseCase
import com.navercorp.nid.login.domain.usecase.LogoutUseCase
import com.navercorp.nid.login.domain.usecase.ProcessAfterLoginByLoginType
import com.navercorp.nid.login.domain.usecase.SaveCookiesUseCase
import com.navercorp.nid.login.domain.usecase.SaveLoginIdUseCase
import com.navercorp.nid.login.domain.usecase.SaveSessionKeyUseCase
import com.navercorp.nid.login.domain.usecase.UserTokenSaver
import com.navercorp.nid.utils.NidNetworkUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import login.broadcast.LoginBroadcaster

@Keep
class NidSimpleLoginModalViewModel : ViewModel() {
    private val processBeforeLoginByLoginType = SaveLoginIdUseCase(NidLoginModule.provideLoginRepository())
    private val getLoginResultAndTokenBySimpleToken = GetLoginResultAndTokenBySimpleToken(NidLoginModule.provideLoginRepository())
    private val loginProcessAssociatedWithID = UserTokenSaver(NidLoginModule.provideLoginRepository())
    private val loginProcessAssociatedWithRSAKey = SaveCookiesUseCase(NidLoginModule.provideLoginRepository())
    private val loginProcessAssociatedWithCredentials = LoginResultHandler(NidLoginModule.provideLoginRepository())
    private val processAfterLoginByLoginType = ProcessAfterLoginByLoginType(NidLoginModule.provideLoginRepository())
    internal val getLogoutResult = GetLoginSessionByStatistics(NidLoginModule.provideLoginRepository())
    internal val logoutPreProcessAssociatedWithCredentials = LogoutUseCase(NidLoginModule.provideLoginRepository())
    internal val logoutPostProcessAssociatedWithCredentials = LoginSuccessUseCase(NidLoginModule.provideLoginRepository())
    internal val logoutPostProcessAssociatedWithID = ClearLoginStateUseCase(NidLoginModule.provideLoginRepository())
    internal val removeAccount = SaveSessionKeyUseCase(NidLoginModule.provideLoginRepository())
    internal val deleteToken = DeleteToken(NidLoginModule.provideLoginRepository())

    /**
     * Swallows every exception, so a failing logout or deletion coroutine just ends with no UI
     * signal.
     */
    private val coroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)
    /**
     * Receives this view model so it can write _errorMessage when an UnknownHostException escapes
     * loginByToken.
     */
    private val coroutineExceptionHandlerWithErrorMessage = NetworkErrorHandler(CoroutineExceptionHandler, this)

    private val _simpleLoginIdList = MutableLiveData(emptyList<SimpleLoginId>())
    private val _isShowLogoutMessage = MutableLiveData(false)
    private val _isLoginCompleted = MutableLiveData(false)
    private val _webViewUrl = MutableLiveData<String?>(null)
    /**
     * Starts as an empty string rather than null, and is internal so NetworkErrorHandler can set
     * it.
     */
    internal val _errorMessage = MutableLiveData<String?>("")
    private val _isExpiredToken = MutableLiveData(false)
    val errorMessage: LiveData<String?> get() = _errorMessage
    val simpleLoginIdList: LiveData<List<SimpleLoginId>> get() = _simpleLoginIdList
    val webViewUrl: LiveData<String?> get() = _webViewUrl
    val isExpiredToken: LiveData<Boolean> get() = _isExpiredToken
    val isLoginCompleted: LiveData<Boolean> get() = _isLoginCompleted
    val isShowLogoutMessage: LiveData<Boolean> get() = _isShowLogoutMessage

    /**
     * Filled in by afterLogin just before it raises webViewUrl or isExpiredToken, so observers can
     * read which ID, message and mode the signal concerns.
     */
    var id: String? = null
    var message: String? = null
    var loginType: LoginType? = null
    var isAuthOnly: Boolean = false

    /**
     * Turns one login result into UI signals, checking the branches in order, so a web view
     * request wins over every failure case. Example: a failed TOKEN login with empty text and a
     * code other than user-cancel stores the localized error-code text and sets isExpiredToken.
     * With user-cancel, the same failure only posts that text as an error.
     */
    private fun afterLogin(id: String, type: LoginType, loginInfo: NidLoginInfo) {
        if (!loginInfo.inAppView.isNullOrEmpty() && loginInfo.code.isNeedShowWebView) {
            this.id = id
            this.loginType = type
            _webViewUrl.value = loginInfo.inAppView
        } else if (!loginInfo.isSuccessful() && type == LoginType.TOKEN) {
            val message = if (loginInfo.text.isNullOrEmpty()) {
                loginInfo.code.getErrorCode().getValue(NidAppContext.getCtx())
            } else {
                loginInfo.text
            }
            when (loginInfo.code.getErrorCode()) {
                LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR -> {
                    _errorMessage.value = message
                }
                else -> {
                    this.id = id
                    this.message = message
                    this.isAuthOnly = !type.isSaveResult
                    this._isExpiredToken.value = true
                }
            }
        } else if (loginInfo.isSuccessful()) {
            if (loginInfo.isLoginFailure()) {
                _errorMessage.value = loginInfo.text
            } else if (!loginInfo.isSuccessful() && !loginInfo.isLoginFailure()) {
                _errorMessage.value = loginInfo.code.getErrorCode()
                    .getValue(NidAppContext.getCtx())
            }
        } else {
            // Failures of non-token types land here. Simple-login types reuse the expired-token
            // path with the server text, and others get the upgrade-failed message.
            if (type.isSimpleLogin) {
                this.id = id
                this.message = loginInfo.text
                this.isAuthOnly = !type.isSaveResult
                this._isExpiredToken.value = true
            } else {
                _errorMessage.value = NidAppContext.getString(R.string.nloginglobal_signin_upgrade_to_simple_id_failed)
            }
        }

        // Runs after any branch, so a successful result completes the login even when a web view
        // URL was posted above.
        if (loginInfo.isSuccessful()) {
            _isLoginCompleted.value = true
        }
    }

    /**
     * Returns false when the entry's ID is still among the stored accounts; otherwise it reports
     * the invalid token and returns true. With accounts [a, b] and ID c, the text goes to
     * errorMessage. With no accounts, it is shown as a toast instead.
     */
    fun isInvalidateSimpleLoginToken(simpleLoginId: SimpleLoginId, accountList:List<String>): Boolean {
        if (accountList.contains(simpleLoginId.getLoginId())) {
            return false
        }
        if(accountList.isEmpty()) {
            NidAppContext.toast(R.string.nid_simple_login_modal_view_invalid_token)
        } else {
            _errorMessage.value = NidAppContext.getString(R.string.nid_simple_login_modal_view_invalid_token)
        }

        return true
    }

    /**
     * The ID is saved before the network request. User token, cookies and login result are then
     * saved before post-login work, the list refresh and afterLogin.
     */
    fun loginByToken(
        simpleLoginId: SimpleLoginId,
        deviceId: String,
        locale: String,
        reason: LoginRequestReasonForStatistics? = null,
        broadcastSender: LoginBroadcaster
    ) {
        val loginType = LoginType.TOKEN
        viewModelScope.launch(coroutineExceptionHandlerWithErrorMessage) {
            // When offline, isNetworkConnected has already posted the message, so the coroutine
            // just stops.
            if (!isNetworkConnected()) return@launch
            processBeforeLoginByLoginType.saveLoginId(simpleLoginId.getLoginId(), loginType, broadcastSender)

            val previousLoginID = simpleLoginId.getLoginId()
            val result = getLoginResultAndTokenBySimpleToken.loginBySimpleToken(simpleLoginId.getLoginId(), deviceId, locale, reason)
            NidLog.d("NidLoginModalViewModel", "result.loginInfo : ${result.loginInfo}")
            NidLog.d("NidLoginModalViewModel", "result.userInfo : ${result.userInfo}")
            NidLog.d("NidLoginModalViewModel", "result.rsaKey : ${result.rsaKey}")
            NidLog.d("NidLoginModalViewModel", "result.oauth : ${result.oauth}")
            // If either part of the result is missing, the coroutine ends silently: nothing is
            // saved, the list is not refreshed and afterLogin never runs.
            val userInfo = result.userInfo ?: return@launch
            val loginInfo = result.loginInfo ?: return@launch
            loginProcessAssociatedWithID.saveUserToken(userInfo)
            loginProcessAssociatedWithRSAKey.saveCookies(result.rsaKey)
            loginProcessAssociatedWithCredentials.handleLoginResult(loginType = loginType, userInfo = userInfo, loginInfo = loginInfo)
            processAfterLoginByLoginType.processAfterLogin(previousLoginID, loginType, loginInfo, userInfo, broadcastSender)
            // The list is rebuilt before afterLogin, so it already holds the new account when the
            // completion or error signal reaches the UI.
            fetchSimpleLoginIdList()
            afterLogin(previousLoginID, loginType, loginInfo)
        }

    }

    /**
     * Broadcasts start, logs out, and requests a session with the captured cookie. It then applies
     * that result and clears login state before broadcasting finish, backing up, refreshing and
     * showing the logout message.
     */
    fun logout(reasonForStatistics: LoginRequestReasonForStatistics? = null, broadcastSender: LoginBroadcaster) {
        NidLog.d(TAG, "called logout()")
        viewModelScope.launch(coroutineExceptionHandler) {
            val id = NidLoginManager.getEffectiveId()
            val cookie = NidCookieManager.getInstance().getNidCookie(true)

            broadcastSender.sendLogoutStartBroadcast(id)
            logoutPreProcessAssociatedWithCredentials.logout()
            val logoutResult = getLogoutResult.requestLoginSession(cookie, reasonForStatistics)
            NidLog.d(TAG, "logoutResult : $logoutResult")
            // A result without userInfo or loginInfo ends the coroutine after the start broadcast,
            // so no finish broadcast, backup, list refresh or logout message follows.
            val userInfo = logoutResult.userInfo ?: return@launch
            val loginInfo = logoutResult.loginInfo ?: return@launch
            logoutPostProcessAssociatedWithCredentials.onLoginSuccess(
                userInfo, loginInfo
            )
            logoutPostProcessAssociatedWithID.clearLoginState()

            broadcastSender.sendLogoutFinishBroadcast()
            NidLoginManager.backup()
            fetchSimpleLoginIdList()
            showLogoutMessasge()
        }

    }

    private fun isNetworkConnected(): Boolean {
        if (!NidNetworkUtil.isDataConnected()) {
            _errorMessage.value = NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(NidAppContext.getCtx())
            return false
        }

        return true
    }

    /**
     * Deletes each ID's stored token in order. If a session is still active afterwards, it repeats
     * logout()'s sequence, using context-level start and finish events and no logout message.
     */
    fun logoutAndDeleteToken(idList: List<String>, deviceId: String, reasonForStatistics: LoginRequestReasonForStatistics? = null) {
        NidLog.d(TAG, "called logoutAndDeleteToken()")
        viewModelScope.launch(coroutineExceptionHandler) {
            for(id in idList) {
                // A missing token or secret for any ID ends the whole coroutine. With [a, b] where
                // b has no secret, a is deleted and then nothing else runs, not even backup or
                // list refresh.
                val token = NidAccountManager.getToken(id) ?: return@launch
                val tokenSecret = NidAccountManager.getTokenSecret(id) ?: return@launch

                removeAccount.saveSessionKey(id)
                // The delete result is only logged, so a failed deletion does not stop the loop; a
                // thrown exception ends the coroutine through the swallowing handler.
                val result = deleteToken.deleteToken(token, tokenSecret, deviceId, true)
                NidLog.d(TAG, "deleteToken : $result")
            }

            if (NidLoginManager.isLoggedIn()) {
                val id = NidLoginManager.getEffectiveId()
                val cookie = NidCookieManager.getInstance().getNidCookie(true)

                NidAppContext.getCtx().sendLogoutStarted(id)
                logoutPreProcessAssociatedWithCredentials.logout()
                val logoutResult = getLogoutResult.requestLoginSession(cookie, reasonForStatistics)
                NidLog.d(TAG, "logoutResult : $logoutResult")
                val userInfo = logoutResult.userInfo ?: return@launch
                val loginInfo = logoutResult.loginInfo ?: return@launch
                logoutPostProcessAssociatedWithCredentials.onLoginSuccess(
                    userInfo, loginInfo
                )
                logoutPostProcessAssociatedWithID.clearLoginState()

                NidAppContext.getCtx().sendLogoutFinished()
                NidLoginManager.backup()
                fetchSimpleLoginIdList()
                // Returns so the backup and refresh below do not run a second time.
                return@launch
            }

            NidLoginManager.backup()
            fetchSimpleLoginIdList()
        }
    }

    /**
     * With no stored accounts left, the message is shown as a toast; otherwise isShowLogoutMessage
     * tells the modal to show it.
     */
    internal fun showLogoutMessasge() {
        val accountList = NidAccountManager.getAccountList() ?: emptyList()
        if(accountList.isEmpty()) {
            NidAppContext.toast(R.string.nid_logout_message)
        } else{
            _isShowLogoutMessage.value = true
        }
    }

    /**
     * Deletes one ID's stored token, then backs up and refreshes the list; a missing token or
     * secret ends it silently before any of that.
     */
    fun deleteToken(
        id: String,
        deviceId: String
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            val token = NidAccountManager.getToken(id) ?: return@launch
            val tokenSecret = NidAccountManager.getTokenSecret(id) ?: return@launch

            removeAccount.saveSessionKey(id)
            // Here deleteToken names the DeleteToken property, not this function.
            val result = deleteToken.deleteToken(token, tokenSecret, deviceId, true)
            NidLog.d(TAG, "deleteToken : $result")
            NidLoginManager.backup()
            fetchSimpleLoginIdList()
        }

    }

    /**
     * Rebuilds the modal's list from stored accounts plus the current session. A logged-in ID with
     * no stored account is added as an extra entry with timestamp 0L. Each stored account gets its
     * token creation time and is flagged when it matches the current ID.
     */
    fun fetchSimpleLoginIdList() {
        val list = ArrayList<SimpleLoginId>()
        val accountList = NidAccountManager.getAccountList() ?: emptyList()
        val currentLoginId = NidLoginManager.getEffectiveId()
        if (NidLoginManager.isLoggedIn()) {
            if (!currentLoginId.isNullOrEmpty() && !accountList.contains(currentLoginId)) {
                list.add(SimpleLoginId(currentLoginId, true, false, 0L))
            }
        }

        for (id in accountList) {
            val equals = currentLoginId == id
            val tokenCreatedTimestamp = NidAccountManager.getTokenCreatedTimeStamp(id)
            list.add(SimpleLoginId(id, equals, true, tokenCreatedTimestamp))
        }

        // Both sorts are stable, so the second keeps the first's order within ties. Entries whose
        // isLoggedInState() is true come first, each group by ascending timestamp. Example: x(300,
        // true), y(100, false), z(200, false) becomes y, z, x, then x, y, z.
        list.sortWith(LoginIdComparator())
        list.sortWith(TokenTimeComparator())
        // Uses setValue, so this must run on the main thread, as viewModelScope coroutines do by
        // default.
        _simpleLoginIdList.value = list
    }

    companion object {
        const val TAG = "NidSimpleLoginModalViewModel"
    }

}
