/*
 * Builds and sends the account server's login-family requests (token, password, SNS and
 * require-info logins, token deletion, request tokens, OTP registration, cookie refresh, logout
 * and confident-id checks) and turns each reply into a LoginResult or ResponseData. The
 * OAuth-style calls put parameters into an insertion-ordered map, sign the encoded map with an
 * HMAC over the consumer secret and an optional token secret, append oauth_signature, and send the
 * whole map as the query string of the oauth URL. Each @JvmStatic entry point branches on isSync.
 * The sync path blocks in runBlocking, maps network exceptions onto result codes and returns the
 * result. The async path launches on a fresh Main scope, runs the call on Dispatchers.IO, reports
 * through the callback and returns null once launched. Shared state lives in
 * NidLoginPreferenceManager: refreshLogin and checkConfidentId read their previous request times
 * and store new ones, and SsoKeyState moves a pending SSO key from "now" to "done".
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.crypto.Encrypt
import com.navercorp.nid.crypto.NidHmac
import com.naver.login.idp.IDPType
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.legacy.util.OTPUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.LoginResult.LoginResultType
import com.nhn.android.login.data.ResponseData
import com.nhn.android.login.data.ResponseData.ResponseDataStat
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.crypto.loginHmacSignature
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import com.navercorp.nid.login.network.model.GetTokenLoginDto
import com.navercorp.nid.login.network.model.TokenLoginDto
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.navercorp.nid.utils.ApplicationUtil
import com.naver.login.core.util.AppUtils
import com.navercorp.nid.utils.NidNetworkUtil
import confidentid.CheckConfidentIdCallback
import rsakey.RsaKeyManager
import java.io.FileNotFoundException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Stateless holder for the login server's login, token, refresh, OTP and logout calls. Every entry
 * point has a sync mode that blocks and returns a result, and an async mode that returns null and
 * reports through a callback.
 */
