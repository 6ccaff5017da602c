/*
 * Logs in again with a token and token secret stored for an existing account. It builds a
 * parameter map with mode req_xauth, signs it with those credentials, and sends it through
 * LoginService.requestIdpToken with the "modal_simple_login" entry point. Device, OS and nonce
 * values are built the same way as in the other login flows, and oauth_signature is added last so
 * it covers every other key.
 */
package com.navercorp.nid.login.domain.usecase

import android.os.Build
import auth.LoginService
import com.naver.login.core.account.NidAccountManager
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
import app.login.NidLoginResult
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.SecureRandom

class GetLoginResultAndTokenBySimpleToken(
    private val repository: LoginService,
) {
    suspend fun loginBySimpleToken(
        accountName: String,
        deviceId: String,
        locale: String,
        requestReasonForStatistics: LoginRequestReasonForStatistics?,
    ): NidLoginResult {
        val entry = NidLoginEntryPoint("modal_simple_login").entryString
        // Both values are looked up by accountName. Either may be null if the account has no
        // stored credential.
        val accessToken = NidAccountManager.getToken(accountName)
        val tokenSecret = NidAccountManager.getTokenSecret(accountName)

        var device = "noname"
        var os = "noname"

        try {
            val deviceModel = String.format("%s", Build.MODEL).replace("\\s".toRegex(), "")
            device = URLEncoder.encode(deviceModel, LoginDefine.ENCODE_MODE_URL)
        } catch (e: UnsupportedEncodingException) {
        }
        try {
            val osVersion = String.format("Android%s", Build.VERSION.RELEASE).replace("\\s".toRegex(), "")
            os = URLEncoder.encode(osVersion, LoginDefine.ENCODE_MODE_URL)
        } catch (e: UnsupportedEncodingException) {
        }

        val params = LinkedHashMap<String, String?>()
        params["app_id"] = ApplicationUtil.getUniqueApplicationId(consumerKey, deviceId)
        params["device"] = device.replace(" ", "")
        RequestParams.putParam(params, "device_id", deviceId)
        // Locale is sent only for non-Korean settings, so "en_US" is added and "ko_KR" is left
        // out.
        if (!locale.startsWith("ko")) {
            params["locale"] = locale
        }
        params["mode"] = "req_xauth"
        params["network"] = NidNetworkUtil.state()
        params["nvlong"] = "on"
        params["oauth_consumer_key"] = consumerKey
        run {
            val nonce = StringBuffer()
            val rand = SecureRandom()
            val keys =
                NONCE.split(",")

            // This builds 20 characters from the 61 in NONCE, since 0..19 is inclusive.
            for (i in 0..19) {
                nonce.append(keys[rand.nextInt(keys.size)])
            }
            params["oauth_nonce"] = nonce.toString()
        }
        params["oauth_signature_method"] = "HMAC_SHA1"
        params["oauth_timestamp"] = DeviceUtil.getCorrectedTimeStamp()
        // A null stored token is placed in the map as a null oauth_token rather than being
        // encoded.
        params["oauth_token"] = accessToken?.let { RequestParams.encodeToken(it) }
        params["oauth_version"] = "1.0"
        params["os"] = os
        params["smart_LEVEL"] = "-1"
        // The statistics reason is passed through putParam as its value, which is null when no
        // reason is given.
        RequestParams.putParam(params, "statistics", requestReasonForStatistics?.value)
        params["svc"] = NaverLoginSdk.serviceCode
        params["version"] = Type.JSON.version
        // The stored tokenSecret, which may be null, keys the signature together with
        // consumerSecret.
        params["oauth_signature"] = NidHmac.loginHmacSignatureWithoutUrlEncoder(
            RequestParams.buildParamString(params),
            consumerSecret,
            tokenSecret,
        )

        // accountName takes the first argument here, where the IDP flow passes an access token.
        return repository.requestIdpToken(
            accountName,
            entry,
            params,
        )
    }

    companion object {
        const val TAG: String = "GetLoginResultAndTokenBySimpleToken"

        private const val NONCE: String =
            "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z,a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z,1,2,3,4,5,6,7,8,9"
    }

    private val consumerKey = "YOUR_CONSUMER_KEY"

    private val consumerSecret = "YOUR_CONSUMER_SECRET"

    enum class Type(val version: String) {
        JSON("2.7"),
    }
}
