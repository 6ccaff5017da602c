/*
 * Turns activity lifecycle events into one-shot navigation callbacks once initialize registers
 * this object with the application. Native callbacks are keyed by route key. They fire for the
 * activity whose intent carries that key in its NavigatorKey extra: push callbacks on creation,
 * pop callbacks on destruction. Flutter callbacks fire only when MainActivity starts or stops,
 * newest first. Each callback runs at most once and is then dropped.
 */
package com.nhn.android.kin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.nhn.android.kin.flutter.FlutterLogger

@StabilityInferred(parameters = 0)
object NavigatorCallbackManager : Application.ActivityLifecycleCallbacks {
    private val flutterPushCallbacks: MutableList<(Activity) -> Unit> = mutableListOf()
    private val flutterPopCallbacks: MutableList<(Activity) -> Unit> = mutableListOf()
    /**
     * A second registration under the same key replaces the first, so each key holds one pending
     * callback.
     */
    private val nativePushCallbacks: MutableMap<String, (Activity) -> Unit> = mutableMapOf()
    private val nativePopCallbacks: MutableMap<String, (Activity) -> Unit> = mutableMapOf()

    // Runs and drops the most recently added callback.
    private fun handle(callbacks: MutableList<(Activity) -> Unit>, activity: Activity) {
        FlutterLogger.debug("[NavigatorCallbackManager] handle - callback: $callbacks")
        // On an empty list lastOrNull gives null, so nothing runs and only the log line follows.
        val callback = callbacks.lastOrNull()?.also {
            it(activity)
            callbacks.remove(it)
        }
        if (callback == null) {
            FlutterLogger.debug("[NavigatorCallbackManager] handle - empty: $callbacks")
        }
    }

    fun addFlutterPopCallback(callback: (Activity) -> Unit) {
        flutterPopCallbacks += callback
    }

    fun addFlutterPushCallback(callback: (Activity) -> Unit) {
        flutterPushCallbacks += callback
    }

    fun addNativePopCallback(key: String, callback: (Activity) -> Unit) {
        nativePopCallbacks[key] = callback
    }

    fun addNativePushCallback(key: String, callback: (Activity) -> Unit) {
        nativePushCallbacks[key] = callback
    }

    fun initialize(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Matching happens here, so a push callback must be registered before its activity is created
     * or it never fires.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        handle(nativePushCallbacks, activity)
    }

    /**
     * An activity whose intent no longer carries the key, as when Navigator.close strips it before
     * finishing, matches no pop callback here.
     */
    override fun onActivityDestroyed(activity: Activity) {
        FlutterLogger.debug("[NavigatorCallbackManager] onActivityStopped - callback: native pop")
        handle(nativePopCallbacks, activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is MainActivity) {
            handle(flutterPushCallbacks, activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is MainActivity) {
            FlutterLogger.debug("[NavigatorCallbackManager] onActivityStopped - callback: flutter pop")
            handle(flutterPopCallbacks, activity)
        }
    }

    // Runs and drops only the first callback whose key is carried by the activity's intent.
    private fun handle(callbacks: MutableMap<String, (Activity) -> Unit>, activity: Activity) {
        for ((key, callback) in callbacks) {
            if (activity.intent.hasRouteKey(key)) {
                callback(activity)
                // The break stops the loop right after the removal, before the map's iterator is
                // advanced again.
                callbacks.remove(key)
                break
            }
        }
    }
}