internal class NidRepository {
    companion object {
        private const val TAG = "NidRepository"

        // ACTION MODE
        private const val CHECK_AC_XAUTH_MODE = "check_ac_xauth"
        /**
         * CHECK_AC_XAUTH_MODE above and this constant are chosen by isCheckOnly in
         * loginWithPassword. The remaining modes map one to one, in declaration order, onto
         * loginWithToken, deleteToken, requestToken, addOtp and loginWithSnsToken.
         * loginWithRequireInfo, login, refreshLogin, logout and checkConfidentId send no mode at
         * all.
         */
        private const val REQ_AC_XAUTH_MODE = "req_ac_xauth"
        private const val REQ_XAUTH_MODE = "req_xauth"
        private const val DEL_XAUTH_MODE = "del_xauth"
        private const val REQ_REQ_TOKEN_MODE = "req_req_token"
        private const val OTPADD_XAUTH_MODE = "otpadd_xauth"
        private const val REQ_SNS_XAUTH_MODE = "req_sns_xauth"

        // The login server of the setting kin.login.server; unset, the reserved name login.example stands in.
        private val NID_BASE_URL get() = (LoginDefine.loginServer() ?: "https://login.example").trimEnd('/')
        /**
         * These are getters, so they are rebuilt from NID_BASE_URL on every access, and a login
         * server changed at runtime applies to the next request. Because trailing slashes are
         * trimmed from the base, a configured server ending in a slash still yields exactly one
         * slash before nidlogin.login, nidlogin.logout or naver.oauth.
         */
        private val NID_LOGIN_URL get() = "$NID_BASE_URL/nidlogin.login"
        private val NID_LOGOUT_URL get() = "$NID_BASE_URL/nidlogin.logout"
        private val NID_OAUTH_URL get() = "$NID_BASE_URL/naver.oauth"

        // login parameter define
        private const val HMAC_SIGNATURE_METHOD = "HMAC_SHA1"
        /**
         * Sent as oauth_consumer_key in every signed request. It is also the first argument to
         * getUniqueApplicationId, so the derived app_id depends on it together with the device id.
         */
        private const val CONSUMER_KEY = "YOUR_CONSUMER_KEY"
        /**
         * Never placed in a parameter. It is only passed to loginHmacSignature as the consumer
         * part of the signing key, paired with tokenSecret in the token-based calls and with null
         * everywhere else.
         */
        private const val CONSUMER_SECRET = "YOUR_CONSUMER_SECRET"

        /**
         * Takes Build.MODEL, removes all whitespace and then URL-encodes it; a model reported as
         * "Pixel 7" becomes "Pixel7". If the charset named by LoginDefine.ENCODE_MODE_URL is not
         * supported, the value falls back to "noname".
         */
        private val deviceName: String = try {
            URLEncoder.encode(
                String.format("%s", Build.MODEL).replace("\\s".toRegex(), ""),
                LoginDefine.ENCODE_MODE_URL,
            )
        } catch (e: UnsupportedEncodingException) {
            "noname"
        }

        /**
         * Prefixes the release string with Android, strips whitespace and URL-encodes the result,
         * so a release of "14" is sent as Android14 in the os parameter. It uses the same "noname"
         * fallback as deviceName when the charset is unsupported.
         */
        private val encodedOsVersion: String = try {
            URLEncoder.encode(
                String.format("Android%s", Build.VERSION.RELEASE)
                    .replace("\\s".toRegex(), ""),
                LoginDefine.ENCODE_MODE_URL,
            )
        } catch (e: UnsupportedEncodingException) {
            "noname"
        }

        /**
         * The getter always returns false. Every processAfterLogin call in this class therefore
         * receives false as its third argument, including the branches that choose between false
         * and skipDeviceCheck.
         */
        val skipDeviceCheck: Boolean
            get() = false

        /**
         * Shared and mutable, and read at request time. Its version fills each version parameter.
         * In the sync paths of loginWithToken, loginWithPassword and loginWithSnsToken, any value
         * other than XML switches reply parsing to Gson DTOs. The async paths always feed the raw
         * reply to ResponseData, whatever this holds.
         */
        var apiType: Type = Type.XML

        /**
         * Logs in again with a stored access token. It builds a req_xauth parameter set, signs it
         * with the consumer secret plus tokenSecret, and sends it to the oauth URL. Sync mode
         * returns the filled LoginResult. Async mode calls onRequestStart and then onResult on the
         * main thread, and returns null. A failure while preparing the request returns an
         * EXCEPTION_FAIL result in either mode.
         */
        @JvmStatic
        fun loginWithToken(
            context: Context,
            id: String?,
            accessToken: String?,
            tokenSecret: String?,
            isSync: Boolean,
            entryPoint: NidLoginEntryPoint,
            statistics: LoginRequestReasonForStatistics?,
            cb: NaverLoginConnectionCallBack?,
        ): LoginResult? {
            val loginResult = LoginResult()
            // This normalized id is what processAfterLogin and the callbacks receive. The request
            // itself carries no id; the token identifies the account.
            val naverAccountId = NaverAccount.getRidOfNaverEmail(id)

            try {
                val locale = DeviceUtil.getLocale(context)
                // app_id is derived from the consumer key and getUniqueDeviceId, while device_id
                // below comes from the separate ACE client id. The server therefore receives two
                // different device-derived values.
                val appId =
                    ApplicationUtil.getUniqueApplicationId(
                        CONSUMER_KEY,
                        DeviceUtil.getUniqueDeviceId(
                            context,
                        ),
                    )
                val aceDeviceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
                val timestamp = DeviceUtil.getCorrectedTimeStamp()

                // HashMap에 key,value로 데이터 추가
                val paramMap: MutableMap<String, String?> = LinkedHashMap()
                // Keys are inserted in alphabetical order (app_id, device, device_id, locale, mode
                // and so on), and a LinkedHashMap keeps insertion order. The signed string and the
                // query therefore list them sorted, as OAuth 1.0 signing expects, so a new key
                // should go in at its alphabetical place.
                paramMap["app_id"] = appId
                paramMap["device"] =
                    deviceName.replace(" ", "")
                RequestParams.putParam(paramMap, "device_id", aceDeviceId)

                // Korean locales such as ko_KR send no locale parameter at all, while a locale
                // such as en_US is sent as is.
                if (!locale.startsWith("ko")) {
                    paramMap["locale"] = locale
                }
                paramMap["mode"] = REQ_XAUTH_MODE
                paramMap["network"] = NidNetworkUtil.state()
                paramMap["nvlong"] = "on"
                paramMap["oauth_consumer_key"] = CONSUMER_KEY
                // A fresh nonce and the timestamp above are produced on each call, so two calls
                // with the same token still sign different strings.
                paramMap["oauth_nonce"] = RequestParams.generateNonce(20)
                paramMap["oauth_signature_method"] = HMAC_SIGNATURE_METHOD
                paramMap["oauth_timestamp"] = timestamp
                // The token passes through RequestParams.encode before it enters the map. A null
                // token still leaves an oauth_token key, holding a null value.
                paramMap["oauth_token"] = if (accessToken != null) RequestParams.encode(accessToken) else null
                paramMap["oauth_version"] = "1.0"
                paramMap["os"] = encodedOsVersion
                paramMap["smart_LEVEL"] = "-1"
                RequestParams.putParam(paramMap, "statistics", statistics?.value)
                paramMap["svc"] = LoginDefine.SVC
                paramMap["version"] = apiType.version

                // The signature covers every entry added so far. oauth_signature is added only
                // afterwards, and the map is encoded a second time for the URL so that the
                // signature travels with it. Changing any value after this point would make the
                // sent data differ from what was signed.
                val signature = RequestParams.buildParamString(paramMap)
                val hmacSigned =
                    NidHmac.loginHmacSignature(
                        signature,
                        CONSUMER_SECRET,
                        tokenSecret,
                    )
                paramMap["oauth_signature"] = hmacSigned

                val userAgent =
                    AppUtils.getUserAgent(
                        context,
                    )
                // The cookie string is read once here. A cookie changed while the request runs
                // does not affect this request.
                val cookie = NidCookieManager.getInstance().getAllNidCookie()
                val loginType = LoginType.TOKEN
                val nidApi = NidApi.createApi()
                val urlWithQueryParam = "$NID_OAUTH_URL?" + RequestParams.buildParamString(paramMap)

                // runBlocking holds the calling thread until the IO call and parsing finish.
                // Failures inside runCatching become a LoginResultType through applyLoginFailure,
                // while failures in the setup above reach the outer catch and become
                // EXCEPTION_FAIL with the exception message.
                if (isSync) {
                    runBlocking {
                        runCatching {
                            val response = withContext(Dispatchers.IO) {
                                nidApi.login(urlWithQueryParam, userAgent, cookie, entryPoint.entryString)
                            }
                            if (apiType == Type.XML) {
                                // Retrofit leaves body() null for a non-2xx reply, so the error
                                // body's text is used instead. Server error replies still reach
                                // ResponseData with their headers rather than being dropped.
                                val content =
                                    if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                                val responseData = ResponseData()
                                responseData.setContent(content, response.headers().toMultimap())
                                loginResult.setResponseData(responseData)
                            } else {
                                // Gson returns null for null or empty content, so dto.loginInfo
                                // then throws, and runCatching records UNKNOWN_FAIL. The rsaKey
                                // section is optional and is only passed on when present.
                                val gson = Gson()
                                val content =
                                    if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                                val dto = gson.fromJson(content, TokenLoginDto::class.java)
                                loginResult.setLoginResultData(dto.loginInfo)
                                loginResult.setLoginResultData(dto.additionalUserInfo)
                                val rsaKey = dto.rsaKey
                                if (rsaKey != null) {
                                    loginResult.setLoginResultData(rsaKey)
                                }
                            }
                            // This runs only after the reply has been stored in loginResult, so it
                            // sees the parsed data. It is skipped when the call or the parsing
                            // throws.
                            loginResult.processAfterLogin(context, true, skipDeviceCheck, naverAccountId, loginType)
                        }.onFailure { applyLoginFailure(loginResult, it) }
                    }
                } else {
                    // Each call builds its own scope on the main dispatcher, holding the handler
                    // from wrapCallback. The request runs on Dispatchers.IO and everything else,
                    // callbacks included, runs on Main. Nothing here keeps or cancels the scope.
                    val scope =
                        CoroutineScope(
                            Dispatchers.Main + wrapCallback(loginResult, cb),
                        )

                    scope.launch {
                        // This fires inside launch, so it runs on the main thread after
                        // loginWithToken has already returned null to its caller.
                        cb?.onRequestStart(loginType, naverAccountId)
                        val response = withContext(Dispatchers.IO) {
                            nidApi.login(urlWithQueryParam, userAgent, cookie, entryPoint.entryString)
                        }
                        // This async path always stores the raw reply through ResponseData. The
                        // JSON DTO branch exists only in sync mode.
                        val content =
                            if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                        val responseData = ResponseData()
                        responseData.setContent(content, response.headers().toMultimap())
                        loginResult.setResponseData(responseData)
                        loginResult.processAfterLogin(context, true, skipDeviceCheck, naverAccountId, loginType)
                        cb?.onResult(loginType, naverAccountId, loginResult)
                    }
                    // Null tells the caller the request was launched; the LoginResult arrives only
                    // through onResult. If preparation threw, control never reaches here, and the
                    // EXCEPTION_FAIL result is returned even though isSync is false.
                    return null
                }
            } catch (e: Throwable) {
                // Only Exceptions, and only in async mode, go to onExceptionOccured. An Error is
                // caught as well but is only recorded in the result code along with its message.
                if (!isSync && e is Exception) {
                    cb?.onExceptionOccured(e)
                }
                loginResult.setResultCode(
                    ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : " + e.message,
                )
            }
            return loginResult
        }

        /**
         * Sends a URL prepared by the caller unchanged; no parameters or signature are added here.
         * When url is null, an empty LoginResult is returned at once, even in async mode, and no
         * callback fires. Async mode uses nidApi.login with the entry point and sends no
         * onRequestStart, while sync mode uses nidApi.request.
         */
        @JvmStatic
        fun login(
            context: Context,
            url: String?,
            id: String?,
            loginType: LoginType,
            isSync: Boolean,
            entryPoint: NidLoginEntryPoint,
            cb: NaverLoginConnectionCallBack?,
        ): LoginResult? {
            val loginResult = LoginResult()
            // This holds the negation of isSaveResult, so !needToSaveResult below is isSaveResult
            // itself. When isSaveResult is false, the third processAfterLogin argument is forced
            // to false; when it is true, skipDeviceCheck is passed.
            val needToSaveResult = !loginType.isSaveResult
            val naverAccountId = NaverAccount.getRidOfNaverEmail(id)
            val userAgent =
                AppUtils.getUserAgent(
                    context,
                )
            val cookie = NidCookieManager.getInstance().getAllNidCookie()

            // The user agent and cookie above have already been read by the time this check runs,
            // so those lookups happen even when nothing is sent.
            if (url == null) { // 널 체크
                return loginResult
            }

            val nidApi = NidApi.createApi()

            // No try surrounds this method. Exceptions from createApi or the setup above propagate
            // to the caller, and only failures inside launch reach the wrapCallback handler.
            if (!isSync) {
                val scope = CoroutineScope(Dispatchers.Main + wrapCallback(loginResult, cb))
                scope.launch {
                    val response = withContext(Dispatchers.IO) {
                        nidApi.login(url, userAgent, cookie, entryPoint.entryString)
                    }
                    val content =
                        if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                    val responseData = ResponseData()
                    responseData.setContent(content, response.headers().toMultimap())
                    loginResult.setResponseData(responseData)
                    loginResult.processAfterLogin(
                        context,
                        !needToSaveResult,
                        if (needToSaveResult) false else skipDeviceCheck,
                        naverAccountId,
                        loginType,
                    )
                    cb?.onResult(loginType, naverAccountId, loginResult)
                }
                return null
            } else {
                // Network and parse failures become a LoginResultType through applyLoginFailure.
                // The filled loginResult is then returned below.
                runBlocking {
                    runCatching {
                        val response = withContext(Dispatchers.IO) {
                            nidApi.request(url, userAgent, cookie)
                        }
                        val content =
                            if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                        val responseData = ResponseData()
                        responseData.setContent(content, response.headers().toMultimap())
                        loginResult.setResponseData(responseData)
                        loginResult.processAfterLogin(
                            context,
                            !needToSaveResult,
                            if (needToSaveResult) false else skipDeviceCheck,
                            naverAccountId,
                            loginType,
                        )
                    }.onFailure { applyLoginFailure(loginResult, it) }
                }
                return loginResult
            }
        }

        /**
         * Asks the server to drop an access token with del_xauth, signed with tokenSecret in the
         * same way as loginWithToken. The reply is stored in LoginResult without
         * processAfterLogin. Async callers get onResult with LoginType.NONE and no onRequestStart.
         */
        @JvmStatic
        fun deleteToken(
            context: Context,
            id: String?,
            accessToken: String?,
            tokenSecret: String?,
            isSync: Boolean,
            cb: NaverLoginConnectionCallBack?,
        ): LoginResult? {
            val loginResult = LoginResult()
            val naverAccountId = NaverAccount.getRidOfNaverEmail(id)
            try {
                val appId =
                    ApplicationUtil.getUniqueApplicationId(
                        CONSUMER_KEY,
                        DeviceUtil.getUniqueDeviceId(context),
                    )
                val aceDeviceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
                val timestamp = DeviceUtil.getCorrectedTimeStamp()

                // HashMap에 key,value로 데이터 추가
                val paramMap: MutableMap<String, String?> = LinkedHashMap()
                paramMap["app_id"] = appId
                // Keys are again inserted alphabetically. Unlike loginWithToken, this request
                // carries no os, locale or statistics parameters.
                paramMap["device"] = deviceName.replace(" ", "")
                RequestParams.putParam(paramMap, "device_id", aceDeviceId)
                paramMap["mode"] = DEL_XAUTH_MODE
                paramMap["network"] = NidNetworkUtil.state()
                paramMap["nvlong"] = "on"
                paramMap["oauth_consumer_key"] = CONSUMER_KEY
                paramMap["oauth_nonce"] = RequestParams.generateNonce(20)
                paramMap["oauth_signature_method"] = HMAC_SIGNATURE_METHOD
                paramMap["oauth_timestamp"] = timestamp
                paramMap["oauth_token"] = if (accessToken != null) RequestParams.encode(accessToken) else null
                paramMap["oauth_version"] = "1.0"
                paramMap["smart_LEVEL"] = "-1"
                paramMap["svc"] = LoginDefine.SVC
                paramMap["version"] = apiType.version
                // The inner buildParamString runs before the assignment, so oauth_signature is not
                // part of its own input.
                paramMap["oauth_signature"] =
                    NidHmac.loginHmacSignature(
                        RequestParams.buildParamString(paramMap),
                        CONSUMER_SECRET,
                        tokenSecret,
                    )

                val userAgent = AppUtils.getUserAgent(context)
                val cookie = NidCookieManager.getInstance().getAllNidCookie()
                val nidApi = NidApi.createApi()
                val urlWithQueryParam = "$NID_OAUTH_URL?" + RequestParams.buildParamString(paramMap)

                // The async branch returns null as soon as the coroutine is launched. Sync callers
                // fall through to runBlocking below and receive loginResult after the outer try.
                if (!isSync) {
                    val scope =
                        CoroutineScope(
                            Dispatchers.Main + wrapCallback(loginResult, cb),
                        )
                    scope.launch {
                        val response = withContext(Dispatchers.IO) {
                            nidApi.deleteToken(urlWithQueryParam, userAgent, cookie)
                        }
                        val content =
                            if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                        val responseData = ResponseData()
                        responseData.setContent(content, response.headers().toMultimap())
                        loginResult.setResponseData(responseData)
                        cb?.onResult(LoginType.NONE, naverAccountId, loginResult)
                    }
                    return null
                }
                runBlocking {
                    runCatching {
                        val response = withContext(Dispatchers.IO) {
                            nidApi.deleteToken(urlWithQueryParam, userAgent, cookie)
                        }
                        val content =
                            if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                        val responseData = ResponseData()
                        responseData.setContent(content, response.headers().toMultimap())
                        loginResult.setResponseData(responseData)
                    }.onFailure { applyLoginFailure(loginResult, it) }
                }
            } catch (e: Throwable) {
                if (!isSync && e is Exception) {
                    cb?.onExceptionOccured(e)
                }
                loginResult.setResultCode(
                    ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : " + e.message,
                )
            }
            return loginResult
        }

        /**
         * Logs in with an id and password. The password, with won signs mapped to backslashes, is
         * encrypted together with the account id using the cached RSA key, then sent as encpw with
         * keyInfo.key as encnm. isCheckOnly selects mode check_ac_xauth and
         * LoginType.GET_TOKEN_NOCOOKIE and passes false as processAfterLogin's second argument.
         * Otherwise the request uses req_ac_xauth, GET_TOKEN and true. The request is signed with
         * the consumer secret alone, since no token secret exists yet.
         */
        @JvmStatic
        fun loginWithPassword(
            context: Context,
            id: String?,
            pw: String,
            ca: String?,
            cs: String?,
            isCheckOnly: Boolean,
            nvlong: Boolean,
            isSync: Boolean,
            statistics: LoginRequestReasonForStatistics?,
            entryPoint: NidLoginEntryPoint,
            cb: NaverLoginConnectionCallBack?,
        ): LoginResult? {
            val loginResult = LoginResult()
            // 원화 기호는 역슬래시로 바꿔서 보낸다.
            val modifiedPassword: String =
                pw.replace('￦', '\\').replace('₩', '\\')
            val naverAccountId = NaverAccount.getRidOfNaverEmail(id)
            try {
                val keyInfo = RsaKeyManager(context).getRsaKey()
                val country = DeviceUtil.getLocale(context)
                val appId =
                    ApplicationUtil.getUniqueApplicationId(
                        CONSUMER_KEY,
                        DeviceUtil.getUniqueDeviceId(
                            context,
                        ),
                    )
                val deviceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
                val timeStamp = DeviceUtil.getCorrectedTimeStamp()
                val encrypt = Encrypt()

                // The modulus n is lowercased before use. The timestamp token from the cached key
                // and the normalized id are passed to the encryptor along with the password.
                val encResult =
                    encrypt.encryptPasswordAndNameWithCachedKey(
                        keyInfo.timestampToken,
                        naverAccountId,
                        modifiedPassword,
                        keyInfo.n.lowercase(),
                        keyInfo.e,
                    )

                val loginMode = if (isCheckOnly) CHECK_AC_XAUTH_MODE else REQ_AC_XAUTH_MODE
                // On any error code other than ENCRYPT_SUCCESS, the stored RSA key is cleared. The
                // request below is still built from whatever encResult holds.
                if (encResult.errorCode !== Encrypt.ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS) {
                    RsaKeyManager(context).clearRsaKey()
                }
                // HashMap에 key,value로 데이터 추가
                val paramMap: MutableMap<String, String?> = LinkedHashMap()
                // Keys follow alphabetical order here too, with ca and cs placed right after
                // app_id, so the signed string stays sorted.
                paramMap["app_id"] = appId
                RequestParams.putParam(paramMap, "ca", ca)
                RequestParams.putParam(paramMap, "cs", cs)
                paramMap["device"] =
                    deviceName.replace(" ", "")
                RequestParams.putParam(paramMap, "device_id", deviceId)
                paramMap["encnm"] = keyInfo.key
                paramMap["encpw"] = encResult.encryptedPassword
                if (!country.startsWith("ko")) {
                    paramMap["locale"] = country
                }
                paramMap["mode"] = loginMode
                paramMap["network"] = NidNetworkUtil.state()
                // nvlong is sent only when the caller asks for it, whereas loginWithToken and
                // loginWithSnsToken always send nvlong=on.
                if (nvlong) {
                    paramMap["nvlong"] = "on"
                }
                paramMap["oauth_consumer_key"] = CONSUMER_KEY
                paramMap["oauth_nonce"] = RequestParams.generateNonce(20)
                paramMap["oauth_signature_method"] = HMAC_SIGNATURE_METHOD
                paramMap["oauth_timestamp"] = timeStamp
                paramMap["oauth_version"] = "1.0"
                paramMap["os"] = encodedOsVersion
                RequestParams.putParam(paramMap, "otp", OTPUtil.getOTP(context))
                paramMap["smart_LEVEL"] = "-1"
                RequestParams.putParam(paramMap, "statistics", statistics?.value)
                paramMap["svc"] = LoginDefine.SVC
                paramMap["version"] = apiType.version

                // The null token-secret argument means the HMAC key is built from CONSUMER_SECRET
                // alone. In loginWithToken and deleteToken, the tokenSecret parameter fills that
                // slot instead.
                val base_string: String = RequestParams.buildParamString(paramMap)
                val encoded =
                    NidHmac.loginHmacSignature(
                        base_string,
                        CONSUMER_SECRET,
                        null,
                    )
                paramMap["oauth_signature"] = encoded

                val userAgent =
                    AppUtils.getUserAgent(
                        context,
                    )
                val cookie = NidCookieManager.getInstance().getAllNidCookie()
                val loginType =
                    if (isCheckOnly) LoginType.GET_TOKEN_NOCOOKIE else LoginType.GET_TOKEN
                val nidApi = NidApi.createApi()
                // Built after oauth_signature was added, so the URL carries the signature together
                // with every signed parameter.
                val composedUrl = NID_OAUTH_URL + '?' + RequestParams.buildParamString(paramMap)

                if (!isSync) {
                    val scope =
                        CoroutineScope(
                            Dispatchers.Main + wrapCallback(loginResult, cb),
                        )
                    scope.launch {
                        cb?.onRequestStart(loginType, naverAccountId)
                        val response = withContext(Dispatchers.IO) {
                            nidApi.login(composedUrl, userAgent, cookie, entryPoint.entryString)
                        }
                        val content =
                            if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                        val responseData = ResponseData()
                        responseData.setContent(content, response.headers().toMultimap())
                        loginResult.setResponseData(responseData)
                        // For a check-only request, both the second and third arguments are false.
                        // For a full login, they are true and skipDeviceCheck, which is also
                        // false.
                        loginResult.processAfterLogin(
                            context,
                            !isCheckOnly,
                            if (isCheckOnly) false else skipDeviceCheck,
                            naverAccountId,
                            loginType,
                        )
                        cb?.onResult(loginType, naverAccountId, loginResult)
                    }
                    return null
                } else {
                    runBlocking {
                        runCatching {
                            val response = withContext(Dispatchers.IO) {
                                nidApi.login(composedUrl, userAgent, cookie, entryPoint.entryString)
                            }
                            // For JSON, GetTokenLoginDto adds an optional oauth section beside the
                            // optional rsaKey. Each section is passed to setLoginResultData only
                            // when it is non-null.
                            if (apiType == Type.XML) {
                                val content =
                                    if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                                val responseData = ResponseData()
                                responseData.setContent(content, response.headers().toMultimap())
                                loginResult.setResponseData(responseData)
                            } else {
                                val gson = Gson()
                                val content =
                                    if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                                val dto = gson.fromJson(content, GetTokenLoginDto::class.java)
                                loginResult.setLoginResultData(dto.loginInfo)
                                loginResult.setLoginResultData(dto.additionalUserInfo)
                                val oauth = dto.oauth
                                if (oauth != null) {
                                    loginResult.setLoginResultData(oauth)
                                }
                                val rsaKey = dto.rsaKey
                                if (rsaKey != null) {
                                    loginResult.setLoginResultData(rsaKey)
                                }
                            }
                            loginResult.processAfterLogin(
                                context,
                                !isCheckOnly,
                                if (isCheckOnly) false else skipDeviceCheck,
                                naverAccountId,
                                loginType,
                            )
                        }.onFailure { applyLoginFailure(loginResult, it) }
                    }
                }
            } catch (e: Throwable) {
                if (!isSync && e is Exception) {
                    cb?.onExceptionOccured(e)
                }
                loginResult.setResultCode(
                    ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : " + e.message,
                )
            }
            return loginResult
        }

        /**
         * Sends the encrypted password to nidlogin.login rather than the oauth endpoint, with
         * requireinfo=url and no OAuth signature. Parameter building sits in its own try, so a
         * preparation failure returns EXCEPTION_FAIL even in async mode, after onExceptionOccured
         * for Exceptions. nvlong selects LoginType.AUTO; otherwise the type is NORMAL.
         */
        @JvmStatic
        fun loginWithRequireInfo(
            context: Context,
            id: String?,
            pw: String,
            ca: String?,
            cs: String?,
            nvlong: Boolean,
            isSync: Boolean,
            entryPoint: NidLoginEntryPoint,
            loginCallback: NaverLoginConnectionCallBack?,
        ): LoginResult? {
            val loginResult = LoginResult()
            // 원화 기호는 역슬래시로 바꿔서 보낸다.
            val modifiedPassword: String =
                pw.replace('￦', '\\').replace('₩', '\\')
            val naverAccountId = NaverAccount.getRidOfNaverEmail(id)
            val paramMap: MutableMap<String, String?> = LinkedHashMap()
            try {
                val keyInfo = RsaKeyManager(context).getRsaKey()
                val country = DeviceUtil.getLocale(context)
                // Here getUniqueDeviceId, not the ACE id, is used both to derive app_id and as
                // device_id itself.
                val deviceId = DeviceUtil.getUniqueDeviceId(context)
                val appId =
                    ApplicationUtil.getUniqueApplicationId(
                        CONSUMER_KEY,
                        deviceId,
                    )
                val encrypt = Encrypt()
                val encryptedInfo =
                    encrypt.encryptPasswordAndNameWithCachedKey(
                        keyInfo.timestampToken,
                        naverAccountId,
                        modifiedPassword,
                        keyInfo.n.lowercase(),
                        keyInfo.e,
                    )

                if (encryptedInfo.errorCode !== Encrypt.ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS) {
                    RsaKeyManager(context).clearRsaKey()
                }

                // Insertion order is not alphabetical here. Nothing is signed, so the order only
                // shapes how the query string is laid out.
                paramMap["encpw"] = encryptedInfo.encryptedPassword
                paramMap["encnm"] = keyInfo.key
                paramMap["enctp"] = "2"
                paramMap["svctype"] = "131072"
                paramMap["smart_LEVEL"] = "-1"
                paramMap["requireinfo"] = "url"
                RequestParams.putParam(paramMap, "ca", ca)
                RequestParams.putParam(paramMap, "cs", cs)
                RequestParams.putParam(paramMap, "device_id", deviceId)
                RequestParams.putParam(paramMap, "svc", LoginDefine.SVC)
                RequestParams.putParam(paramMap, "otp", OTPUtil.getOTP(context))
                paramMap["version"] = apiType.version
                if (nvlong) {
                    paramMap["nvlong"] = "on"
                }

                // As in the other logins, a Korean locale sends no locale parameter.
                if (!country.startsWith("ko")) {
                    paramMap["locale"] = country
                }

                RequestParams.putParam(paramMap, "app_id", appId)
                paramMap["network"] = NidNetworkUtil.state()
            } catch (e: Throwable) {
                if (!isSync && e is Exception) {
                    loginCallback?.onExceptionOccured(e)
                }
                loginResult.setResultCode(
                    ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : " + e.message,
                )
                return loginResult
            }

            // From here on nothing is inside try. A failure in getUserAgent, createApi or
            // buildParamString propagates to the caller instead of becoming EXCEPTION_FAIL.
            val userAgent =
                AppUtils.getUserAgent(
                    context,
                )
            val cookie = NidCookieManager.getInstance().getAllNidCookie()
            // The login type follows nvlong: a long-lived request counts as AUTO and any other as
            // NORMAL, and the same value goes to processAfterLogin and the callbacks.
            val loginType = if (nvlong) LoginType.AUTO else LoginType.NORMAL
            val nidApi = NidApi.createApi()
            val composedUrl = NID_LOGIN_URL + '?' + RequestParams.buildParamString(paramMap)
            if (isSync) {
                runBlocking {
                    runCatching {
                        val response = withContext(Dispatchers.IO) {
                            nidApi.login(composedUrl, userAgent, cookie, entryPoint.entryString)
                        }
                        val content =
                            if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                        val responseData = ResponseData()
                        responseData.setContent(content, response.headers().toMultimap())
                        loginResult.setResponseData(responseData)
                        loginResult.processAfterLogin(context, true, skipDeviceCheck, naverAccountId, loginType)
                    }.onFailure { applyLoginFailure(loginResult, it) }
                }
                return loginResult
            } else {
                val scope =
                    CoroutineScope(
                        Dispatchers.Main + wrapCallback(loginResult, loginCallback),
                    )
                scope.launch {
                    loginCallback?.onRequestStart(loginType, naverAccountId)
                    val response = withContext(Dispatchers.IO) {
                        nidApi.login(composedUrl, userAgent, cookie, entryPoint.entryString)
                    }
                    val content =
                        if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                    val responseData = ResponseData()
                    responseData.setContent(content, response.headers().toMultimap())
                    loginResult.setResponseData(responseData)
                    loginResult.processAfterLogin(context, true, skipDeviceCheck, naverAccountId, loginType)
                    loginCallback?.onResult(loginType, naverAccountId, loginResult)
                }
                return null
            }
        }

        /**
         * SNS 써드파티 Id/토큰 기반 네아로 로그인을 수행한다.
         *
         * @param context 콘텍스트.
         * @param idpType SNS IDP 코드.
         * @param idpId SNS IDP 계정 식별용 값.
         * @param snsToken SNS access token.
         * @param idToken SNS id token
         * @param shouldMigrate 마이그레이션 여부
         * @param isSync 동기 실행 여부.
         * @param entryPoint 로그인을 요청한 entry point정보.
         * @param loginCallback 로그인 콜백.
         * @return LoginResult. 비동기 실행이면 null.
         */
        @JvmStatic
        fun loginWithSnsToken(
            context: Context,
            idpType: IDPType,
            idpId: String?,
            snsToken: String,
            idToken: String?,
            shouldMigrate: Boolean,
            isSync: Boolean,
            entryPoint: NidLoginEntryPoint,
            loginCallback: NaverLoginConnectionCallBack?,
        ): LoginResult? {
            // Preparation failures are caught below. An Exception in async mode is reported
            // through onExceptionOccured, and the EXCEPTION_FAIL result is returned instead of
            // null.
            val loginResult = LoginResult()
            try {
                val country = DeviceUtil.getLocale(context)
                val appId =
                    ApplicationUtil.getUniqueApplicationId(
                        CONSUMER_KEY,
                        DeviceUtil.getUniqueDeviceId(context),
                    )
                val deviceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
                val timeStamp = DeviceUtil.getCorrectedTimeStamp()
                // HashMap에 key,value로 데이터 추가
                val paramMap: MutableMap<String, String?> = LinkedHashMap()
                // The SNS access token goes in by direct assignment, without the
                // RequestParams.encode step that oauth_token passes through in the token flows.
                paramMap["access_token"] = snsToken
                paramMap["app_id"] = appId

                // change_status=need_update is added only for a migration. It falls alphabetically
                // between app_id and device, so the sorted order holds.
                if (shouldMigrate) {
                    paramMap["change_status"] = "need_update"
                }

                paramMap["device"] =
                    deviceName.replace(" ", "")
                RequestParams.putParam(paramMap, "device_id", deviceId)
                RequestParams.putParam(paramMap, "id_token", idToken)
                paramMap["idp_cd"] = idpType.toString()
                RequestParams.putParam(paramMap, "idp_id", idpId)
                // Unlike the other logins, the locale is always sent here, including Korean ones.
                paramMap["locale"] = country
                paramMap["mode"] = REQ_SNS_XAUTH_MODE
                paramMap["network"] = NidNetworkUtil.state()
                paramMap["nvlong"] = "on"
                paramMap["oauth_consumer_key"] = CONSUMER_KEY
                paramMap["oauth_nonce"] = RequestParams.generateNonce(20)
                paramMap["oauth_signature_method"] = HMAC_SIGNATURE_METHOD
                paramMap["oauth_timestamp"] = timeStamp
                paramMap["oauth_version"] = "1.0"
                paramMap["os"] = encodedOsVersion
                RequestParams.putParam(paramMap, "otp", OTPUtil.getOTP(context))
                paramMap["smart_LEVEL"] = "-1"
                paramMap["svc"] = LoginDefine.SVC
                paramMap["version"] = apiType.version

                val encodedParams: String = RequestParams.buildParamString(paramMap)
                val hmacEncodedParams =
                    NidHmac.loginHmacSignature(
                        encodedParams,
                        CONSUMER_SECRET,
                        null,
                    )
                paramMap["oauth_signature"] = hmacEncodedParams

                val userAgent =
                    AppUtils.getUserAgent(
                        context,
                    )
                val cookie = NidCookieManager.getInstance().getAllNidCookie()
                val loginType = LoginType.SNS_LOGIN
                val nidApi = NidApi.createApi()
                val composedUrl =
                    "$NID_OAUTH_URL?" + RequestParams.buildParamString(paramMap)

                if (isSync) {
                    runBlocking {
                        runCatching {
                            val response = withContext(Dispatchers.IO) {
                                nidApi.login(composedUrl, userAgent, cookie, entryPoint.entryString)
                            }
                            if (apiType == Type.XML) {
                                val content =
                                    if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                                val responseData = ResponseData()
                                responseData.setContent(content, response.headers().toMultimap())
                                loginResult.setResponseData(responseData)
                            } else {
                                val gson = Gson()
                                val content =
                                    if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                                val dto = gson.fromJson(content, GetTokenLoginDto::class.java)
                                loginResult.setLoginResultData(dto.loginInfo)
                                loginResult.setLoginResultData(dto.additionalUserInfo)
                                val oauth = dto.oauth
                                if (oauth != null) {
                                    loginResult.setLoginResultData(oauth)
                                }
                                val rsaKey = dto.rsaKey
                                if (rsaKey != null) {
                                    loginResult.setLoginResultData(rsaKey)
                                }
                            }
                            // No account id is known before an SNS login, so an empty string is
                            // passed as the id here and to onResult below.
                            loginResult.processAfterLogin(context, true, skipDeviceCheck, "", loginType)
                        }.onFailure { applyLoginFailure(loginResult, it) }
                    }
                } else {
                    val scope =
                        CoroutineScope(
                            Dispatchers.Main + wrapCallback(loginResult, loginCallback),
                        )
                    // This async branch sends no onRequestStart; the callback only receives
                    // onResult, or an exception through the handler.
                    scope.launch {
                        val response = withContext(Dispatchers.IO) {
                            nidApi.login(composedUrl, userAgent, cookie, entryPoint.entryString)
                        }
                        val content =
                            if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                        val responseData = ResponseData()
                        responseData.setContent(content, response.headers().toMultimap())
                        loginResult.setResponseData(responseData)
                        loginResult.processAfterLogin(context, true, skipDeviceCheck, "", loginType)
                        loginCallback?.onResult(loginType, "", loginResult)
                    }

                    return null
                }
            } catch (e: Throwable) {
                if (!isSync && e is Exception) {
                    loginCallback?.onExceptionOccured(e)
                }
                loginResult.setResultCode(
                    ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : " + e.message,
                )
            }
            return loginResult
        }

        /**
         * Requests a req_req_token reply and returns it as raw ResponseData; digit is sent as its
         * decimal string, so 6 becomes "6". In sync mode, cb.onResult is called before the method
         * returns, so a caller that passes a callback sees the data both there and as the return
         * value. A failed sync call only sets mStat and skips the callback.
         */
        @JvmStatic
        fun requestToken(
            context: Context,
            digit: Int,
            isSync: Boolean,
            cb: CommonConnectionCallBack?,
        ): ResponseData? {
            val responseData = ResponseData()
            try {
                val timeStamp = DeviceUtil.getCorrectedTimeStamp()

                // HashMap에 key,value로 데이터 추가
                val paramMap: MutableMap<String, String?> = LinkedHashMap()
                paramMap["digit"] = digit.toString()
                paramMap["mode"] = REQ_REQ_TOKEN_MODE
                // The callback value is set verbatim and signed as given; no encoding step is
                // applied to it here.
                paramMap["oauth_callback"] =
                    "http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish"
                paramMap["oauth_consumer_key"] = CONSUMER_KEY
                paramMap["oauth_nonce"] = RequestParams.generateNonce(20)
                paramMap["oauth_signature_method"] = HMAC_SIGNATURE_METHOD
                paramMap["oauth_timestamp"] = timeStamp
                paramMap["use"] = "number"

                val encodedParams: String = RequestParams.buildParamString(paramMap)
                val hmacEncodedParam =
                    NidHmac.loginHmacSignature(
                        encodedParams,
                        CONSUMER_SECRET,
                        null,
                    )
                paramMap["oauth_signature"] = hmacEncodedParam

                val userAgent =
                    AppUtils.getUserAgent(
                        context,
                    )
                val cookie = NidCookieManager.getInstance().getAllNidCookie()

                val nidApi = NidApi.createApi()

                val urlWithQueryParam = "$NID_OAUTH_URL?" + RequestParams.buildParamString(paramMap)

                if (!isSync) {
                    val scope =
                        CoroutineScope(
                            Dispatchers.Main + ResponseExceptionHandler(CoroutineExceptionHandler.Key, responseData, cb),
                        )
                    scope.launch {
                        val response = withContext(Dispatchers.IO) {
                            nidApi.request(urlWithQueryParam, userAgent, cookie)
                        }
                        val content =
                            if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                        responseData.setContent(content, response.headers().toMultimap())
                        cb?.onResult(responseData)
                    }
                    return null
                } else {
                    runBlocking {
                        runCatching {
                            val response = withContext(Dispatchers.IO) {
                                nidApi.request(urlWithQueryParam, userAgent, cookie)
                            }
                            val content =
                                if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                            responseData.setContent(content, response.headers().toMultimap())
                            cb?.onResult(responseData)
                        }.onFailure { applyResponseFailure(responseData, it) }
                    }
                }
            } catch (e: Throwable) {
                if (!isSync && e is Exception) {
                    cb?.onExceptionOccured(e)
                }
                responseData.setResultCode(
                    ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : " + e.message,
                )
            }
            return responseData
        }

        /**
         * Refreshes the login cookies through refreshCookie. It sends the previous and current
         * request times, the refresh reason, the ACE device id and, for a sync SSO refresh only, a
         * pending key. The timeout is passed to NidApi.createApi for this call. Setup is not
         * inside try, so failures before the request propagate to the caller.
         */
        @JvmStatic
        fun refreshLogin(
            context: Context,
            cookie: String?,
            isSync: Boolean,
            refreshReason: String,
            timeout: Int = LoginDefine.TIMEOUT,
            cb: CommonConnectionCallBack?,
        ): ResponseData? {
            val userAgent =
                AppUtils.getUserAgent(
                    context,
                )
            // A cookie passed by the caller takes precedence; only a null argument falls back to
            // every cookie held by NidCookieManager.
            val cookieToUse = cookie ?: NidCookieManager.getInstance().getAllNidCookie()
            val previousRefreshTime =
                NidLoginPreferenceManager.lastReqRefreshTime
            // Times are whole seconds. With a stored previous time of 5000 and now 5300, the
            // request sends timestamp "5000" and nowTimestamp "5300", and 5300 is stored before
            // sending, so even a failed attempt becomes the next refresh's previous time.
            val currentTimeInSeconds = System.currentTimeMillis() / 1000

            val deviceId = DeviceUtil.getUniqueDeviceIdAceClient(context)
            val keyRefreshState = SsoKeyState(refreshReason, isSync)
            // A sending key exists only for a sync refresh whose reason is "sso". Otherwise null
            // is passed to refreshCookie.
            val sendingKey = if (keyRefreshState.tryLoadSendingKey()) keyRefreshState.getSendingKey() else null

            val nidApi = NidApi.createApi(timeout)
            val resultData = LoginResult()
            val responseData = ResponseData()

            // 서버에 refresh 요청한 시간을 기록한다.
            NidLoginPreferenceManager.lastReqRefreshTime = currentTimeInSeconds

            if (isSync) {
                runBlocking {
                    runCatching {
                        val response = withContext(Dispatchers.IO) {
                            nidApi.refreshCookie(
                                userAgent,
                                cookieToUse,
                                timestamp = previousRefreshTime.toString(),
                                nowTimestamp = currentTimeInSeconds.toString(),
                                key = sendingKey,
                                refreshReason = refreshReason,
                                deviceId = deviceId,
                            )
                        }
                        val content =
                            if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                        responseData.setContent(content, response.headers().toMultimap())
                        resultData.setResponseData(responseData)
                        // The key is marked sent only when one was loaded and some reply arrived,
                        // whatever its status. If the call throws, keySendingNow stays set, and
                        // the next sync SSO refresh sends it again.
                        if (sendingKey != null) {
                            keyRefreshState.markKeySent()
                        }
                    }.onFailure { applyResponseFailure(responseData, it) }
                }
            } else {
                // Only this async branch calls cb.onResult. The sync branch returns responseData
                // without touching the callback.
                val scope =
                    CoroutineScope(
                        Dispatchers.Main + ResponseExceptionHandler(CoroutineExceptionHandler.Key, responseData, cb),
                    )
                scope.launch {
                    val response = withContext(Dispatchers.IO) {
                        nidApi.refreshCookie(
                            userAgent,
                            cookieToUse,
                            timestamp = previousRefreshTime.toString(),
                            nowTimestamp = currentTimeInSeconds.toString(),
                            key = sendingKey,
                            refreshReason = refreshReason,
                            deviceId = deviceId,
                        )
                    }
                    val content =
                        if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                    responseData.setContent(content, response.headers().toMultimap())
                    resultData.setResponseData(responseData)
                    cb?.onResult(responseData)
                }

                return null
            }
            // In sync mode the returned ResponseData carries either the reply or an mStat set by
            // applyResponseFailure.
            return responseData
        }

        /**
         * 로그인시 otp를 받기위해 2차 인증이 필요한 경우의 otp 값을 보낸다.
         */
        @JvmStatic
        fun addOtp(
            context: Context,
            serial: String?,
            otp: String?,
            device_serial: String?,
            accessToken: String?,
            tokenSecret: String?,
            isSync: Boolean,
            cb: CommonConnectionCallBack?,
        ): ResponseData? {
            // Any failure while building or launching the request is caught below and becomes
            // EXCEPTION_FAIL, with onExceptionOccured for an Exception in async mode.
            val responseData = ResponseData()
            try {
                val country = DeviceUtil.getLocale(context)
                val deviceId = DeviceUtil.getUniqueDeviceId(context)
                val appId =
                    ApplicationUtil.getUniqueApplicationId(
                        CONSUMER_KEY,
                        deviceId,
                    )
                val timeStamp = DeviceUtil.getCorrectedTimeStamp()

                // HashMap에 key,value로 데이터 추가
                val paramMap: MutableMap<String, String?> = LinkedHashMap()
                paramMap["app_id"] = appId
                // getUniqueDeviceId supplies both device_id and the input to app_id. serial,
                // device_serial and userotp below are assigned directly, so null arguments leave
                // keys with null values.
                paramMap["device_id"] = deviceId
                paramMap["device_serial"] = device_serial
                // The locale is always sent here, including Korean ones.
                paramMap["locale"] = country
                paramMap["mode"] = OTPADD_XAUTH_MODE
                paramMap["oauth_consumer_key"] = CONSUMER_KEY
                paramMap["oauth_nonce"] = RequestParams.generateNonce(20)
                paramMap["oauth_signature_method"] = HMAC_SIGNATURE_METHOD
                paramMap["oauth_timestamp"] = timeStamp
                paramMap["oauth_token"] = if (accessToken != null) RequestParams.encode(accessToken) else null
                paramMap["oauth_version"] = "1.0"
                paramMap["os"] = encodedOsVersion
                paramMap["serial"] = serial
                paramMap["svc"] = LoginDefine.SVC
                paramMap["userotp"] = otp
                paramMap["version"] = apiType.version

                val encodedParams: String = RequestParams.buildParamString(paramMap)
                // The OTP request is signed with the session's tokenSecret, as in loginWithToken,
                // so the signing key combines the consumer secret with the token secret.
                val hmacEncodedParams =
                    NidHmac.loginHmacSignature(
                        encodedParams,
                        CONSUMER_SECRET,
                        tokenSecret,
                    )
                paramMap["oauth_signature"] = hmacEncodedParams

                val userAgent =
                    AppUtils.getUserAgent(
                        context,
                    )
                val cookie = NidCookieManager.getInstance().getAllNidCookie()

                val nidApi = NidApi.createApi()

                val composedUrl =
                    "$NID_OAUTH_URL?" + RequestParams.buildParamString(paramMap)

                if (!isSync) {
                    val scope =
                        CoroutineScope(
                            Dispatchers.Main + ResponseExceptionHandler(CoroutineExceptionHandler.Key, responseData, cb),
                        )
                    scope.launch {
                        val response = withContext(Dispatchers.IO) {
                            // The request goes through registerOTP with the caller's cookies. As
                            // in requestToken, the sync path also calls cb.onResult before
                            // returning.
                            nidApi.registerOTP(composedUrl, userAgent, cookie)
                        }
                        val content =
                            if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                        responseData.setContent(content, response.headers().toMultimap())
                        cb?.onResult(responseData)
                    }
                    return null
                } else {
                    runBlocking {
                        runCatching {
                            val response = withContext(Dispatchers.IO) {
                                nidApi.registerOTP(composedUrl, userAgent, cookie)
                            }
                            val content =
                                if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                            responseData.setContent(content, response.headers().toMultimap())
                            cb?.onResult(responseData)
                        }.onFailure { applyResponseFailure(responseData, it) }
                    }
                }
            } catch (e: Throwable) {
                if (!isSync && e is Exception) {
                    cb?.onExceptionOccured(e)
                }
                responseData.setResultCode(
                    ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : " + e.message,
                )
            }
            return responseData
        }

        /**
         * Logs out locally first and then informs the server. For a normal logout, a local
         * broadcast announcing the start carries the effective id, the full id and the
         * MANAGING_NNB cookie; a failure there is only logged. The cookie jar and the last login
         * data are then cleared before any request is made, so they stay cleared even if the
         * request fails.
         */
        @JvmStatic
        fun logout(
            context: Context,
            cookie: String?,
            fullId: String?,
            isSync: Boolean,
            isNormalLogout: Boolean,
            statistics: LoginRequestReasonForStatistics?,
            cb: NaverLoginConnectionCallBack?,
        ): LoginResult? {
            val loginResult = LoginResult()
            if (isNormalLogout) {
                try {
                    // The broadcast is built before removeNidCookie below, so the cookie extra is
                    // read while the jar still holds it.
                    val intentForBroadcast = Intent("com.nhn.android.nid.logout.started")
                    intentForBroadcast.putExtra("id", NaverAccount.getEffectiveIdFromFullId(fullId))
                    intentForBroadcast.putExtra(
                        "fid",
                        NaverAccount.getRidOfNaverEmail(fullId),
                    )
                    intentForBroadcast.putExtra(
                        "cookie",
                        NidCookieManager.getInstance().getNidCookie(
                            LoginDefine.MANAGING_NNB,
                        ),
                    )
                    // The package restriction keeps the intent addressed to this app.
                    // LocalBroadcastManager delivers it within the process.
                    intentForBroadcast.setPackage(context.packageName)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intentForBroadcast)
                } catch (e: Throwable) {
                    if (e is Exception) {
                        NidLog.w(TAG, e)
                    }
                }
            }

            // Runs for every logout, normal or not, and before the server call, so local state is
            // cleared regardless of the server's answer.
            NidCookieManager.getInstance().removeNidCookie()
            NidLoginPreferenceManager.setLastLoginData("", LoginType.NONE)

            // Callbacks receive the id normalized with getRidOfNaverEmail, while the broadcast
            // above uses both the effective id and this form.
            val naverAccountId = NaverAccount.getRidOfNaverEmail(fullId)
            val paramMap: MutableMap<String, String?> = LinkedHashMap()
            val composedUrl: String
            try {
                // The logout request is not signed and carries only svctype, optional statistics
                // and version.
                paramMap["svctype"] = "131072"
                RequestParams.putParam(paramMap, "statistics", statistics?.value)
                paramMap["version"] = apiType.version

                val userAgent =
                    AppUtils.getUserAgent(context)
                val nidApi = NidApi.createApi()
                composedUrl = NID_LOGOUT_URL + '?' + RequestParams.buildParamString(paramMap)
                if (!isSync) {
                    val scope =
                        CoroutineScope(
                            Dispatchers.Main + wrapCallback(loginResult, cb),
                        )
                    scope.launch {
                        val response = withContext(Dispatchers.IO) {
                            // The request carries the caller-supplied cookie rather than the jar,
                            // which was cleared above; a null argument is passed through as null.
                            nidApi.logout(composedUrl, userAgent, cookie)
                        }
                        val content =
                            if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                        val responseData = ResponseData()
                        responseData.setContent(content, response.headers().toMultimap())
                        loginResult.setResponseData(responseData)
                        // The logout result is reported with LoginType.NONE and is not passed
                        // through processAfterLogin.
                        cb?.onResult(LoginType.NONE, naverAccountId, loginResult)
                    }
                    return null
                } else {
                    runBlocking {
                        runCatching {
                            val response = withContext(Dispatchers.IO) {
                                nidApi.logout(composedUrl, userAgent, cookie)
                            }
                            val content =
                                if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
                            val responseData = ResponseData()
                            responseData.setContent(content, response.headers().toMultimap())
                            loginResult.setResponseData(responseData)
                        }.onFailure { applyLoginFailure(loginResult, it) }
                    }
                }
            } catch (e: Throwable) {
                if (!isSync && e is Exception) {
                    cb?.onExceptionOccured(e)
                }
                loginResult.setResultCode(
                    ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : " + e.message,
                )
            }
            return loginResult
        }

