/*
 * Builds and sends the OAuth-signed login request. The password is encrypted as in the ID/password
 * path, and the device model and OS strings are stripped of whitespace and URL-encoded. The
 * parameter map also gets OAuth 1.0 fields and a 20-character random nonce. An HMAC signature over
 * the built parameter string is added last, and the map goes to requestIdpToken together with the
 * entry-point string. isCheck chooses the check mode over the request mode.
 */
package com.navercorp.nid.login.domain.usecase

import android.os.Build
import app.login.NidLoginResult
import app.login.NidRSAKey
import auth.LoginService
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.crypto.Encrypt
import com.navercorp.nid.crypto.NidHmac
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.crypto.loginHmacSignatureWithoutUrlEncoder
import com.navercorp.nid.login.network.repository.RequestParams
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.utils.NidNetworkUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import java.security.SecureRandom

class GetLoginResultByOAuth(
    val repository: LoginService,
) {
    suspend fun requestOAuthLogin(
        id: String,
        password: String,
        rsaKey: NidRSAKey,
        deviceKey: String,
        deviceId: String?,
        otp: String?,
        locale: String,
        statistics: LoginRequestReasonForStatistics?,
        isCheck: Boolean,
        nvLong: Boolean,
    ): NidLoginResult {
        val rid = NaverAccount.getRidOfNaverEmail(id)
        // won signs typed on a Korean keyboard stand for backslashes
        val replacedPassword = password.replace('\uFFE6', '\\').replace('\u20A9', '\\')

        val encryptedIdPassword =
            Encrypt().encryptPasswordAndNameWithCachedKey(
                rsaKey.timestampToken,
                rid,
                replacedPassword,
                rsaKey.n.lowercase(Locale.ROOT),
                rsaKey.e,
            )
        if (Encrypt.ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS != encryptedIdPassword.errorCode) {
            // the stored key is cleared so a later login loads a new one; this request still goes
            repository.resetLoginState()
        }

        // encrypt result
        val enpw = encryptedIdPassword.encryptedPassword
        val encnm = rsaKey.key

        val entryPoint = NidLoginEntryPoint(NIDU_LOGIN_ENTRY_VALUE).entryString

        // Stays "noname" if URL encoding throws; otherwise a model such as "Pixel 7" becomes
        // "Pixel7".
        var device = NOLOGIN

        try {
            val model = String.format("%s", Build.MODEL)
            device = URLEncoder.encode(model.replace("\\s".toRegex(), ""), LoginDefine.ENCODE_MODE_URL)
        } catch (e: UnsupportedEncodingException) {
        }

        val mode = if (isCheck) NIDU_CHECK_OAUTH else NIDU_REQ_OAUTH

        // Same fallback as the device name; a release of "14" yields "Android14".
        var os = NOLOGIN

        try {
            val osName = String.format("Android%s", Build.VERSION.RELEASE)
            os = URLEncoder.encode(osName.replace("\\s".toRegex(), ""), LoginDefine.ENCODE_MODE_URL)
        } catch (e: UnsupportedEncodingException) {
        }

        // Keys are put in alphabetical order up to oauth_signature, which can only be added after
        // signing.
        val params = mutableMapOf<String, String?>()

        // Here app_id is derived from deviceKey, whereas the ID/password request uses deviceId.
        params["app_id"] = ApplicationUtil.getUniqueApplicationId(consumerKey, deviceKey)
        RequestParams.putParam(params, "ca", "")
        RequestParams.putParam(params, "cs", "")
        params["device"] = device.replace(" ", "")
        RequestParams.putParam(params, "device_id", deviceId)
        params["encnm"] = encnm
        params["encpw"] = enpw
        if (!locale.startsWith("ko")) {
            params["locale"] = locale
        }
        params["mode"] = mode
        params["network"] = NidNetworkUtil.state()
        if (nvLong) {
            params["nvlong"] = "on"
        }
        params["oauth_consumer_key"] = consumerKey
        // NOTE 20자로 고정
        val nonce = StringBuffer()
        val range = SecureRandom()
        // 61 symbols: 26 upper-case letters, 26 lower-case letters and the digits 1 to 9, with no
        // 0; nextInt(61) picks an index from 0 to 60 for each of the 20 characters.
        val codes =
            (
                "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z,a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s," +
                    "t,u,v,w,x,y,z," + "1,2,3,4,5,6,7,8,9"
            ).split(",")

        for (i in 0 until 20) {
            nonce.append(codes[range.nextInt(codes.size)])
        }
        params["oauth_nonce"] = nonce.toString()
        params["oauth_signature_method"] = "HMAC_SHA1"
        params["oauth_timestamp"] = DeviceUtil.getCorrectedTimeStamp()
        params["oauth_version"] = "1.0"
        params["os"] = os
        RequestParams.putParam(params, "otp", otp)
        params["smart_LEVEL"] = "-1"
        RequestParams.putParam(params, "statistics", statistics?.value)
        params["svc"] = NaverLoginSdk.serviceCode
        params["version"] = "2.7"
        // The signature covers every parameter set above, keyed with consumerSecret; any parameter
        // put into params after this line is not signed, so new parameters belong before it.
        val signature =
            NidHmac.loginHmacSignatureWithoutUrlEncoder(RequestParams.buildParamString(params), consumerSecret, null)
        params["oauth_signature"] = signature

        // The plain id is sent, not rid, along with the entry-point string.
        return repository.requestIdpToken(id, entryPoint, params)
    }

    val consumerKey = "YOUR_CONSUMER_KEY"
    val consumerSecret = "YOUR_CONSUMER_SECRET"

    companion object {
        private const val NIDU_LOGIN_ENTRY_VALUE = "modal_normal"
        private const val NOLOGIN = "noname"

        private const val NIDU_CHECK_OAUTH = "check_ac_xauth"
        private const val NIDU_REQ_OAUTH = "req_ac_xauth"
    }
}
