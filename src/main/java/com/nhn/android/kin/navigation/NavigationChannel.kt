/*
 * Bridges navigation between the native side and the Dart side over one method channel. Incoming
 * push, replace and pop calls are decoded by handleMethodCall and routed by their direction code
 * to App.navigator. Native-bound requests first get a NavigationTarget from targetOf, and each
 * call is answered with success or an error code. Outgoing requests go through openUrl, which
 * invokes the Dart method event and reduces every reply to a Boolean callback. initialize must run
 * before openUrl or back, since both use the lateinit channel it sets.
 */
package com.nhn.android.kin.navigation

import android.net.Uri
import android.util.Log
import com.nhn.android.kin.App
import com.nhn.android.kin.NavigationTarget
import com.nhn.android.kin.Navigator
import com.nhn.android.kin.notNullAndContains
import com.nhn.android.kin.notNullAndStartsWith
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object NavigationChannel {
    /**
     * Method names accepted from the Dart side. Push and replace share one branch and differ only
     * in whether the navigator's replace or push is called.
     */
    private const val METHOD_PUSH = "push"
    private const val METHOD_REPLACE = "replace"
    private const val METHOD_POP = "pop"
    /**
     * Direction codes sent in the direction argument. NF and FF both open a Flutter route named by
     * route_key, while FN and NN also need a uri argument to choose the target.
     */
    private const val DIRECTION_NATIVE_TO_FLUTTER = "NF"
    private const val DIRECTION_FLUTTER_TO_NATIVE = "FN"
    private const val DIRECTION_FLUTTER_TO_FLUTTER = "FF"
    private const val DIRECTION_NATIVE_TO_NATIVE = "NN"

    fun back(callback: (Boolean) -> Unit = {}) {
        openUrl("kin://back", callback)
    }

    /**
     * Reads direction, route_key and uri from a string map argument, and a missing route_key
     * becomes an empty string. An argument that is not a HashMap fails the cast, and the general
     * catch at the end reports it.
     */
    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        try {
            val method = call.method
            @Suppress("UNCHECKED_CAST")
            val arguments = call.arguments as HashMap<String, String>
            val direction = arguments["direction"]
            val stringPath = arguments["route_key"] ?: ""
            when (method) {
                METHOD_PUSH, METHOD_REPLACE -> {
                    val isReplace = method == METHOD_REPLACE
                    when (direction) {
                        DIRECTION_NATIVE_TO_FLUTTER, DIRECTION_FLUTTER_TO_FLUTTER -> {
                            if (isReplace) {
                                // When App.navigator is null the navigation call is skipped, but
                                // success(true) is still sent.
                                App.navigator?.replace(
                                    Navigator.ReplaceInfo(
                                        stringPath,
                                        NavigationTarget.FLUTTER
                                    )
                                )
                            } else {
                                App.navigator?.push(
                                    Navigator.PushInfo(
                                        stringPath,
                                        NavigationTarget.FLUTTER
                                    )
                                )
                            }
                            result.success(true)
                        }
                        DIRECTION_FLUTTER_TO_NATIVE, DIRECTION_NATIVE_TO_NATIVE -> {
                            // A parse failure answers with uri_is_null and returns early, so
                            // success is not also sent for this call.
                            val uri: Uri?
                            try {
                                uri = Uri.parse(arguments["uri"])
                            } catch (e: Exception) {
                                result.error("uri_is_null", "uri is null", null)
                                return
                            }
                            // The target, not the direction, decides how the native side opens the
                            // URI.
                            val target = targetOf(uri)
                            if (isReplace) {
                                App.navigator?.replace(
                                    Navigator.ReplaceInfo(
                                        stringPath,
                                        target,
                                        uri
                                    )
                                )
                            } else {
                                App.navigator?.push(Navigator.PushInfo(stringPath, target, uri))
                            }

                            result.success(true)
                        }
                        else -> result.error("invalid_direction", "direction $direction is invalid", null)
                    }
                }
                METHOD_POP -> {
                    // Pop passes only the route key; direction and uri are not used here.
                    App.navigator?.pop(Navigator.PopInfo(stringPath))
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        } catch (_: NullActivityException) {
            // NullActivityException is caught ahead of the general handler so it gets its own
            // null_activity code.
            result.error("null_activity", "activity is null.", null)
        } catch (e: Exception) {
            // Any other failure reports the exception's toString as the code, its message as the
            // text and its stack trace as the details.
            result.error("" + e, "" + e.message, Log.getStackTraceString(e))
        }
    }

    /**
     * Checks run in order and the first match wins. A URI whose scheme contains dialog is DIALOG
     * even if its host and path would pass the end-page check. An http or https URI matching
     * neither earlier check is WEB, and anything else, such as a kin scheme URI, is NATIVE.
     */
    internal fun targetOf(uri: Uri): NavigationTarget = when {
        uri.isDialogUri() -> NavigationTarget.DIALOG
        uri.isEndUri() -> NavigationTarget.QUESTION_END
        uri.isWebUri() -> NavigationTarget.WEB
        else -> NavigationTarget.NATIVE
    }

    private fun Uri.isDialogUri(): Boolean {
        return this.scheme.notNullAndContains("dialog")
    }

    /**
     * Needs the fixed host plus one of three detail or report paths. A matching host with any
     * other path falls through to the web check.
     */
    private fun Uri.isEndUri(): Boolean {
        return this.host.notNullAndContains("kin.naver.com")
                && (this.path.notNullAndContains("/qna/detail.nhn")
                || this.path.notNullAndContains("/qna/detail.naver")
                || this.path.notNullAndContains("/qna/report.nhn"))
    }

    private fun Uri.isWebUri(): Boolean {
        return this.scheme.notNullAndStartsWith("http") || this.scheme.notNullAndStartsWith("https")
    }

    /**
     * Set only by initialize; reading it earlier throws, so openUrl and back depend on initialize
     * having run.
     */
    private lateinit var channel: MethodChannel

    /**
     * Registers handleMethodCall on the kin/navigation channel. Calling it again replaces the
     * stored channel with one on the new messenger.
     */
    fun initialize(messenger: BinaryMessenger) {
        channel = MethodChannel(messenger, "kin/navigation").apply {
            setMethodCallHandler { call, result ->
                handleMethodCall(call, result)
            }
        }
    }

    /**
     * Sends the Dart method event with the URL under the uri key. The callback gets true only when
     * the reply is Boolean true, and false for a non-Boolean reply such as null, for an error and
     * for a missing handler.
     */
    fun openUrl(url: String, callback: (Boolean) -> Unit) {
        val args = mapOf("uri" to url)
        channel.invokeMethod("event", args, object : MethodChannel.Result {
            override fun success(result: Any?) {
                if (result is Boolean) {
                    callback(result)
                } else {
                    callback(false)
                }
            }

            override fun error(
                errorCode: String?,
                errorMessage: String?,
                errorDetails: Any?
            ) {
                callback(false)
            }

            override fun notImplemented() {
                callback(false)
            }
        })
    }
}
