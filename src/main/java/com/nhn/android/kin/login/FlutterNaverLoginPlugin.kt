/*
 * Connects a Flutter method channel to the login manager. Each Dart call reaches onMethodCall,
 * which answers at once from KinLoginManager's state or opens a login screen. The two screen-based
 * calls store their pending MethodChannel.Result in results, keyed by method name.
 * onActivityResult must then receive the activity's results: it finds the stored result by request
 * code, answers it with the cookie or an error, and removes it. register, or initialize, must run
 * before any call can arrive.
 */
package com.nhn.android.kin.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.R
import com.nhn.android.login.NLoginManager
import com.nhn.android.login.callback.SSOLoginCallBack
import com.navercorp.nid.login.api.model.LoginResult
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object FlutterNaverLoginPlugin : MethodChannel.MethodCallHandler {

    private const val TAG = "FlutterNaverLoginPlugin"
    /**
     * Holds at most one pending result per method name. A second call to the same screen method
     * before the first finishes replaces the earlier entry, so only the latest caller is answered.
     */
    private val results = mutableMapOf<String, MethodChannel.Result>()


    private const val CHANNEL_NAME = "flutter_naver_login"
    private const val METHOD_INITIALIZE = "initialize"
    private const val METHOD_SHOW_LOG_IN = "showLogIn"
    private const val METHOD_SHOW_LOG_IN_INFO = "showLogInInfo"

    private const val METHOD_IS_LOGGED_IN = "isLoggedIn"
    private const val METHOD_USER_ID = "getUserId"
    private const val METHOD_ID_NO = "getIdNo"
    private const val METHOD_GET_COOKIE = "getCookie"

    /**
     * These codes must match the cases in onActivityResult: 100 completes showLogIn and 101
     * completes showLogInInfo.
     */
    private const val REQUEST_CODE_LOGIN = 100
    private const val REQUEST_CODE_LOGIN_INFO = 101


    /**
     * Because setCancelable(false) blocks the back key and outside taps, function is reached only
     * through OK, which passes true, or Cancel, which passes false.
     */
    private fun showDialog(activity: MainActivity, function: (Boolean) -> Unit) {
        AlertDialog.Builder(activity, R.style.Kin_AlertDialog)
            .setMessage("일관성 있는 서비스 경험 제공을 위해 로그인 시, 이메일 주소를 포함하여 계정 정보를 수집할 수 있습니다.")
            .setPositiveButton(android.R.string.ok) { dialog: DialogInterface?, id: Int ->
                function(true)
            }
            .setNegativeButton(android.R.string.cancel) { dialog: DialogInterface?, id: Int ->
                function(false)
            }
            .setCancelable(false)
            .create()
            .show()
    }


    fun initialize(messenger: BinaryMessenger) {
        register(messenger)
    }


    /**
     * Returns false on every path, whether or not the request code matched. An unknown code, or a
     * code with no stored result, does nothing because of the safe-call lookups.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        try {
            when (requestCode) {
                REQUEST_CODE_LOGIN -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // The cookie getter turns a library exception into null, so a successful
                        // login can still answer with null.
                        results[METHOD_SHOW_LOG_IN]?.success(
                            KinLoginManager.instance.cookie
                        )
                    } else {
                        results[METHOD_SHOW_LOG_IN]?.error(
                            "LOGIN_CANCELED", "CANCELED", null
                        )
                    }

                    // Removing the entry after answering means a repeated result for the same code
                    // finds nothing to answer.
                    results.remove(METHOD_SHOW_LOG_IN)
                }

                REQUEST_CODE_LOGIN_INFO -> {
                    // This path does not check resultCode: any return from the info screen is
                    // answered with the current cookie.
                    results[METHOD_SHOW_LOG_IN_INFO]?.success(
                        KinLoginManager.instance.cookie
                    )
                    results.remove(METHOD_SHOW_LOG_IN_INFO)
                }
            }
        } catch (e: Exception) {
        }
        return false
    }


    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {

            METHOD_INITIALIZE -> {

                val activity = MainActivity.instance
                // All three screen-based branches depend on MainActivity.instance and report
                // activity_not_found when it is null.
                if (activity == null) {
                    result.error(
                        "activity_not_found",
                        "잠시 후 다시 시도해주세요.",
                        null
                    )
                    return
                }

                // The caller is answered with null once SSO finishes, whether or not it succeeded.
                // Nothing is sent if the activity is already finishing by then.
                KinLoginManager.instance.requestSsoLogin(
                    activity,
                    object : SSOLoginCallBack {
                        override fun onSSOLoginStarted() {
                        }

                        override fun onSSOLoginFinished(
                            success: Boolean,
                            loginRes: LoginResult
                        ) {
                            if (activity.isFinishing) {
                                return
                            }

                            result.success(null)

                        }

                    })
            }

            METHOD_SHOW_LOG_IN -> {
                val activity = MainActivity.instance
                if (activity == null) {
                    result.error(
                        "activity_not_found",
                        "잠시 후 다시 시도해주세요.",
                        null
                    )
                    return
                }

                // The result is stored only after the user agrees and before the login screen
                // opens. A refusal answers not_granted_policy right away and stores nothing.
                showDialog(activity, function = { isGranted ->
                    if (isGranted) {
                        results.put(
                            METHOD_SHOW_LOG_IN,
                            result
                        )
                        KinLoginManager.instance.startLoginForResult(activity, REQUEST_CODE_LOGIN)
                    } else {
                        result.error(
                            "not_granted_policy",
                            "동의해야 로그인을 하실 수 있습니다.",
                            null
                        )
                    }
                })
            }

            METHOD_SHOW_LOG_IN_INFO -> {
                val activity = MainActivity.instance
                if (activity == null) {
                    result.error(
                        "activity_not_found",
                        "잠시 후 다시 시도해주세요.",
                        null
                    )
                    return
                }

                // Unlike showLogIn, this branch shows no consent dialog before opening the screen.
                results[METHOD_SHOW_LOG_IN_INFO] = result
                NLoginManager.startLoginInfoActivityForResult(activity, REQUEST_CODE_LOGIN_INFO)
            }

            // These four getters answer synchronously from the current login state.
            METHOD_GET_COOKIE -> {
                result.success(KinLoginManager.instance.cookie)
            }

            METHOD_ID_NO -> {
                result.success(KinLoginManager.instance.idNo)
            }

            METHOD_IS_LOGGED_IN -> {
                result.success(KinLoginManager.instance.isLoggedIn)
            }

            METHOD_USER_ID -> {
                result.success(KinLoginManager.instance.userId)
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Creates the channel named flutter_naver_login and makes this object its handler, so every
     * call on that channel goes to onMethodCall.
     */
    fun register(messenger: BinaryMessenger) {
        MethodChannel(
            messenger,
            CHANNEL_NAME
        ).apply {
            setMethodCallHandler(this@FlutterNaverLoginPlugin)
        }
    }

}
