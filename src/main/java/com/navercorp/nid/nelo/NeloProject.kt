/*
 * Names the log projects by ID and builds a module version string from the login SDK versions.
 */
package com.navercorp.nid.nelo

import androidx.annotation.Keep
import com.navercorp.nid.login.NaverLoginSdk

@Keep
enum class NeloProject(val id: String) {
    FIDO("NID_FIDO_SDK_ANDROID"),
    NAVER_LOGIN("NID_LOGIN_SDK_ANDROID"),
    NID_SDK_ANDROID_REAL("Pc2900d_nid-sdk-android-real"),
    NID_SDK_ANDROID_DEV("Pc2900d_nid-sdk-android-dev"),
    ;

    fun toModuleVersion(): String {
        // For example, FIDO gives "LoginMod_<version>-FIDO_<fidoVersion>", while both Pc2900d
        // entries share the plain form.
        return when (this) {
            FIDO -> "LoginMod_${NaverLoginSdk.version}-FIDO_${NaverLoginSdk.fidoVersion}"
            NAVER_LOGIN -> "LoginMod_${NaverLoginSdk.version}-nonFIDO"
            else -> "LoginMod_${NaverLoginSdk.version}"
        }
    }
}
