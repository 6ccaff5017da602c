package com.nhn.android.kin.fennonia.configure

import android.content.Context
import accountinfo.HybridEnvironment
import com.navercorp.naver_login_android.NaverLoginHelper

class KinSEAccountInfo : HybridEnvironment {
    override fun getLoginCookie(): String = NaverLoginHelper.getNidCookie2()
    override fun getMyboxServiceType(): String = "kinapp"
    override fun getUserId(): String = NaverLoginHelper.getEffectiveId()
    override fun logout(context: Context) {
        NaverLoginHelper.logout(context, false, null)
    }

    override fun startLoginActivity(context: Context) {
        if (NaverLoginHelper.isBusy()) return
        NaverLoginHelper.startLoginActivity(context, null)
    }
}
