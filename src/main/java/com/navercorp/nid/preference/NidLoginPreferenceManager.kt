/*
 * Stores the login SDK's account details, last login result, RSA key, one-time login number,
 * certificate slots and bookkeeping timestamps as separate typed entries through
 * NidPreferenceManager. Each value is a property whose getter loads the entry with a default and
 * whose setter saves it, so nothing is cached here. Composite values (accountInfo,
 * loginResultInfo, otn) are split across several keys on write and rebuilt on read.
 * checkNeedMigration drives a one-time upgrade: migration() may fall back to AES-backed
 * preferences, copies data from the legacy per-app file and LoginPreferenceManager, deletes that
 * file, and then the current data version is stamped.
 */
package com.navercorp.nid.preference

import app.crypto.RsaKey
import app.login.NidLoginInfo
import app.login.UserInfo
import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import com.navercorp.nid.NidAppContext
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.log.SafetyStackTracer
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.api.LoginType
import com.nhn.android.login.data.LoginFailType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.LoginResultInfo
import com.navercorp.nid.login.otn.OneTimeLoginNumber
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.nelo.NidNeloManager
import java.io.IOException

@SuppressLint("LongLogTag")
@Keep
object NidLoginPreferenceManager {
    private const val TAG = "NidLoginPreferenceManager"

    /**
     * The string values, not the constant names, are the keys stored on the device, so changing a
     * value orphans data already saved under the old key.
     */
    private const val ACCOUNT_INFO_PRIVATE_SIGN = "ACCOUNT_INFO_PRIVATE_SIGN"

    private const val ACCOUNT_INFO_NAVER_FULL_ID = "ACCOUNT_INFO_NAVER_FULL_ID"

    private const val ACCOUNT_INFO_RESULT_ID = "ACCOUNT_INFO_RESULT_ID"

    private const val ACCOUNT_INFO_EFFECTIVE_ID = "ACCOUNT_INFO_EFFECTIVE_ID"

    private const val ACCOUNT_INFO_ID_NO = "ACCOUNT_INFO_ID_NO"

    private const val ACCOUNT_INFO_ID_TYPE = "ACCOUNT_INFO_ID_TYPE"

    private const val ACCOUNT_INFO_IS_ADULT = "ACCOUNT_INFO_IS_ADULT"

    private const val ACCOUNT_INFO_IS_JUNIOR = "ACCOUNT_INFO_IS_JUNIOR"

    /**
     * The constant name has a double underscore but the stored key does not; only the string value
     * matters for reading old data.
     */
    private const val ACCOUNT_INFO__IS_NBP_TERMS = "ACCOUNT_INFO_IS_NBP_TERMS"

    private const val ACCOUNT_INFO_ME2DAY_ID = "ACCOUNT_INFO_ME2DAY_ID"

    private const val ACCOUNT_INFO_IS_REAL_NAME = "ACCOUNT_INFO_IS_REAL_NAME"

    private const val ACCOUNT_INFO_BIRTHDAY = "ACCOUNT_INFO_BIRTHDAY"

    private const val LOGIN_RESULT_INFO_RESULT_CODE = "LOGIN_RESULT_INFO_RESULT_CODE"

    private const val LOGIN_RESULT_INFO_SERVER_TIMESTAMP = "LOGIN_RESULT_INFO_SERVER_TIMESTAMP"

    private const val LOGIN_RESULT_INFO_DEVICE_TIMESTAMP = "LOGIN_RESULT_INFO_DEVICE_TIMESTAMP"

    private const val NAVER_APP_FCM_DEVICE_TOKEN = "NAVER_APP_FCM_DEVICE_TOKEN"

    private const val RSAKEY_NAME = "RSAKEY_NAME"

    private const val RSAKEY_E_VALUE = "RSAKEY_E_VALUE"

    private const val RSAKEY_N_VALUE = "RSAKEY_N_VALUE"

    private const val RSAKEY_ISSUETIME = "RSAKEY_ISSUETIME"

    /**
     * These names differ from their stored keys, for example LAST_TRY_LOGIN_ID maps to
     * "TRY_LOGIN_ID", so search by the string value when tracing stored data.
     */
    private const val LAST_TRY_LOGIN_ID = "TRY_LOGIN_ID"

    private const val LAST_TRY_LOGIN_TYPE = "TRY_LOGIN_TYPE"

    private const val LAST_TRY_SIMPLE_ID = "UI_LAST_TRY_SIMPLE_ID"

    private const val LAST_SUCCESS_SIMPLE_ID = "UI_LAST_SUCCESS_SIMPLE_ID"

    private const val LAST_LOGIN_FAILED = "TRY_LOGIN_FAIL"

    /**
     * Name of the legacy per-app SharedPreferences file that migration() copies from and then
     * deletes.
     */
    private const val OLD_LOGIN_PREF_NAME_PER_APP = "NaverLoginPreferenceData"

