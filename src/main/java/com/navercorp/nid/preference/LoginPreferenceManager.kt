package com.navercorp.nid.preference

import android.content.Context
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.LoginResultInfo
import com.navercorp.nid.login.otn.OneTimeLoginNumber
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager

/**
 * The preferences of the SDK's older versions ("NaverLoginPreferenceData", plain SharedPreferences),
 * read once when the data moves to NidLoginPreferenceManager. The keys are the ones that the new
 * store keeps.
 */
class LoginPreferenceManager(context: Context) {
    private val prefs = context.getSharedPreferences("NaverLoginPreferenceData", Context.MODE_PRIVATE)

    private fun text(key: String) = prefs.getString(key, "") ?: ""

    val accountInfo: LoginResult.AccountInfo
        get() = LoginResult.AccountInfo().apply {
            setResultId(text("ACCOUNT_INFO_RESULT_ID"))
            mEffectiveId = text("ACCOUNT_INFO_EFFECTIVE_ID")
            mNaverFullId = text("ACCOUNT_INFO_NAVER_FULL_ID")
            mIdNo = text("ACCOUNT_INFO_ID_NO")
            mIdType = text("ACCOUNT_INFO_ID_TYPE")
            mIsJunior = prefs.getBoolean("ACCOUNT_INFO_IS_JUNIOR", false)
            mIsAdult = prefs.getBoolean("ACCOUNT_INFO_IS_ADULT", false)
            mIsRealname = prefs.getBoolean("ACCOUNT_INFO_IS_REAL_NAME", false)
            setIsNbpTerms(prefs.getBoolean("ACCOUNT_INFO_IS_NBP_TERMS", false))
            mBirthday = text("ACCOUNT_INFO_BIRTHDAY")
            setMe2DayId(text("ACCOUNT_INFO_ME2DAY_ID"))
            mPrivateSign = text("ACCOUNT_INFO_PRIVATE_SIGN")
        }

    val loginResultInfo: LoginResultInfo
        get() = LoginResultInfo().apply {
            mResultCode = LoginResult.LoginResultType.fromString(text("LOGIN_RESULT_INFO_RESULT_CODE"))
            mServerTimestamp = text("LOGIN_RESULT_INFO_SERVER_TIMESTAMP")
            mDeviceTimestamp = text("LOGIN_RESULT_INFO_DEVICE_TIMESTAMP")
        }

    val otn: OneTimeLoginNumber
        get() = OneTimeLoginNumber().apply {
            if (text("OTN_STATUS").isNotEmpty()) {
                setStat(OneTimeLoginNumberManager.OneTimeNumberResponseStat.fromString(text("OTN_STATUS")))
                setNumber(text("OTN_NUMBER"))
                setExpiredTimestamp(prefs.getLong("OTN_EXPIRED_TIMESTAMP", System.currentTimeMillis() / 1000))
                setMaxExpiresIn(prefs.getLong("OTN_MAX_EXPIRES_IN", 33L))
                id = text("OTN_ID")
                desc = text("OTN_DES")
                errorCode = prefs.getInt("OTN_ERROR_CODE", -1)
            }
        }
}
