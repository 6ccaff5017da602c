/*
 * Builds and sends the ID/password login request. The password is normalized and encrypted with
 * the supplied RSA key. It is then packed with device, service, OTP and locale values into a
 * parameter map that goes to requestProfile. A failed encryption clears the stored key through
 * resetLoginState, but the request is still built from whatever the encrypt result holds.
 */
package com.navercorp.nid.login.domain.usecase

import app.login.NidLoginResult
import app.login.NidRSAKey
import auth.LoginService
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.crypto.Encrypt
import com.navercorp.nid.login.NaverLoginSdk
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.network.repository.RequestParams
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.utils.NidNetworkUtil
import com.navercorp.nid.utils.NidUserAgent
import java.util.Locale

class GetLoginResultByIdPassword(
    val repository: LoginService,
) {
    suspend fun getLoginResult(
        id: String,
        password: String,
        rsaKey: NidRSAKey,
        deviceId: String,
        otp: String?,
        locale: String,
        nvLong: Boolean,
    ): NidLoginResult {
        val rid = NaverAccount.getRidOfNaverEmail(id)
        // won signs typed on a Korean keyboard stand for backslashes
        val replacedPassword = password.replace('\uFFE6', '\\').replace('\u20A9', '\\')

        // The key's timestampToken, n and e feed the encryption; n is lowercased with Locale.ROOT
        // so the result does not depend on the device's default locale.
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
        // encnm is sent as the RSA key's key field, unchanged.
        val encnm = rsaKey.key

        NidUserAgent.create()
        NidCookieManager.getInstance().getNidCookie(true)
        NidLoginEntryPoint("modal_normal").entryString

        val params = mutableMapOf<String, String>()

        params["encpw"] = enpw
        params["encnm"] = encnm
        params["enctp"] = "2"
        params["svctype"] = NAIDU_LOGIN_ID

        params["smart_LEVEL"] = "-1"
        params["requireinfo"] = "url"

        RequestParams.putParam(params, "ca", "")
        RequestParams.putParam(params, "cs", "")
        RequestParams.putParam(params, "device_id", deviceId)
        RequestParams.putParam(params, "svc", NaverLoginSdk.serviceCode)
        RequestParams.putParam(params, "otp", otp)
        params["version"] = Type.JSON.version

        // nvlong is either present as "on" or absent; it is never sent as off.
        if (nvLong) {
            params["nvlong"] = "on"
        }

        // Locale is only sent for non-Korean locales: "en_US" is added, "ko_KR" is left out.
        if (!locale.startsWith("ko")) {
            params["locale"] = locale
        }

        // app_id is derived from the consumer key and the device ID.
        RequestParams.putParam(params, "app_id", ApplicationUtil.getUniqueApplicationId(consumerKey, deviceId))
        params["network"] = NidNetworkUtil.state()

        // The plain id goes to requestProfile; rid is only used for encryption.
        return repository.requestProfile(id, params)
    }

    enum class Type(val version: String) {
        JSON("2.7"),
    }

    val consumerKey = "YOUR_CONSUMER_KEY"

    companion object {
        private const val NAIDU_LOGIN_ID = "131072"
    }
}