    /**
     * Keys for the parts of a OneTimeLoginNumber; the otn property writes all seven together and
     * treats a missing or empty OTN_STATUS as no stored number.
     */
    private const val OTN_NUMBER = "OTN_NUMBER"

    private const val OTN_ID = "OTN_ID"

    private const val OTN_EXPIRED_TIMESTAMP = "OTN_EXPIRED_TIMESTAMP"

    private const val OTN_DES = "OTN_DES"

    private const val OTN_STATUS = "OTN_STATUS"

    private const val OTN_MAX_EXPIRES_IN = "OTN_MAX_EXPIRES_IN"

    private const val OTN_ERROR_CODE = "OTN_ERROR_CODE"

    private const val TIME_GAP = "TIME_GAP"

    private const val UI_STAY_OTN_IN_CHECKED = "UI_STAY_OTN_IN_CHECKED"

    /**
     * Three certificate slots, N1 to N3, each with a uuid, root cert, user cert, key alias and
     * register count; only N3 also has private and public key entries.
     */
    private const val NAVER_CERTIFICATE_N1_UUID = "NAVER_CERTIFICATE_N1_UUID"

    private const val NAVER_CERTIFICATE_N1_ROOT_CERT = "NAVER_CERTIFICATE_N1_ROOT_CERT"

    private const val NAVER_CERTIFICATE_N1_USER_CERT = "NAVER_CERTIFICATE_N1_USER_CERT"

    private const val NAVER_CERTIFICATE_N1_KEY_ALIAS = "NAVER_CERTIFICATE_N1_KEY_ALIAS"

    private const val NAVER_CERTIFICATE_N1_REGISTER_COUNT = "NAVER_CERTIFICATE_N1_REGISTER_COUNT"

    private const val NAVER_CERTIFICATE_N2_UUID = "NAVER_CERTIFICATE_N2_UUID"

    private const val NAVER_CERTIFICATE_N2_ROOT_CERT = "NAVER_CERTIFICATE_N2_ROOT_CERT"

    private const val NAVER_CERTIFICATE_N2_USER_CERT = "NAVER_CERTIFICATE_N2_USER_CERT"

    private const val NAVER_CERTIFICATE_N2_KEY_ALIAS = "NAVER_CERTIFICATE_N2_KEY_ALIAS"

    private const val NAVER_CERTIFICATE_N2_REGISTER_COUNT = "NAVER_CERTIFICATE_N2_REGISTER_COUNT"

    private const val NAVER_CERTIFICATE_N3_UUID = "NAVER_CERTIFICATE_N3_UUID"

    private const val NAVER_CERTIFICATE_N3_ROOT_CERT = "NAVER_CERTIFICATE_N3_ROOT_CERT"

    private const val NAVER_CERTIFICATE_N3_USER_CERT = "NAVER_CERTIFICATE_N3_USER_CERT"

    private const val NAVER_CERTIFICATE_N3_KEY_ALIAS = "NAVER_CERTIFICATE_N3_KEY_ALIAS"

    private const val NAVER_CERTIFICATE_N3_REGISTER_COUNT = "NAVER_CERTIFICATE_N3_REGISTER_COUNT"

    private const val NAVER_CERTIFICATE_N3_PRIVATE_KEY = "NAVER_CERTIFICATE_N3_PRIVATE_KEY"

    private const val NAVER_CERTIFICATE_N3_PUBLIC_KEY = "NAVER_CERTIFICATE_N3_PUBLIC_KEY"

    /**
     * Key holding the stored data version, which prefDataVersion reads with a default of 0.
     */
    private const val PREF_DATA_VERSION = "PREF_DATA_VERSION"

    /**
     * Compared with the stored version; any stored value other than this one, including the
     * default 0 on a fresh install, counts as needing migration.
     */
    private const val LATEST_PREFERENCE_DATA_VERSION = 530

    private const val NEED_SSO_LOGIN = "NEED_SSO_LOGIN"

    private const val IS_SUCCESS_RESTORE_ACCOUNT = "IS_SUCCESS_RESTORE_ACCOUNT"

    private const val OTP_IMEI_REGISTED = "OTP_IMEI_REGISTED"

    private const val KEY_SENDING_NOW = "KEY_SENDING_NOW"

    private const val KEY_SENDING_DONE = "KEY_SENDING_DONE"

    private const val LAST_LOGIN_SUCCESS_ID = "LAST_LOGIN_SUCCESS_ID"

    private const val LAST_LOGIN_SUCCESS_TIMESTAMP = "LAST_LOGIN_SUCCESS_TIMESTAMP"

    private const val LAST_ACCOUNT_BACKUP_TIME = "LAST_ACCOUNT_BACKUP_TIME"

    private const val LAST_REQ_REFRESH_TIME = "LAST_REQ_REFRESH_TIME"

    private const val LAST_REQ_CHECK_CONFIDENT_ID = "LAST_REQ_CHECK_CONFIDENT_ID"