        /**
         * Builds the handler element for async login scopes. It is registered under
         * CoroutineExceptionHandler.Key, so an exception thrown inside launch, whether from the
         * network, parsing or a callback, is handed to it together with the same LoginResult and
         * callback. It does not reach the caller, who has already received null.
         */
        private fun wrapCallback(
            loginResult: LoginResult,
            cb: NaverLoginConnectionCallBack?,
        ): LoginExceptionHandler =
            LoginExceptionHandler(
                CoroutineExceptionHandler.Key,
                loginResult,
                cb,
            )

        /**
         * Maps a thrown exception to a LoginResultType by class, checking arms from top to bottom.
         * A malformed URL and socket, file-not-found or unknown-host errors give CONNECTION_FAIL.
         * Any SSLException subtype gives NO_PEER_CERTIFICATE, and a socket timeout gives
         * CONNECTION_TIMEOUT. Anything else, such as the NullPointerException from an empty JSON
         * reply, gives UNKNOWN_FAIL.
         */
        internal fun applyLoginFailure(loginResult: LoginResult, e: Throwable) {
            val resultType = when (e) {
                is MalformedURLException -> LoginResultType.CONNECTION_FAIL
                is SSLPeerUnverifiedException,
                is SSLProtocolException,
                is SSLKeyException,
                is SSLHandshakeException,
                is SSLException,
                -> LoginResultType.NO_PEER_CERTIFICATE
                is SocketTimeoutException -> LoginResultType.CONNECTION_TIMEOUT
                is SocketException,
                is FileNotFoundException,
                is UnknownHostException,
                -> LoginResultType.CONNECTION_FAIL
                else -> LoginResultType.UNKNOWN_FAIL
            }
            loginResult.setLoginResultCode(resultType)
        }

