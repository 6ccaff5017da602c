/*
 * Bridges a Flutter method channel to NaverLoginHelper, answering getter calls at once and running
 * login, logout and login-screen requests against the current Activity. The engine attachment
 * creates the channel, and the activity attachment supplies the Activity and registers this object
 * for activity results. Every asynchronous request answers its Flutter result with the same auth
 * map. For "show", the pending callback is parked in NaverLoginHelper and fired from
 * onActivityResult when the started screen returns. Calls needing an Activity must arrive after
 * onAttachedToActivity, or they get an "activity_not_found" error.
 */
package com.navercorp.naver_login_android

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener

class NaverLoginPlugin : FlutterPlugin, MethodCallHandler, ActivityAware, ActivityResultListener {

    private lateinit var channel: MethodChannel
    private var context: Context? = null
    private var activityBinding: ActivityPluginBinding? = null

    /**
     * A getter, so a fresh map is built from NaverLoginHelper on every access; callbacks therefore
     * send the state as it is when they fire, not when the request was made.
     */
    private val authMap get() = hashMapOf<String, Any>(
        "cookie" to cookie(),
        "userId" to userId,
        "idNo" to idNo,
        "naverId" to naverId,
        "isJunior" to isJunior,
        "isAdult" to isAdult,
        "isBusy" to isBusy
    )

    /**
     * Defaults to false, so the auth map's "cookie" never asks for the NNB variant; only
     * "getCookie" can pass true.
     */
    private fun cookie(withNNB: Boolean = false) = NaverLoginHelper.getNidCookie2(withNNB)
    private val idNo get() = NaverLoginHelper.idNo
    private val isAdult get() = NaverLoginHelper.isAdult
    private val isBusy get() = NaverLoginHelper.isBusy
    private val isJunior get() = NaverLoginHelper.hasRestrictedSign()
    private val isLoggedIn get() = NaverLoginHelper.isLoggedIn
    private val naverId get() = NaverLoginHelper.naverFullId
    private val userId get() = NaverLoginHelper.effectiveId

    private fun initialize(activity: Activity, arguments: Map<*, *>) {
        // A missing or non-String value becomes an empty string instead of failing the cast;
        // setNNBCookie defaults to true and isDarkMode to false the same way.
        val serviceCode = arguments["serviceCode"] as? String ?: ""
        val cKey = arguments["cKey"] as? String ?: ""
        val setNNBCookie = (arguments["setNNBCookie"] as? Boolean) ?: true

        NaverLoginHelper.initSdk(
            activity,
            serviceCode,
            cKey,
            setNNBCookie
        )
        NaverLoginHelper.setDarkMode((arguments["isDarkMode"] as? Boolean) ?: false)

        val androidArguments = (arguments["android"] as Map<*, *>?) ?: mapOf<Any, Any>()

    }

    private fun requestLogin(activity: Activity, callback: (HashMap<String, Any>) -> Unit) {
        NaverLoginHelper.ssoLogin(activity, { callback(authMap) })
    }

    private fun requestLogout(activity: Activity, showDialog: Boolean, callback: (HashMap<String, Any>) -> Unit) {
        NaverLoginHelper.logout(activity, showDialog, { callback(authMap) })
    }

    private fun show(
        activity: Activity,
        isLoginInfo: Boolean,
        showBackButton: Boolean,
        referrer: String?,
        callback: (HashMap<String, Any>) -> Unit
    ) {
        // The callback clears itself before replying because a Flutter Result may be answered only
        // once; a later result for either request code then finds no callback and does nothing.
        NaverLoginHelper.setCallback({
            NaverLoginHelper.setCallback(null)
            callback(authMap)
        })

        // Both branches share the callback stored above. Only the request code differs, and
        // onActivityResult treats both codes the same.
        if (isLoginInfo) {
            NaverLoginHelper.startLoginInfoActivityForResult(activity, loginInfoRequestCode)
        } else {
            NaverLoginHelper.startLoginActivityForResult(activity, showBackButton, loginRequestCode, referrer)
        }
    }

    /**
     * Returns false even for its own codes, so Flutter keeps passing the result to other
     * registered listeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            loginRequestCode -> NaverLoginHelper.getCallback()?.invoke()
            loginInfoRequestCode -> NaverLoginHelper.getCallback()?.invoke()
        }
        return false
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        binding.addActivityResultListener(this)
        activityBinding = binding
        // onDetachedFromActivity clears the handler, so it is set again here when a new Activity
        // attaches.
        channel.setMethodCallHandler(this)
    }

    /**
     * A configuration change leaves the channel handler in place and only swaps the binding and
     * listener to the recreated Activity.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        binding.addActivityResultListener(this)
        activityBinding = binding
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        // The context is stored but not read by the code here; every call that needs one uses the
        // Activity from activityBinding.
        context = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "com.navercorp.plugins/naver_login_android")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        activityBinding?.removeActivityResultListener(this)
        activityBinding = null
        channel.setMethodCallHandler(null)
    }

    /**
     * The binding is dropped during a configuration change. Calls arriving before the reattach get
     * "activity_not_found".
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activityBinding?.removeActivityResultListener(this)
        activityBinding = null
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "getCookie" -> result.success(cookie(call.argument<Boolean>("withNNB") ?: false))
            "getIdNo" -> result.success(idNo)
            "getIsAdult" -> result.success(isAdult)
            "getIsBusy" -> result.success(isBusy)
            "getIsJunior" -> result.success(isJunior)
            "getLoggedIn" -> result.success(isLoggedIn)
            "getNaverId" -> result.success(naverId)
            "getUserId" -> result.success(userId)
            "getAuth" -> result.success(authMap)
            "initialize" -> {
                // Requests that launch UI need a live Activity; a finishing one is treated as
                // absent and the caller is asked to retry.
                val activity = activityBinding?.activity
                if (activity != null && !activity.isFinishing) {
                    initialize(activity, call.arguments as? Map<*, *> ?: mapOf<Any, Any>())
                    result.success(true)
                } else {
                    result.error("activity_not_found", "잠시 후 다시 시도해주세요.", null)
                }
            }
            "requestLogin" -> {
                val activity = activityBinding?.activity
                if (activity != null && !activity.isFinishing) {
                    // The bound result::success receives the auth map once NaverLoginHelper
                    // reports that SSO login is done.
                    requestLogin(activity, callback = result::success)
                } else {
                    result.error("activity_not_found", "잠시 후 다시 시도해주세요.", null)
                }
            }
            "requestLogout" -> {
                val activity = activityBinding?.activity
                if (activity != null && !activity.isFinishing) {
                    // showDialog defaults to false when the argument is absent.
                    requestLogout(activity, showDialog = call.argument<Boolean>("showDialog") ?: false, callback = result::success)
                } else {
                    result.error("activity_not_found", "잠시 후 다시 시도해주세요.", null)
                }
            }
            "show" -> {
                val activity = activityBinding?.activity
                if (activity != null && !activity.isFinishing) {
                    show(
                        activity,
                        call.argument<Boolean>("isLoginInfo") ?: false,
                        call.argument<Boolean>("showBackButton") ?: true,
                        call.argument<String>("referrer"),
                        callback = result::success
                    )
                } else {
                    result.error("activity_not_found", "잠시 후 다시 시도해주세요.", null)
                }
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        /**
         * Distinct codes let onActivityResult recognise the two screens started by show(); results
         * carrying other codes are ignored.
         */
        private const val loginRequestCode = 1000
        private const val loginInfoRequestCode = 1001
    }

}