    private const val LAST_LOGOUT_TIMESTAMP = "LAST_LOGOUT_TIMESTAMP"

    private const val FIDO_REG_CNT = "FIDO_REG_CNT"

    private const val NAVER_SIGN_KEYGUARD_ID = "NAVER_SIGN_KEYGUARD_ID"

    private const val NAVER_SIGN_BIOMETRIC_ID = "NAVER_SIGN_BIOMETRIC_ID"

    private const val NAVER_SIGN_REGISTER_COUNT = "NAVER_SIGN_REGISTER_COUNT"

    private const val NAVER_SIGN_SIGNING_COUNT = "NAVER_SIGN_SIGNING_COUNT"

    private const val NAVER_SIGN_UUID = "NAVER_SIGN_UUID"

    /**
     * Synchronized on this object, as is the accountInfo setter. Order matters: the version is
     * read first, the old file is copied only when the version differs, the old file is deleted,
     * and NidPreferenceManager.migration() runs last in every case.
     */
    @Synchronized
    private fun migration() {
        // getSharedPreferences returns an empty map from all when no such file exists, which is
        // how a fresh install is recognised below.
        val deprecatedPreference = NidAppContext.getCtx().getSharedPreferences(OLD_LOGIN_PREF_NAME_PER_APP, Context.MODE_PRIVATE)

        // When the encrypted preferences cannot be read, switch to AES ones and check again.
        val needMigration = runCatching {
            // On a first run the stored version defaults to 0, so 0 != 530 gives true and the copy
            // step is considered.
            prefDataVersion != LATEST_PREFERENCE_DATA_VERSION
        }.getOrElse { t ->
            NidPreferenceManager.switchPreferenceToAES()
            // If this second read also throws, it is not caught here and leaves migration() and
            // checkNeedMigration().
            val needMigrationAfterSwitch = prefDataVersion != LATEST_PREFERENCE_DATA_VERSION
            // An IOException is reported with the throwable attached; any other failure is
            // reported only as text, with a null throwable.
            if (t is IOException) {
                NidNeloManager.request(
                    NidAppContext.getCtx(),
                    "$TAG::migration()| NidEncryptedSharedPreferences init failed",
                    t,
                )
            } else {
                NidNeloManager.request(
                    NidAppContext.getCtx(),
                    "$TAG::migration() | $t",
                    null,
                )
            }
            needMigrationAfterSwitch
        }

        if (needMigration) {
            // Any failure while copying is logged through SafetyStackTracer and does not stop the
            // deletion and NidPreferenceManager.migration() below.
            runCatching {
                // Nothing is copied where the old file holds nothing (a fresh install) or where an
                // account has been signed in since the SDK started: that sign-in is the newer one.
                // Sign-ins write accountInfo under the same lock, so none lands during the copy.
                if (deprecatedPreference.all.isEmpty() || !accountInfoEffectiveId.isNullOrEmpty()) return@runCatching
                // The three composite values are copied through their setters before the raw loop,
                // so an old-file entry that uses one of the same keys is written again by the
                // loop.
                val loginPrefManager = LoginPreferenceManager(NidAppContext.getCtx())
                accountInfo = loginPrefManager.accountInfo
                loginResultInfo = loginPrefManager.loginResultInfo
                otn = loginPrefManager.otn

                val allConfig = deprecatedPreference.all

                // Copy each old entry, trying up to three times until it reads back unchanged.
                for ((key, value) in allConfig) {
                    // Trace: for Int 5, set saves 5 and get loads it with default 0, returning 5,
                    // so the loop stops after one try. A null value never equals the read-back, so
                    // it is written all three times.
                    for (tryCount in 0..2) {
                        set(key, value)
                        val saveResult = get(key, value)
                        if (value != null && value == saveResult) {
                            break
                        }
                    }
                }
            }.onFailure { t ->
                SafetyStackTracer.request(NidAppContext.getCtx(), "$TAG::migration() | $t")
            }

            // Outside runCatching, so the old file is deleted even when copying failed; a later
            // run finds it empty and copies nothing.
            NidAppContext.getCtx().deleteSharedPreferences(OLD_LOGIN_PREF_NAME_PER_APP)
        }

        // Runs whether or not the version matched.
        NidPreferenceManager.migration()
    }

    /**
     * Dispatches on the runtime type so each value goes to the matching typed save. A null value
     * matches the String? branch and is saved as a null string; other types, such as string sets,
     * are only logged and not stored.
     */
    private fun set(key: String, value: Any?) {
        when (value) {
            is Int -> NidPreferenceManager.save(key, value)
            is Long -> NidPreferenceManager.save(key, value)
            is String?, is Nothing? -> NidPreferenceManager.save(key, value as? String)
            is Boolean -> NidPreferenceManager.save(key, value)
            is Float -> NidPreferenceManager.save(key, value)
            else -> NidLog.d(TAG, "Preferences Set() fail | key:$key")
        }
    }