        /**
         * Same mapping as applyLoginFailure, but into ResponseDataStat. A malformed URL becomes
         * URL_ERROR instead of a connection failure, and the fallback is EXCEPTION_FAIL; an
         * UnknownHostException, for example, still gives CONNECTION_FAIL. It writes mStat directly
         * and leaves the rest of the data untouched.
         */
        internal fun applyResponseFailure(responseData: ResponseData, e: Throwable) {
            val dataStat = when (e) {
                is MalformedURLException -> ResponseDataStat.URL_ERROR
                is SSLPeerUnverifiedException,
                is SSLProtocolException,
                is SSLKeyException,
                is SSLHandshakeException,
                is SSLException,
                -> ResponseDataStat.NO_PEER_CERTIFICATE
                is SocketTimeoutException -> ResponseDataStat.CONNECTION_TIMEOUT
                is SocketException,
                is FileNotFoundException,
                is UnknownHostException,
                -> ResponseDataStat.CONNECTION_FAIL
                else -> ResponseDataStat.EXCEPTION_FAIL
            }
            responseData.mStat = dataStat
        }

        /**
         * Asks the server about a list of ids, at most once every ten minutes unless isForce is
         * set. A null list or a throttled call returns null without any callback. The ids are
         * joined with commas, so a list of a and b is sent as "a,b". Sync mode returns the reply
         * body, and async mode returns null and reports through cb.
         */
        @JvmOverloads
        @JvmStatic
        fun checkConfidentId(
            context: Context,
            isForce: Boolean = false,
            idList: List<String>?,
            isSync: Boolean,
            cb: CheckConfidentIdCallback?,
        ): CheckConfidentIdDto? {
            if (idList == null) {
                return null
            }

            // Both times are in seconds. With a last call at 1000 and now 1500, 1000 + 600 > 1500,
            // so the method returns null. At now 1600 the sum equals now, the check fails and the
            // request goes out.
            val nowInSeconds = System.currentTimeMillis() / 1000
            val lastAPICallTime = NidLoginPreferenceManager.lastReqCheckConfidentId

            // 강제 요청이 아니면 마지막 요청 후 10분이 지나야 다시 요청한다.
            if (!isForce && (lastAPICallTime + 60 * 10 > nowInSeconds)) {
                return null
            }

            // onRequestStart fires on the calling thread before the time is saved and before any
            // request is made, in both modes.
            cb?.onRequestStart(idList)

            // 서버에 요청한 시간을 기록한다.
            NidLoginPreferenceManager.lastReqCheckConfidentId = nowInSeconds

            // The timestamp is saved just above, before the request, so a failed request still
            // starts a new ten-minute wait.
            val cookie = NidCookieManager.getInstance().getAllNidCookie()
            val userAgent = AppUtils.getUserAgent(context)

            // check-confident-id
            val confidentIds = idList.joinToString(",")

            val nidApi = NidApi.createApi()

            if (isSync) {
                // No runCatching wraps this path, so an exception from checkConfidentId propagates
                // out of runBlocking to the caller. A non-2xx reply yields a null body and
                // therefore a null return.
                var response: Response<CheckConfidentIdDto>? = null
                runBlocking {
                    response = nidApi.checkConfidentId(userAgent, cookie, confidentIds)
                }
                return response?.body()
            } else {
                // Any failure inside launch ends in cb.onResult(null), the same value a caller
                // gets for a reply without a body.
                val handler =
                    CoroutineExceptionHandler { _, _ ->
                        cb?.onResult(null)
                    }
                val scope = CoroutineScope(Dispatchers.Main + handler)

                scope.launch {
                    val result = nidApi.checkConfidentId(userAgent, cookie, confidentIds)
                    cb?.onResult(result.body())
                }
            }
            return null
        }
    }

    /**
     * Tracks one refresh's SSO key hand-off. tryLoadSendingKey copies keySendingNow into the
     * instance only for a sync refresh whose reason is "sso", in any letter case, and only when
     * the stored key is non-empty. markKeySent then moves that key to keySendingDone and clears
     * keySendingNow so it is not sent again. Calling markKeySent without a successful load would
     * write null to keySendingDone and still clear the pending key, and refreshLogin calls it only
     * when sendingKey is non-null.
     */
    class SsoKeyState(private val refreshReason: String, private val isSync: Boolean) {
        /**
         * Stays null until tryLoadSendingKey succeeds, so getSendingKey before a load returns
         * null.
         */
        private var sendingKey: String? = null

        fun getSendingKey(): String? = sendingKey

        fun tryLoadSendingKey(): Boolean {
            // For example, a reason of "SSO" with isSync true passes this check, while "sso" on an
            // async refresh never loads a key.
            if ("sso".equals(refreshReason, true) && isSync) {
                val key = NidLoginPreferenceManager.keySendingNow
                if (key != null && key.isNotEmpty()) {
                    sendingKey = key
                    return true
                }
            }
            return false
        }

        /**
         * The key loaded into this instance is written as done and the pending slot is emptied.
         * Both writes go to shared preferences, so the next refresh's tryLoadSendingKey finds no
         * key.
         */
        fun markKeySent() {
            NidLoginPreferenceManager.keySendingDone = sendingKey
            NidLoginPreferenceManager.keySendingNow = null
        }
    }
}
