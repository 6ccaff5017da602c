/*
 * Process-wide mutable SDK settings: version and service code strings, feature flags, a theme mode
 * and three optional identity-provider actions. Callers read and write these directly, with no
 * validation. enableDarkMode and enableLightMode only overwrite themeMode, which starts at
 * DEFAULT.
 */
package com.navercorp.nid.login

import androidx.annotation.Keep
import com.navercorp.nid.idp.domain.usecase.IDProviderAction
import com.navercorp.nid.login.domain.vo.NidThemeMode
import kotlin.jvm.JvmStatic

@Keep
object NaverLoginSdk {
    var version = "7.27.0"
    var serviceCode = "defaultsvc"

    @Deprecated("This property is deprecated.")
    val fidoVersion = "1.1.0"

    @JvmStatic
    var isEnableAutofill = false

    @JvmStatic
    var isEnableModalViewAutofill = false

    @JvmStatic
    var isNotInitialized = false

    @JvmStatic
    var isEnableSocialLoginTermsPopup = false

    @JvmStatic
    var isEnableSocialLogin = false

    @JvmStatic
    var themeMode: NidThemeMode = NidThemeMode.DEFAULT

    var googleIDProvider: IDProviderAction? = null

    var lineIDProvider: IDProviderAction? = null

    var facebookIDProvider: IDProviderAction? = null

    /**
     * True only when all three providers are non-null. With any one unset, for example
     * facebookIDProvider, it is false.
     */
    fun isIDPInitialized(): Boolean = googleIDProvider != null && lineIDProvider != null && facebookIDProvider != null

    @JvmStatic
    fun enableDarkMode() {
        themeMode = NidThemeMode.DARK
    }

    @JvmStatic
    fun enableLightMode() {
        themeMode = NidThemeMode.LIGHT
    }

    @Keep
    interface MigrationCallback {
        fun onFinish()
    }
}