    /**
     * Loads with a default of the same type as value, so the result can be compared with what set
     * saved. Returns null for types set does not store, which never matches a non-null value.
     */
    private fun get(key: String, value: Any?): Any? {
        return when (value) {
            is Int -> NidPreferenceManager.load(key, 0)
            is Long -> NidPreferenceManager.load(key, 0L)
            is String?, is Nothing? -> NidPreferenceManager.load(key, "")
            is Boolean -> NidPreferenceManager.load(key, false)
            is Float -> NidPreferenceManager.load(key, 0F)
            else -> null
        }
    }

    /**
     * Defaults to true when never written.
     */
    var needSSOLogin: Boolean
        get() = NidPreferenceManager.load(NEED_SSO_LOGIN, true)
        set(value) = NidPreferenceManager.save(NEED_SSO_LOGIN, value)

    var isSuccessRestoreAccount: Boolean
        get() = NidPreferenceManager.load(IS_SUCCESS_RESTORE_ACCOUNT, false)
        set(value) = NidPreferenceManager.save(IS_SUCCESS_RESTORE_ACCOUNT, value)

    /**
     * Unlike keySendingNow and keySendingDone, a null here is passed to save unchanged.
     */
    var otpImeiRegisted: String?
        get() = NidPreferenceManager.load(OTP_IMEI_REGISTED, "")
        set(value) = NidPreferenceManager.save(OTP_IMEI_REGISTED, value)

    /**
     * Null is saved as an empty string, so clearing the value and never setting it read the same.
     */
    var keySendingNow: String?
        get() = NidPreferenceManager.load(KEY_SENDING_NOW, "")
        set(value) = NidPreferenceManager.save(KEY_SENDING_NOW, value ?: "")

    var keySendingDone: String?
        get() = NidPreferenceManager.load(KEY_SENDING_DONE, "")
        set(value) = NidPreferenceManager.save(KEY_SENDING_DONE, value ?: "")

    /**
     * Writes the same keys as the accountInfo and loginResultInfo setters but from UserInfo and
     * NidLoginInfo; the result code is stored as the enum name returned by getCodeAlias(), which
     * the loginResultInfo getter parses back with fromString.
     */
    fun setNidLoginResult(
        userInfo: UserInfo,
        loginInfo: NidLoginInfo,
    ) {
        accountInfoResultId = userInfo.id
        accountInfoEffectiveId = userInfo.effectiveId
        accountInfoNaverFullId = userInfo.naverFullId
        accountInfoIsJunior = userInfo.isJunior
        accountInfoIsAdult = userInfo.isAdult
        accountInfoIsRealName = userInfo.isRealName
        accountInfoIsNbpTerms = userInfo.isNbpTerms
        accountInfoBirthday = userInfo.birthday
        accountInfoMe2dayId = userInfo.me2DayId
        accountInfoPrivateSign = userInfo.privateSign
        accountInfoIdType = userInfo.idType
        accountInfoIdNo = userInfo.idNo
        loginResultInfoResultCode = loginInfo.getCodeAlias().name
        loginResultInfoServerTimestamp = loginInfo.getServerTimestampAlias()
        loginResultInfoDeviceTimestamp = loginInfo.getDeviceTimestampAlias()
    }

    /**
     * Reconciles the locally saved value with the one NidAccountManager reports and returns the
     * later of the two.
     */
    var lastReqCheckConfidentId: Long
        get() {
            val lastReqCheckConfidentIdTimestamp = NidAccountManager.getLastReqCheckConfidentIdTimestamp()
            val savedTimestamp = NidPreferenceManager.load(LAST_REQ_CHECK_CONFIDENT_ID, 0L)
            // Saved 0 means never written. Trace: saved 100, manager 80 gives 100; saved 100,
            // manager 120 gives 120; saved 0, manager 80 gives 80.
            return if (savedTimestamp != 0L && lastReqCheckConfidentIdTimestamp <= savedTimestamp) {
                savedTimestamp
            } else {
                lastReqCheckConfidentIdTimestamp
            }
        }
        set(value) = NidPreferenceManager.save(LAST_REQ_CHECK_CONFIDENT_ID, value)

