/*
 * Logs in with a token from an external identity provider by building a parameter map with mode
 * req_sns_xauth, signing it, and sending it through LoginService.requestIdpToken. When isIdp is
 * true, the provider type, id and token are read from the Intent extras and stored through the
 * repository setters. Otherwise the values stored earlier are read back through the matching
 * getters. Keys are inserted in ascending order into a LinkedHashMap, and oauth_signature is
 * computed last over all of them.
 */
package com.navercorp.nid.login.domain.usecase

import android.content.Intent
import android.os.Build
import auth.LoginService
import com.navercorp.nid.crypto.NidHmac
import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.crypto.loginHmacSignatureWithoutUrlEncoder
import com.navercorp.nid.login.network.repository.RequestParams
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.utils.NidNetworkUtil
import app.login.NidLoginResult
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Locale

class GetLoginResultAndTokenByIDPAccessToken(
    private val repository: LoginService,
) {
    suspend fun loginByIdpAccessToken(
        accessToken: String,
        isIdp: Boolean,
        needsStatusUpdate: Boolean,
        idpData: Intent?,
        otp: String?,
        deviceId: String,
        locale: String,
    ): NidLoginResult {
        // The three isIdp branches must agree. A fresh login writes each value to the repository,
        // and a retry with isIdp false reads the same three values back.
        val type =
            if (isIdp) {
                val idpType = NidIDPType.from(idpData?.getStringExtra("SNS_NAME"))
                repository.setLocale(idpType.toString())
                idpType
            } else {
                repository.getIdpType()
            }

        val idpId =
            if (isIdp) {
                val id = idpData?.getStringExtra("SNS_ID")
                repository.setAccountHint(id)
                id
            } else {
                repository.getLoginUrl()
            }

        // URLEncoder.encode throws on a missing SNS_TOKEN extra or a failed encoding. runCatching
        // turns either case into a logged error and a null token, and that null is also stored.
        val realAccessToken =
            if (isIdp) {
                val rawAccessToken = idpData?.getStringExtra("SNS_TOKEN")
                val result =
                    runCatching {
                        URLEncoder.encode(rawAccessToken, "UTF-8")
                    }.onFailure {
                        NidLog.e(TAG, "encoding failed, msg:${it.message}")
                    }.getOrNull()
                repository.setRedirectUrl(result)
                result
            } else {
                repository.getAccessToken()
            }

        // idToken is an empty string unless isIdp is true and the SNS_ID_TOKEN extra is present.
        val idToken = if (isIdp) idpData?.getStringExtra(KEY_INTENT_DATA_ID_TOKEN) ?: "" else ""

        NidCookieManager.getInstance().getNidCookie(true)

        // The provider type picks the entry tag, so LINE gives "model_idp_line". Any other type
        // gives "undefined".
        val entryTag = when (type) {
            NidIDPType.GOOGLE -> "model_idp_google"
            NidIDPType.LINE -> "model_idp_line"
            NidIDPType.FACEBOOK -> "model_idp_facebook"
            else -> "undefined"
        }

        val entry = NidLoginEntryPoint(entryTag).entryString

        var device = "noname"
        var os = "noname"

        try {
            val deviceModel = String.format("%s", Build.MODEL).replace("\\s".toRegex(), "")
            device = URLEncoder.encode(deviceModel, LoginDefine.ENCODE_MODE_URL)
        } catch (e: UnsupportedEncodingException) {
        }
        try {
            // The OS string is "Android" plus the release with whitespace removed, so release "14"
            // becomes "Android14". It stays "noname" if encoding fails.
            val osVersion = String.format("Android%s", Build.VERSION.RELEASE).replace("\\s".toRegex(), "")
            os = URLEncoder.encode(osVersion, LoginDefine.ENCODE_MODE_URL)
        } catch (e: UnsupportedEncodingException) {
        }

        val params = LinkedHashMap<String, String?>()
        params["access_token"] = realAccessToken
        params["app_id"] = ApplicationUtil.getUniqueApplicationId(consumerKey, deviceId)
        // change_status is added only when requested, and its place between app_id and device
        // keeps the keys in sorted order.
        if (needsStatusUpdate) {
            params["change_status"] = "need_update"
        }
        params["device"] = device.replace(" ", "")
        RequestParams.putParam(params, "device_id", deviceId)
        RequestParams.putParam(params, "id_token", idToken)
        // Using Locale.ROOT makes the lowercasing ignore the device locale, so GOOGLE always
        // becomes "google".
        params["idp_cd"] = type.name.lowercase(Locale.ROOT)
        RequestParams.putParam(params, "idp_id", idpId)
        params["locale"] = locale
        params["mode"] = "req_sns_xauth"
        params["network"] = NidNetworkUtil.state()
        params["nvlong"] = "on"
        params["oauth_consumer_key"] = consumerKey
        run {
            val nonce = StringBuffer()
            val rand = SecureRandom()

            val keys =
                NONCE.split(",")

            for (i in 0..19) {
                nonce.append(keys[rand.nextInt(keys.size)])
            }
            params["oauth_nonce"] = nonce.toString()
        }
        params["oauth_signature_method"] = "HMAC_SHA1"
        params["oauth_timestamp"] = DeviceUtil.getCorrectedTimeStamp()
        params["oauth_version"] = "1.0"
        params["os"] = os
        RequestParams.putParam(params, "otp", otp)
        params["smart_LEVEL"] = "-1"
        params["svc"] = NaverLoginSdk.serviceCode
        params["version"] = Type.JSON.version
        // No token secret exists for this login yet, so only consumerSecret keys the signature.
        params["oauth_signature"] = NidHmac.loginHmacSignatureWithoutUrlEncoder(
            RequestParams.buildParamString(params),
            consumerSecret,
            null,
        )

        // The accessToken argument is passed here as given, while the token sent inside params is
        // realAccessToken.
        return repository.requestIdpToken(
            accessToken,
            entry,
            params,
        )
    }

    companion object {
        const val TAG: String = "GetLoginResultAndTokenByIDPAccessToken"

        private const val KEY_INTENT_DATA_ID_TOKEN: String = "SNS_ID_TOKEN"

        private const val NONCE: String =
            "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z,a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z,1,2,3,4,5,6,7,8,9"
    }

    private val consumerKey = "YOUR_CONSUMER_KEY"

    private val consumerSecret = "YOUR_CONSUMER_SECRET"

    enum class Type(val version: String) {
        JSON("2.7"),
    }
}
