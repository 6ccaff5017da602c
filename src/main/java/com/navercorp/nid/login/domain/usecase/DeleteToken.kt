/*
 * Asks the server to delete an access token by building a parameter map with mode del_xauth,
 * signing it, and passing it to LoginService.deleteToken. When allowedBackgroundCallOnO is true, a
 * check runs first and may return NidDeleteToken(null, null) without any request. Keys are added
 * in ascending order, and the HMAC covers every entry added before oauth_signature.
 */
package com.navercorp.nid.login.domain.usecase

import android.content.pm.PackageManager
import android.os.Build
import auth.LoginService
import com.navercorp.nid.NidAppContext
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.crypto.NidHmac
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.crypto.loginHmacSignatureWithoutUrlEncoder
import com.navercorp.nid.login.network.repository.RequestParams
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.ApplicationUtil
import com.navercorp.nid.utils.NidNetworkUtil
import com.navercorp.nid.utils.NidSystemInfo
import app.login.NidDeleteToken
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.SecureRandom

class DeleteToken(
    private val repository: LoginService,
) {
    suspend fun deleteToken(
        accessToken: String,
        tokenSecret: String,
        deviceId: String,
        allowedBackgroundCallOnO: Boolean = false,
    ): NidDeleteToken {
        if (allowedBackgroundCallOnO) {
            run backgroundCheck@{
                val context = NidAppContext.getCtx()
                val authenticatorPkgName = NidAccountManager.getAuthenticatorPackageName(context)
                if (authenticatorPkgName.equals("com.nhn.android.search", ignoreCase = true)) {
                    val exception = try {
                        // A version of 475 or higher leaves exception null and goes on to the
                        // battery check. A lower version leaves the run block through
                        // return@backgroundCheck, so the request is sent.
                        val versionCode = context.packageManager
                            .getPackageInfo("com.nhn.android.search", 0)
                            .versionCode

                        // Older authenticator versions skip the background call check entirely
                        if (versionCode >= 475) {
                            null
                        } else {
                            return@backgroundCheck
                        }
                    } catch (exception: Throwable) {
                        exception
                    }
                    // Failures are caught rather than thrown, and only a missing package is
                    // logged. In every failure case the battery check below still runs.
                    if (exception is PackageManager.NameNotFoundException) {
                        NidLog.w("NidLoginLocalDataSource", exception)
                    }
                }

                val isCurrentApp = AppUtil.getApplicationName(context) == NidAccountManager.getAuthenticatorAppName(context)
                // The empty result is returned when battery optimization is off, or when this app
                // is the authenticator app. The deletion request goes ahead only when optimization
                // is on and this app is not the authenticator.
                if (!NidSystemInfo.isBatteryOptimization() || isCurrentApp) {
                    return NidDeleteToken(null, null)
                }
            }
        }

        var device = "noname"

        try {
            // Whitespace is removed before encoding, so "Pixel 8 Pro" becomes "Pixel8Pro". If the
            // encoding is unsupported, device stays "noname".
            val deviceModel = String.format("%s", Build.MODEL).replace("\\s".toRegex(), "")
            device = URLEncoder.encode(deviceModel, LoginDefine.ENCODE_MODE_URL)
        } catch (e: UnsupportedEncodingException) {
        }

        val params = LinkedHashMap<String, String?>()
        params["app_id"] = ApplicationUtil.getUniqueApplicationId(consumerKey, deviceId)
        params["device"] = device.replace(" ", "")
        RequestParams.putParam(params, "device_id", deviceId)
        params["mode"] = "del_xauth"
        params["network"] = NidNetworkUtil.state()
        params["nvlong"] = "on"
        params["oauth_consumer_key"] = consumerKey
        run {
            val nonce = StringBuffer()
            val rand = SecureRandom()
            val keys =
                "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z,a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z,1,2,3,4,5,6,7,8,9".split(
                    ",",
                )

            // The range 0..19 is inclusive, which gives a 20-character nonce picked by
            // SecureRandom from the 61 letters and digits in keys.
            for (i in 0..19) {
                nonce.append(keys[rand.nextInt(keys.size)])
            }
            params["oauth_nonce"] = nonce.toString()
        }
        params["oauth_signature_method"] = "HMAC_SHA1"
        params["oauth_timestamp"] = DeviceUtil.getCorrectedTimeStamp()
        params["oauth_token"] = RequestParams.encodeToken(accessToken)
        params["oauth_version"] = "1.0"
        params["smart_LEVEL"] = "-1"
        params["svc"] = NaverLoginSdk.serviceCode
        params["version"] = Type.JSON.version
        // The signature is keyed by consumerSecret and the caller's tokenSecret, which is never
        // sent as a parameter. It is added after buildParamString runs, so it does not sign
        // itself.
        params["oauth_signature"] = NidHmac.loginHmacSignatureWithoutUrlEncoder(
            RequestParams.buildParamString(params),
            consumerSecret,
            tokenSecret,
        )

        return repository.deleteToken(params)
    }

    companion object {
        const val TAG = "DeleteToken"
    }

    private val consumerKey = "YOUR_CONSUMER_KEY"

    private val consumerSecret = "YOUR_CONSUMER_SECRET"

    enum class Type(val version: String) {
        JSON("2.7"),
    }
}