    var accountInfoResultId: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_RESULT_ID, "")
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO_RESULT_ID, value)

    var accountInfoEffectiveId: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_EFFECTIVE_ID, "")
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO_EFFECTIVE_ID, value)

    /**
     * A failed read returns an empty string instead of throwing, so building accountInfo does not
     * fail on this one entry.
     */
    var accountInfoIdNo: String?
        get() = kotlin.runCatching {
            NidPreferenceManager.load(ACCOUNT_INFO_ID_NO, "")
        }.getOrElse {
            ""
        }
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO_ID_NO, value)

    var accountInfoIdType: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_ID_TYPE, "")
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO_ID_TYPE, value)

    var accountInfoIsAdult: Boolean
        get() = NidPreferenceManager.load(ACCOUNT_INFO_IS_ADULT, false)
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO_IS_ADULT, value)

    var accountInfoIsJunior: Boolean
        get() = NidPreferenceManager.load(ACCOUNT_INFO_IS_JUNIOR, false)
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO_IS_JUNIOR, value)

    var accountInfoIsNbpTerms: Boolean
        get() = NidPreferenceManager.load(ACCOUNT_INFO__IS_NBP_TERMS, false)
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO__IS_NBP_TERMS, value)

    var accountInfoMe2dayId: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_ME2DAY_ID, "")
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO_ME2DAY_ID, value)

    var accountInfoPrivateSign: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_PRIVATE_SIGN, "")
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO_PRIVATE_SIGN, value)

    var accountInfoNaverFullId: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_NAVER_FULL_ID, "")
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO_NAVER_FULL_ID, value)

    var accountInfoIsRealName: Boolean
        get() = NidPreferenceManager.load(ACCOUNT_INFO_IS_REAL_NAME, false)
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO_IS_REAL_NAME, value)

    var accountInfoBirthday: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_BIRTHDAY, "")
        set(value) = NidPreferenceManager.save(ACCOUNT_INFO_BIRTHDAY, value)

    var loginResultInfoResultCode: String?
        get() = NidPreferenceManager.load(LOGIN_RESULT_INFO_RESULT_CODE, "")
        set(value) = NidPreferenceManager.save(LOGIN_RESULT_INFO_RESULT_CODE, value)

    var loginResultInfoServerTimestamp: String?
        get() = NidPreferenceManager.load(LOGIN_RESULT_INFO_SERVER_TIMESTAMP, "")
        set(value) = NidPreferenceManager.save(LOGIN_RESULT_INFO_SERVER_TIMESTAMP, value)

    var loginResultInfoDeviceTimestamp: String?
        get() = NidPreferenceManager.load(LOGIN_RESULT_INFO_DEVICE_TIMESTAMP, "")
        set(value) = NidPreferenceManager.save(LOGIN_RESULT_INFO_DEVICE_TIMESTAMP, value)

    var rsaKeyName: String?
        get() = NidPreferenceManager.load(RSAKEY_NAME, "")
        set(value) = NidPreferenceManager.save(RSAKEY_NAME, value)

    var rsaKeyEValue: String?
        get() = NidPreferenceManager.load(RSAKEY_E_VALUE, "")
        set(value) = NidPreferenceManager.save(RSAKEY_E_VALUE, value)

    var rsaKeyNValue: String?
        get() = NidPreferenceManager.load(RSAKEY_N_VALUE, "")
        set(value) = NidPreferenceManager.save(RSAKEY_N_VALUE, value)

    var rsaKeyIssueTime: Long
        get() = NidPreferenceManager.load(RSAKEY_ISSUETIME, 0L)
        set(value) = NidPreferenceManager.save(RSAKEY_ISSUETIME, value)

    var lastSuccessSimpleId: String?
        get() = NidPreferenceManager.load(LAST_SUCCESS_SIMPLE_ID, "")
        set(value) = NidPreferenceManager.save(LAST_SUCCESS_SIMPLE_ID, value)

    var lastTrySimpleId: String?
        get() = NidPreferenceManager.load(LAST_TRY_SIMPLE_ID, "")
        set(value) = NidPreferenceManager.save(LAST_TRY_SIMPLE_ID, value)

    var lastLoginSuccessId: String?
        get() = NidPreferenceManager.load(LAST_LOGIN_SUCCESS_ID, "")
        set(value) = NidPreferenceManager.save(LAST_LOGIN_SUCCESS_ID, value)

    /**
     * A null or empty token is reported along with the current idNo and device id, and an empty
     * string is stored in its place.
     */
    var naverAppFcmDeviceToken: String?
        get() = NidPreferenceManager.load(NAVER_APP_FCM_DEVICE_TOKEN, "")
        set(value) {
            if (value.isNullOrEmpty()) {
                NidNeloManager.request(
                    NidAppContext.getCtx(),
                    "LoginPreferenceManager::setFcmDeviceToken()- pushToken is null. idNo : ${NidLoginManager.getIdNo()}" +
                        "deviceId : ${DeviceUtil.getUniqueDeviceId(NidAppContext.getCtx())}",
                    null
                )
                NidPreferenceManager.save(NAVER_APP_FCM_DEVICE_TOKEN, "")
            } else {
                NidPreferenceManager.save(NAVER_APP_FCM_DEVICE_TOKEN, value)
            }
        }

    /**
     * Stored as LoginFailType.code and turned back into the type through parse; when nothing was
     * saved, parse receives an empty string.
     */
    var lastLoginFailed: LoginFailType
        get() = LoginFailType.parse(
            NidPreferenceManager.load(
                LAST_LOGIN_FAILED,
                ""
            )
        )
        set(value) = NidPreferenceManager.save(LAST_LOGIN_FAILED, value.code)

    var lastTryLoginId: String?
        get() = NidPreferenceManager.load(LAST_TRY_LOGIN_ID, "")
        set(value) = NidPreferenceManager.save(LAST_TRY_LOGIN_ID, value)

    /**
     * Stored as LoginType.value and read back through fromString, which gets an empty string when
     * nothing was saved.
     */
    var lastTryLoginType: LoginType
        get() = LoginType.fromString(
            NidPreferenceManager.load(
                LAST_TRY_LOGIN_TYPE,
                ""
            )
        )
        set(value) = NidPreferenceManager.save(LAST_TRY_LOGIN_TYPE, value.value)

    /**
     * Defaults to true when never written.
     */
    var uiStayOtnInChecked: Boolean
        get() = NidPreferenceManager.load(UI_STAY_OTN_IN_CHECKED, true)
        set(value) = NidPreferenceManager.save(UI_STAY_OTN_IN_CHECKED, value)

    var lastLoginSuccessTimestamp: Long
        get() = NidPreferenceManager.load(LAST_LOGIN_SUCCESS_TIMESTAMP, 0L)
        set(value) = NidPreferenceManager.save(LAST_LOGIN_SUCCESS_TIMESTAMP, value)

    var lastReqRefreshTime: Long
        get() = NidPreferenceManager.load(LAST_REQ_REFRESH_TIME, 0L)
        set(value) = NidPreferenceManager.save(LAST_REQ_REFRESH_TIME, value)

    var lastAccountBackupTime: Long
        get() = NidPreferenceManager.load(LAST_ACCOUNT_BACKUP_TIME, 0L)
        set(value) = NidPreferenceManager.save(LAST_ACCOUNT_BACKUP_TIME, value)

    var lastLogoutTimestamp: Long
        get() = NidPreferenceManager.load(LAST_LOGOUT_TIMESTAMP, 0L)
        set(value) = NidPreferenceManager.save(LAST_LOGOUT_TIMESTAMP, value)

    var fidoRegCnt: Int
        get() = NidPreferenceManager.load(FIDO_REG_CNT, 0)
        set(value) = NidPreferenceManager.save(FIDO_REG_CNT, value)

    /**
     * Still reads and writes its key, so existing stored values stay reachable.
     */
    @Deprecated("This field was deprecated")
    var naverSignKeyguardId: String?
        get() = NidPreferenceManager.load(NAVER_SIGN_KEYGUARD_ID, "")
        set(value) = NidPreferenceManager.save(NAVER_SIGN_KEYGUARD_ID, value)

    @Deprecated("This field was deprecated")
    var naverSignBiometricId: String?
        get() = NidPreferenceManager.load(NAVER_SIGN_BIOMETRIC_ID, "")
        set(value) = NidPreferenceManager.save(NAVER_SIGN_BIOMETRIC_ID, value)

    @Deprecated("This field was deprecated")
    var naverSignRegisterCount: Int
        get() = NidPreferenceManager.load(NAVER_SIGN_REGISTER_COUNT, 0)
        set(value) = NidPreferenceManager.save(NAVER_SIGN_REGISTER_COUNT, value)

    @Deprecated("This field was deprecated")
    var naverSignSigningCount: Int
        get() = NidPreferenceManager.load(NAVER_SIGN_SIGNING_COUNT, 0)
        set(value) = NidPreferenceManager.save(NAVER_SIGN_SIGNING_COUNT, value)

    @Deprecated("This field was deprecated")
    var naverSignUuid: String?
        get() = NidPreferenceManager.load(NAVER_SIGN_UUID, "")
        set(value) = NidPreferenceManager.save(NAVER_SIGN_UUID, value)

    /**
     * A null id returns before either field is written, so the last id and last type are always
     * written together.
     */
    fun setLastLoginData(naverFullId: String?, type: LoginType) {
        naverFullId ?: return

        lastTryLoginId = naverFullId
        lastTryLoginType = type
    }

    /**
     * Overwrites every OTN key with the fields of a default-constructed OneTimeLoginNumber.
     */
    fun removeOtn() {
        otn = OneTimeLoginNumber()
    }

    /**
     * An invalid number is ignored, so the previously stored one stays in place.
     */
    fun saveOtn(otn: OneTimeLoginNumber) {
        if (otn.isValid()) {
            this.otn = otn
        }
    }

    var otn: OneTimeLoginNumber
        get() {
            // The status is read first with a null default, so "never saved" can be told apart
            // from a saved status.
            val otnStatus = NidPreferenceManager.load(OTN_STATUS, null as String?)
            // A missing or empty status returns a fresh default object and the other OTN keys are
            // not read.
            val oneTimeLoginNumber = if (otnStatus.isNullOrEmpty()) {
                OneTimeLoginNumber()
            } else {
                OneTimeLoginNumber().apply {
                    setStat(
                        OneTimeLoginNumberManager.OneTimeNumberResponseStat.fromString(
                            NidPreferenceManager.load(OTN_STATUS, "")
                        )
                    )
                    setNumber(NidPreferenceManager.load(OTN_NUMBER, ""))
                    // When no expiry was saved, the default is the current time in seconds
                    // (milliseconds divided by 1000).
                    setExpiredTimestamp(NidPreferenceManager.load(OTN_EXPIRED_TIMESTAMP, System.currentTimeMillis() / 1000))
                    setMaxExpiresIn(NidPreferenceManager.load(OTN_MAX_EXPIRES_IN, 33L))
                    id = NidPreferenceManager.load(OTN_ID, "")
                    desc = NidPreferenceManager.load(OTN_DES, "")
                    // Defaults used when a key is missing: 33 for max expires-in and -1 for the
                    // error code.
                    errorCode = NidPreferenceManager.load(OTN_ERROR_CODE, -1)
                }
            }

            return oneTimeLoginNumber
        }
        set(value) {
            // The status is stored by enum name and parsed back with fromString in the getter.
            NidPreferenceManager.save(OTN_STATUS, value.stat.name)
            NidPreferenceManager.save(OTN_NUMBER, value.number)
            NidPreferenceManager.save(OTN_EXPIRED_TIMESTAMP, value.expiredTimestamp)
            NidPreferenceManager.save(OTN_MAX_EXPIRES_IN, value.maxExpiresIn)
            NidPreferenceManager.save(OTN_ID, value.id)
            NidPreferenceManager.save(OTN_DES, value.desc)
            NidPreferenceManager.save(OTN_ERROR_CODE, value.errorCode)
        }

    /**
     * Kept for older callers; it goes through the same composite setters as migration() does.
     */
    @Deprecated("This method was deprecated.", ReplaceWith("setNidLoginResult()"))
    fun setLoginResult(res: LoginResult) {
        accountInfo = res.mAccountInfo
        loginResultInfo = res.mLoginResultInfo
    }

    /**
     * Null key parts are stored as empty strings; the issue time is stored as given.
     */
    fun setRSAKey(keyName: String?, eValue: String?, nValue: String?, issueTime: Long) {
        rsaKeyName = keyName ?: ""
        rsaKeyEValue = eValue ?: ""
        rsaKeyNValue = nValue ?: ""
        rsaKeyIssueTime = issueTime
    }

    /**
     * Builds a new RsaKey from whatever setRSAKey last stored, or empty strings if it was never
     * called.
     */
    fun getRSAKey(): RsaKey {
        return RsaKey(NidAppContext.getCtx(), rsaKeyName, rsaKeyEValue, rsaKeyNValue)
    }

    /**
     * Defaults to 0 when never written.
     */
    var timeGap: Long
        get() = NidPreferenceManager.load(TIME_GAP, 0L)
        set(value) = NidPreferenceManager.save(TIME_GAP, value)

    var naverCertificateN1Uuid: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N1_UUID, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N1_UUID, value)

    var naverCertificateN1RootCert: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N1_ROOT_CERT, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N1_ROOT_CERT, value)

    var naverCertificateN1UserCert: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N1_USER_CERT, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N1_USER_CERT, value)

    var naverCertificateN1KeyAlias: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N1_KEY_ALIAS, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N1_KEY_ALIAS, value)

    var naverCertificateN1RegisterCount: Int
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N1_REGISTER_COUNT, 0)
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N1_REGISTER_COUNT, value)

    var naverCertificateN2Uuid: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N2_UUID, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N2_UUID, value)

    var naverCertificateN2RootCert: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N2_ROOT_CERT, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N2_ROOT_CERT, value)

    var naverCertificateN2UserCert: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N2_USER_CERT, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N2_USER_CERT, value)

    var naverCertificateN2KeyAlias: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N2_KEY_ALIAS, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N2_KEY_ALIAS, value)

    var naverCertificateN2RegisterCount: Int
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N2_REGISTER_COUNT, 0)
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N2_REGISTER_COUNT, value)

    var naverCertificateN3Uuid: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N3_UUID, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N3_UUID, value)

    var naverCertificateN3RootCert: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N3_ROOT_CERT, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N3_ROOT_CERT, value)

    var naverCertificateN3UserCert: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N3_USER_CERT, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N3_USER_CERT, value)

    var naverCertificateN3KeyAlias: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N3_KEY_ALIAS, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N3_KEY_ALIAS, value)

    var naverCertificateN3RegisterCount: Int
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N3_REGISTER_COUNT, 0)
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N3_REGISTER_COUNT, value)

    var naverCertificateN3PrivateKey: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N3_PRIVATE_KEY, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N3_PRIVATE_KEY, value)

    var naverCertificateN3PublicKey: String?
        get() = NidPreferenceManager.load(NAVER_CERTIFICATE_N3_PUBLIC_KEY, "")
        set(value) = NidPreferenceManager.save(NAVER_CERTIFICATE_N3_PUBLIC_KEY, value)

    /**
     * Defaults to 0, which never equals the latest version, so an unstamped install always counts
     * as needing migration.
     */
    var prefDataVersion: Int
        get() = NidPreferenceManager.load(PREF_DATA_VERSION, 0)
        set(value) = NidPreferenceManager.save(PREF_DATA_VERSION, value)

    /**
     * The callback, when given, is called once whether or not stamping the version threw.
     */
    fun checkNeedMigration(callback: NaverLoginSdk.MigrationCallback?) {
        var isThrown = false

        NidLog.d(TAG, "called checkNeedMigration()")
        // This extra monitoring log is sent only when the service code equals "webtoonApp".
        if (NaverLoginSdk.serviceCode == "webtoonApp") {
            NidNelo.log("WebToonMonitoring::called checkNeedMigration()")
        }

        // Runs before the version is stamped below, since it reads the version to decide whether to
        // copy the old data.
        migration()

        runCatching {
            val needPreferenceDataMigration = prefDataVersion != LATEST_PREFERENCE_DATA_VERSION
            if (NaverLoginSdk.serviceCode == "webtoonApp") {
                NidNelo.log("WebToonMonitoring::checkNeedMigration() | need migration? : $needPreferenceDataMigration")
            }

            // The version is stamped only when NidPreferenceManager reports its preferences
            // enabled; otherwise it stays old and the next call runs the migration check again.
            if (needPreferenceDataMigration && NidPreferenceManager.isPreferencesEnabled()) {
                prefDataVersion = LATEST_PREFERENCE_DATA_VERSION
            }
        }.onFailure {
            // A failure is only recorded here, so it is not passed on to the caller.
            isThrown = true
        }

        // With no failure, a null callback is skipped through the safe call.
        if (!isThrown) {
            callback?.onFinish()
        }

        // After a failure, the callback is still called, so the caller sees the same onFinish in
        // both cases.
        if (isThrown && callback != null) {
            callback.onFinish()
        }
    }

    /**
     * Builds a LoginResult from the stored account and result values; changing the returned object
     * writes nothing back.
     */
    fun getLoginResult(): LoginResult {
        return LoginResult().apply {
            mAccountInfo = NidLoginPreferenceManager.accountInfo
            mLoginResultInfo = NidLoginPreferenceManager.loginResultInfo
        }
    }

    /**
     * The getter reads each account key every time it is called; edits to the returned object are
     * kept only if it is assigned back through the setter.
     */
    var accountInfo: LoginResult.AccountInfo
        get() = LoginResult().mAccountInfo.apply {
            setResultId(accountInfoResultId)
            mEffectiveId = accountInfoEffectiveId
            mNaverFullId = accountInfoNaverFullId
            mIsJunior = accountInfoIsJunior
            mIsAdult = accountInfoIsAdult
            mIsRealname = accountInfoIsRealName
            setIsNbpTerms(accountInfoIsNbpTerms)
            mBirthday = accountInfoBirthday
            setMe2DayId(accountInfoMe2dayId)
            mPrivateSign = accountInfoPrivateSign
            mIdType = accountInfoIdType
            mIdNo = accountInfoIdNo
        }
        /**
         * Synchronized on this object, the same lock migration() holds, so a whole accountInfo
         * write and the migration copy run one after the other.
         */
        @Synchronized
        set(value) {
            accountInfoResultId = value.resultId
            accountInfoEffectiveId = value.mEffectiveId
            accountInfoNaverFullId = value.mNaverFullId
            accountInfoIsJunior = value.mIsJunior
            accountInfoIsAdult = value.mIsAdult
            accountInfoIsRealName = value.mIsRealname
            accountInfoIsNbpTerms = value.isNbpTerms
            accountInfoBirthday = value.mBirthday
            accountInfoMe2dayId = value.me2DayId
            accountInfoPrivateSign = value.mPrivateSign
            accountInfoIdType = value.mIdType
            accountInfoIdNo = value.mIdNo
        }

    /**
     * The result code goes in as the enum name and comes back through LoginResultType.fromString;
     * both timestamps are stored as strings.
     */
    var loginResultInfo: LoginResultInfo
        get() = LoginResultInfo().apply {
            mResultCode = LoginResult.LoginResultType.fromString(loginResultInfoResultCode)
            mServerTimestamp = loginResultInfoServerTimestamp
            mDeviceTimestamp = loginResultInfoDeviceTimestamp
        }
        set(value) {
            loginResultInfoResultCode = value.mResultCode.name
            loginResultInfoServerTimestamp = value.mServerTimestamp
            loginResultInfoDeviceTimestamp = value.mDeviceTimestamp
        }
}
