/*
 * Supplies the editor's account environment from NaverLoginHelper. The cookie and id properties
 * are getters, so each read reflects the login state at that moment rather than a value stored at
 * construction.
 */
package com.nhn.android.kin.fennonia.configure

import android.content.Context
import environment.HybridEnvironment
import com.navercorp.naver_login_android.NaverLoginHelper
import com.navercorp.nid.login.NidLoginManager

class KinSEAccountInfo : HybridEnvironment {
    override val loginCookie: String get() = NaverLoginHelper.getNidCookie2()
    override fun getMyboxServiceType(): String = "kinapp"
    override val userId: String get() = NaverLoginHelper.effectiveId
    override val naverFullId: String get() = NaverLoginHelper.naverFullId
    override fun logout(context: Context) {
        NaverLoginHelper.logout(context, false, null)
    }

    override fun startLoginActivity(context: Context) {
        // Does not launch anything while NidLoginManager reports itself busy.
        if (NidLoginManager.isBusy()) return
        NaverLoginHelper.startLoginActivity(context, null)
    }
}
