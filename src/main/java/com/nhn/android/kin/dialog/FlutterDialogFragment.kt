/*
 * Hosts a transparent Flutter fragment on its own engine, started at the runDialogApp entrypoint
 * with a key and URI in its arguments. When both the app's engine and this fragment's engine
 * exist, onCreate streams the URI to Dart and links the two engines through Bypass. onDestroy
 * detaches both handlers, checking first because either may never have been set.
 */
package com.nhn.android.kin.dialog

import android.net.Uri
import android.os.Bundle
import com.nhn.android.kin.App
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

internal class FlutterDialogFragment : FlutterFragment() {

    private lateinit var key: String
    private lateinit var uri: String
    private lateinit var channel: EventChannel
    private lateinit var bypass: Bypass

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments, and if neither holds a key or URI, setup stops here
        // with no channels created.
        key = savedInstanceState?.getString(ARG_KEY) ?: arguments?.getString(ARG_KEY) ?: return
        uri = savedInstanceState?.getString(ARG_URI) ?: arguments?.getString(ARG_URI) ?: return

        // Channels are only set up when both the app engine and this fragment's engine exist
        if (App.flutterEngine != null && getFlutterEngine() != null) {
            bypass = Bypass(App.flutterEngine!!, getFlutterEngine()!!, key)

            channel = EventChannel(getFlutterEngine()!!.dartExecutor, "kin/dialog_route")
            channel.setStreamHandler(object : EventChannel.StreamHandler {

                // Each subscriber gets the URI as its only event, and cancelling needs no cleanup.
                override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                    events.success(uri)
                }

                override fun onCancel(arguments: Any?) {
                }
            })
        }
    }

    override fun onDestroy() {
        if (::channel.isInitialized) {
            channel.setStreamHandler(null)
        }
        if (::bypass.isInitialized) {
            bypass.dispose()
        }

        super.onDestroy()
    }

    class FlutterDialogFragmentBuilder(
        private val key: String,
        private val uri: Uri
    ) : FlutterFragment.NewEngineFragmentBuilder(FlutterDialogFragment::class.java) {

        init {
            // The engine stays detached from the activity, and transparency lets the screen behind
            // show through.
            shouldAttachEngineToActivity(false)
            dartEntrypoint("runDialogApp")
            transparencyMode(TransparencyMode.transparent)
        }

        override fun <T : FlutterFragment> build(): T {
            return super.build<T>().apply {
                // Puts the key and URI string into the argument bundle that onCreate reads.
                arguments?.putString(ARG_KEY, key)
                arguments?.putString(ARG_URI, uri.toString())
            }
        }
    }

    /**
     * Relays each method call from the dialog engine's invoke channel to the main engine's result
     * channel under the key as method name, then passes the main engine's success, error or
     * not-implemented reply back unchanged.
     */
    class Bypass(mainEngine: FlutterEngine, spotEngine: FlutterEngine, key: String) {

        private val resultBypass = MethodChannel(mainEngine.dartExecutor, BYPASS_RESULT_CHANNEL_NAME)
        private val invokeBypass = MethodChannel(spotEngine.dartExecutor, BYPASS_INVOKE_CHANNEL_NAME).apply {
            setMethodCallHandler { call, result ->
                resultBypass.invokeMethod(key, call.arguments, object : MethodChannel.Result {
                    override fun success(data: Any?) {
                        result.success(data)
                    }

                    override fun error(
                        errorCode: String?,
                        errorMessage: String?,
                        errorDetails: Any?
                    ) {
                        result.error(errorCode, errorMessage, errorDetails)
                    }

                    override fun notImplemented() {
                        result.notImplemented()
                    }
                })
            }
        }

        fun dispose() {
            // Only the dialog-side handler is cleared, because the main-engine channel sets none
            // here.
            invokeBypass.setMethodCallHandler(null)
        }

        companion object {
            private const val BYPASS_INVOKE_CHANNEL_NAME = "kin/dialog_method_invoke_bypass"
            private const val BYPASS_RESULT_CHANNEL_NAME = "kin/dialog_method_result_bypass"
        }
    }

    companion object {

        fun newInstance(key: String, uri: Uri): FlutterDialogFragment {
            return FlutterDialogFragmentBuilder(key, uri).build()
        }

        private const val ARG_KEY = "FlutterDialogFragment.key"
        private const val ARG_URI = "FlutterDialogFragment.uri"
    }
}
