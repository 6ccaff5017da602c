/*
 * Describes where a login was entered from as a type plus a referrer string, and serialises it for
 * the Naver app. The one-argument constructor infers the type from the string's shape, while the
 * two-argument one accepts any type, including THIRD_PARTY. entryString builds its output from the
 * current type and referrer each time it is read.
 */
package com.navercorp.nid.login.referrer

import android.webkit.URLUtil
import com.navercorp.nid.utils.AppUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 연결된 진입리퍼러를 생성.
 */
internal class NidLoginEntryPoint {

    val tag = "LoginEntryPoint"

    /**
     * [NidLoginEntryPoint]
     * [THIRD_PARTY] is not allowed
     *
     * @param referrer
     */
    constructor(referrer: String) {
        // Checks run in order: a valid URL is BROWSER, else text that parses as a JSON object is
        // SCHEME, else NATIVE; a JSON array fails the object parse and so ends up NATIVE.
        this.type = if (URLUtil.isValidUrl(referrer)) {
            Type.BROWSER
        } else if (referrer.isJsonString()) {
            Type.SCHEME
        } else {
            Type.NATIVE
        }

        this.referrer = referrer
    }

    constructor(type: Type, referrer: String) {
        this.type = type
        this.referrer = referrer
    }

    var type: Type
        internal set

    var referrer: String
        internal set

    /**
     * 네이버앱이 아니면 null.
     * [Type.SCHEME] 이면 referrer 그대로, 그 외에는 type 값과 referrer 를 담은 JSON 문자열.
     */
    val entryString: String?
        get() {
            if (!AppUtil.isNaverApp()) {
                return null
            }

            return if (type === Type.SCHEME) {
                referrer
            } else {
                // Other types are wrapped with the type's own key, e.g. NATIVE with referrer home
                // gives {"type":"native","entry":"home"}.
                val referrerJsonObj = JSONObject()
                referrerJsonObj.put("type", type.typeValue)
                referrerJsonObj.put(type.referrerKey, referrer)

                referrerJsonObj.toString()
            }
        }

    enum class Type(val typeValue: String, val referrerKey: String) {
        BROWSER("browser", "callbackUrl"),

        NATIVE("native", "entry"),

        /**
         * 서드파티서비스 clientId
         */
        THIRD_PARTY("3rdparty", "clientId"),

        SCHEME("scheme", "entry")
    }

    companion object {

        /**
         * [Type.SCHEME]을 판별하기 위한 json 유효성 판별 함수
         */
        private fun String.isJsonString(): Boolean {
            return try {
                JSONObject(this)
                true
            } catch (e: JSONException) {
                false
            }
        }
    }
}
