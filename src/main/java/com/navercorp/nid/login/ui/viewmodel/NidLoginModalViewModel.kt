package com.navercorp.nid.login.ui.viewmodel

import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.NidLoginResult
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.util.NLoginGlobalString
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginModule
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.domain.usecase.EncryptKeyProvider
import com.navercorp.nid.login.domain.usecase.GetLoginResultAndTokenByIDPAccessToken
import com.navercorp.nid.login.domain.usecase.GetLoginResultByOAuth
import com.navercorp.nid.login.domain.usecase.LoginResultHandler
import com.navercorp.nid.login.domain.usecase.ProcessAfterLoginByLoginType
import com.navercorp.nid.login.domain.usecase.SaveCookiesUseCase
import com.navercorp.nid.login.domain.usecase.SaveLoginIdUseCase
import com.navercorp.nid.login.domain.usecase.SimpleLoginAccountSaver
import com.navercorp.nid.login.domain.usecase.UserTokenSaver
import com.navercorp.nid.utils.NidNetworkUtil
import com.nhn.android.login.data.LoginErrorCode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import login.broadcast.LoginBroadcaster
import java.net.UnknownHostException

/**
 * State for the login modal: an id/password login, or a social provider's token, that also gets a
 * simple-login token, so the id joins the saved ids. Work runs in viewModelScope (the main
 * dispatcher), so LiveData values are set directly.
 */
@Keep
class NidLoginModalViewModel : ViewModel() {
    private val repository = NidLoginModule.provideLoginRepository()
    private val saveLoginId = SaveLoginIdUseCase(repository)
    private val encryptKeyProvider = EncryptKeyProvider(repository)
    private val getLoginResultByOAuth = GetLoginResultByOAuth(repository)
    private val getLoginResultByIdpAccessToken = GetLoginResultAndTokenByIDPAccessToken(repository)
    private val userTokenSaver = UserTokenSaver(repository)
    private val saveCookies = SaveCookiesUseCase(repository)
    private val loginResultHandler = LoginResultHandler(repository)
    private val simpleLoginAccountSaver = SimpleLoginAccountSaver(repository)
    private val processAfterLoginByLoginType = ProcessAfterLoginByLoginType(repository)

    /** A request that broke off ends the login with a message, so the button stops spinning. */
    private val errorHandler = CoroutineExceptionHandler { _, e ->
        NidLog.e(TAG, "login failed: ${e.message}")
        _errorMessage.value = if (e is UnknownHostException) {
            NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(NidAppContext.getCtx())
        } else {
            LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR.getValue(NidAppContext.getCtx())
        }
    }

    private val _isLoginCompleted = MutableLiveData(false)
    private val _webViewUrl = MutableLiveData<String?>(null)
    private val _errorMessage = MutableLiveData<String?>("")
    private val _isGuideFindIdModal = MutableLiveData(false)
    val isLoginCompleted: LiveData<Boolean> get() = _isLoginCompleted
    val webViewUrl: LiveData<String?> get() = _webViewUrl
    val errorMessage: LiveData<String?> get() = _errorMessage
    /** Set when an id/password pair was refused: the modal may then offer to find the id. */
    val isGuideFindIdModal: LiveData<Boolean> get() = _isGuideFindIdModal

    /** The type of the last login; the in-app browser that its answer's page opens gets it. */
    var loginType: LoginType? = null

    /** Apps moved to external storage lose the shared account store on reboot. */
    fun isInstalledExternalStorage(): Boolean =
        NidAppContext.getCtx().applicationInfo.flags and ApplicationInfo.FLAG_EXTERNAL_STORAGE != 0

    fun isAlreadySimpleLoginMaximum(id: String): Boolean =
        !NidAccountManager.isAbleAddingSimpleLoginAccount(NidAppContext.getCtx(), id)

    fun loginAndGetToken(
        id: String,
        pw: String,
        serialDeviceKey: String,
        serialAceDeviceKey: String,
        otpe: String?,
        locale: String,
        isLoginKeep: Boolean,
        loadingDialog: LoginBroadcaster,
    ) = login(id, LoginType.GET_TOKEN, loadingDialog) {
        getLoginResultByOAuth.requestOAuthLogin(
            id, pw, encryptKeyProvider.getValidEncryptKey(), serialDeviceKey, serialAceDeviceKey, otpe, locale,
            statistics = null, isCheck = false, nvLong = isLoginKeep,
        )
    }

    /**
     * [isLogin]: the token comes from a provider's sign-in in [intent]; else from the provider
     * sign-in the in-app browser joined ([isWebLogin]: an account update rather than a join).
     */
    fun loginByIDPAccessToken(
        isLogin: Boolean,
        isWebLogin: Boolean,
        intent: Intent?,
        otpe: String?,
        serialDeviceKey: String,
        locale: String,
        loadingView: LoginBroadcaster,
    ) {
        val id = intent?.getStringExtra("SNS_ID").orEmpty()
        login(id, LoginType.SNS_LOGIN, loadingView) {
            getLoginResultByIdpAccessToken.loginByIdpAccessToken(
                id, isLogin, isWebLogin, intent, otpe, serialDeviceKey, locale,
            )
        }
    }

    /** Records [type]; online, saves the id, sends [request] and handles its answer. */
    private fun login(id: String, type: LoginType, broadcaster: LoginBroadcaster, request: suspend () -> NidLoginResult) {
        loginType = type
        viewModelScope.launch(errorHandler) {
            if (!isNetworkConnected()) return@launch
            saveLoginId.saveLoginId(id, type, broadcaster)
            afterLogin(id, type, request(), broadcaster)
        }
    }

    /**
     * Stores what the answer carried (confident id, server key, login state, the new simple-login
     * token), broadcasts, then tells the modal: a page to open wins over the outcome.
     */
    private suspend fun afterLogin(id: String, type: LoginType, result: NidLoginResult, broadcaster: LoginBroadcaster) {
        val userInfo = result.userInfo
        val loginInfo = result.loginInfo
        if (userInfo == null || loginInfo == null) {
            _errorMessage.value = LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR.getValue(NidAppContext.getCtx())
            return
        }
        userTokenSaver.saveUserToken(userInfo)
        saveCookies.saveCookies(result.rsaKey)
        loginResultHandler.handleLoginResult(loginType = type, userInfo = userInfo, loginInfo = loginInfo)
        simpleLoginAccountSaver.saveSimpleLoginAccount(id, type, loginInfo, userInfo, result.oauth)
        processAfterLoginByLoginType.processAfterLogin(id, type, loginInfo, userInfo, broadcaster)

        if (!loginInfo.inAppView.isNullOrEmpty() && loginInfo.code.isNeedShowWebView) {
            _webViewUrl.value = loginInfo.inAppView
        } else if (loginInfo.isSuccessful()) {
            _isLoginCompleted.value = true
        } else {
            _errorMessage.value = if (loginInfo.text.isNullOrEmpty()) {
                loginInfo.code.errorCode.getValue(NidAppContext.getCtx())
            } else {
                loginInfo.text
            }
            if (loginInfo.isLoginFailure()) {
                _isGuideFindIdModal.value = true
            }
        }
    }

    private fun isNetworkConnected(): Boolean {
        if (!NidNetworkUtil.isDataConnected()) {
            _errorMessage.value = NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(NidAppContext.getCtx())
            return false
        }
        return true
    }

    companion object {
        const val TAG = "NidLoginModalViewModel"
    }
}
