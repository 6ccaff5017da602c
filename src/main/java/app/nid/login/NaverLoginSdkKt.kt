/*
 * Top-level extension functions that set up the login SDK and guard its use. initSdk and
 * initSdkWithMigration run the same steps: app context, service code and version, LoginDefine
 * globals, then the cookie manager. If the cookie manager uses webkit but no WebView is installed,
 * they set isNotInitialized and stop early. Otherwise they continue with account, network and NNB
 * cookie setup, start the preference migration check on a new thread, and set up logging.
 * registerStateCallback throws once that flag is set.
 */
package app.nid.login

import android.content.Context
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.NidCoreFeatureModule
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.broadcast.NidBroadcastReceiver
import com.navercorp.nid.login.broadcast.NidStateCallback
import com.navercorp.nid.login.NidLoginGlobalStatus
import com.naver.login.core.cookie.CustomCookieManager
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.exception.NidLoginException
import com.navercorp.nid.nelo.base.LoginInfoService
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.navercorp.nid.utils.NetworkUtil
import nid.web.WebkitSupportChecker

/**
 * Passing null runs the migration check with no one notified of its outcome.
 */
fun runMigrationCheck() {
    NidLoginPreferenceManager.checkNeedMigration(null)
}

fun runMigrationCheckWithCallback(callback: NaverLoginSdk.MigrationCallback) {
    NidLoginPreferenceManager.checkNeedMigration(callback)
}

/**
 * Throws unless version is "7.27.0" or the package is one of the two listed names, so it never
 * returns false.
 */
fun NaverLoginSdk.validateSdkVersion(context: Context): Boolean {
    if (version != "7.27.0" && context.packageName !in listOf("com.navercorp.nid.sample", "com.nhn.android.search")) {
        throw NidLoginException("Naver Login SDK's version can only be initialized if allowed.")
    }
    return true
}

@Suppress("UNUSED_PARAMETER")
fun NaverLoginSdk.enableAutofill() {
    // The receiver is ignored, and the flag is set through the NaverLoginSdk type itself.
    NaverLoginSdk.isEnableAutofill = true
}

@Suppress("UNUSED_PARAMETER")
fun NaverLoginSdk.enableModalViewAutofill() {
    NaverLoginSdk.isEnableModalViewAutofill = true
}

fun NaverLoginSdk.createBroadcastReceiver(): NidBroadcastReceiver = NidBroadcastReceiver()

fun NaverLoginSdk.initSdk(ctx: Context, svc: String, ckey: String, managingNnb: Boolean) {
    // Every setup call in this function is given the application context rather than ctx.
    NidAppContext.init(ctx.applicationContext)
    serviceCode = svc
    version = "7.27.0"

    // Each call to id and idNo queries NidLoginManager again, so the service reflects the current
    // login rather than a snapshot taken at init.
    NidCoreFeatureModule.init(object : LoginInfoService {
        override fun id(): String? = NidLoginManager.getEffectiveId()
        override fun idNo(): String? = NidLoginManager.getIdNo()
    })

    LoginDefine.SVC = svc
    LoginDefine.LINK_URL_CKEY = ckey
    LoginDefine.VERSION = version

    NidCookieManager.getInstance().init()
    // This early return leaves LoginDefine and the cookie manager set but skips account, network,
    // NNB, migration and log setup.
    if (NidCookieManager.getInstance().isWebkit() && !WebkitSupportChecker.isWebViewInstalled(ctx.applicationContext)) {
        NaverLoginSdk.isNotInitialized = true
        return
    }

    NidLoginGlobalStatus.initialize(ctx.applicationContext)
    NidAccountManager.init(ctx.applicationContext)
    NetworkUtil.setContext(ctx.applicationContext)
    LoginDefine.MANAGING_NNB = managingNnb
    // The NNB cookie is written only when managingNnb is true and none exists yet, so an existing
    // cookie is kept on repeated init.
    if (managingNnb && !NidCookieManager.getInstance().isExistNNBCookie()) {
        NidCookieManager.getInstance().setNNBCookie(ctx.applicationContext, svc)
    }

    CustomCookieManager.setDefaultCookieManager()

    // The check starts on its own thread, so initSdk can return before migration finishes.
    Thread { runMigrationCheck() }.start()

    NidLog.init()
    NidLog.setPrefix("NID_LOG")
}

/**
 * The same steps as initSdk, except that the migration check is given callback.
 */
fun NaverLoginSdk.initSdkWithMigration(
    ctx: Context,
    svc: String,
    ckey: String,
    managingNnb: Boolean,
    callback: NaverLoginSdk.MigrationCallback
) {
    NidAppContext.init(ctx.applicationContext)
    serviceCode = svc
    version = "7.27.0"

    NidCoreFeatureModule.init(object : LoginInfoService {
        override fun id(): String? = NidLoginManager.getEffectiveId()
        override fun idNo(): String? = NidLoginManager.getIdNo()
    })
    LoginDefine.SVC = svc
    LoginDefine.LINK_URL_CKEY = ckey
    LoginDefine.VERSION = version

    NidCookieManager.getInstance().init()
    if (NidCookieManager.getInstance().isWebkit() && !WebkitSupportChecker.isWebViewInstalled(ctx.applicationContext)) {
        NaverLoginSdk.isNotInitialized = true
        return
    }

    NidLoginGlobalStatus.initialize(ctx.applicationContext)
    NidAccountManager.init(ctx.applicationContext)
    NetworkUtil.setContext(ctx.applicationContext)
    LoginDefine.MANAGING_NNB = managingNnb

    if (managingNnb && !NidCookieManager.getInstance().isExistNNBCookie()) {
        NidCookieManager.getInstance().setNNBCookie(ctx.applicationContext, svc)
    }

    CustomCookieManager.setDefaultCookieManager()

    Thread { runMigrationCheckWithCallback(callback) }.start()

    NidLog.init()
    NidLog.setPrefix("NID_LOG")
}

fun NaverLoginSdk.registerStateCallback(context: Context, callback: NidStateCallback) {
    // Only the early return in either init function sets this flag in the code here.
    if (NaverLoginSdk.isNotInitialized) {
        throw NidLoginException("Login Sdk is not initialized.")
    }
    createBroadcastReceiver().register(context, callback)
}

fun NaverLoginSdk.unregisterStateCallback(context: Context) {
    // A fresh NidBroadcastReceiver is created here, not the instance that registerStateCallback
    // registered.
    createBroadcastReceiver().unregister(context)
}
