package com.nhn.android.kin

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.nhn.android.kin.dialog.FlutterDialogFragment
import com.nhn.android.kin.flutter.FlutterLogger
import com.nhn.android.kin.navigation.NativeWebViewActivity
import com.nhn.android.kin.navigation.NavigationChannel
import com.nhn.android.kin.navigation.NullActivityException
import com.nhn.android.kin.question.end.QuestionEndFragment

internal fun Intent?.hasRouteKey(routeKey: String): Boolean {
    FlutterLogger.debug("[NavigationChannel] hasRouteKey - key: ${this?.component} - ${this?.extras}")
    // A null intent or a missing extra both count as "no key".
    return this?.getParcelableExtra<NavigatorKey>(NavigatorKey.EXTRA_KEY)?.hasRouteKey(routeKey) ?: false
}

internal fun Intent.putRouteKey(routeKey: String) = apply {
    FlutterLogger.debug("[NavigationChannel] putRouteKey - key: ${component?.className}, before: ${getParcelableExtra<NavigatorKey>(NavigatorKey.EXTRA_KEY)}")
    (getParcelableExtra<NavigatorKey>(NavigatorKey.EXTRA_KEY) ?: NavigatorKey())
        .run {
            this.apply {
                // A list, not a set: putting the same key twice stores it twice, and
                // removeRouteKey drops one occurrence per call.
                routeKeys.add(routeKey)
            }
        }
        .also {
            // Writing back also creates the extra when the intent had none.
            putExtra(NavigatorKey.EXTRA_KEY, it)
        }
    FlutterLogger.debug("[NavigationChannel] putRouteKey - key: ${component?.className}, after: ${getParcelableExtra<NavigatorKey>(NavigatorKey.EXTRA_KEY)}")
}

internal fun Intent.removeRouteKey(routeKey: String): Intent {
    return apply {
        (getParcelableExtra<NavigatorKey>(NavigatorKey.EXTRA_KEY))?.also {
            it.routeKeys.remove(routeKey)
            // The extra is dropped once empty, so an intent with no keys carries no NavigatorKey.
            if (it.routeKeys.isEmpty()) {
                removeExtra(NavigatorKey.EXTRA_KEY)
            } else {
                putExtra(NavigatorKey.EXTRA_KEY, it)
            }
        }
    }
}

/**
 * Keeps the native side of the route stack beside Flutter's: each route key that Flutter pushes gets
 * an entry in [history]. Flutter routes and native activities (the in-app web page among them) are
 * marked by placeholders; the question detail and the Flutter dialog are fragments over MainFragment.
 */
class Navigator(private val activity: MainActivity, private val containerId: Int) {
    data class PushInfo(val routeKey: String, val target: NavigationTarget, val uri: Uri? = null)
    data class ReplaceInfo(val routeKey: String, val target: NavigationTarget, val uri: Uri? = null)
    data class PopInfo(val routeKey: String)

    private val history = FragmentHistory()
    /** The activities that NATIVE pushes opened, by route key. */
    private val nativeActivities = mutableMapOf<String, Activity>()

    fun hasRoute(routeKey: String) = history.hasEntry(routeKey)

    /** The fragment on top of MainFragment, if any. */
    fun topFragment(): Fragment? = history.getFragments().lastOrNull()?.takeIf { it.isAdded }

    fun push(info: PushInfo) {
        FlutterLogger.debug("[Navigator] push - $info")
        checkActivity()
        // Pushing a key that is already on the stack leaves the stack as it is.
        if (history.hasEntry(info.routeKey)) return
        when (info.target) {
            NavigationTarget.FLUTTER -> {
                history.addEntry(info.routeKey, FlutterStackPlaceholder.newInstance())
                // A Flutter route shows in MainActivity: bring it back over a native activity.
                if (ActivityTracker.currentActivity !== activity) {
                    activity.startActivity(Intent(activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                }
            }
            NavigationTarget.NATIVE -> startNative(info.routeKey, Intent(Intent.ACTION_VIEW, info.uri!!)
                .setPackage(activity.packageName))
            NavigationTarget.QUESTION_END -> addFragment(info.routeKey, QuestionEndFragment.newInstance(info.uri!!))
            NavigationTarget.WEB -> startNative(info.routeKey, Intent(activity, NativeWebViewActivity::class.java)
                .putExtra(NativeWebViewActivity.EXTRA_URL, info.uri!!.toString()))
            NavigationTarget.DIALOG -> addFragment(info.routeKey, FlutterDialogFragment.newInstance(info.routeKey, info.uri!!))
        }
    }

    /** Closes the route of the key and pushes the new one in its place. */
    fun replace(info: ReplaceInfo) {
        FlutterLogger.debug("[Navigator] replace - $info")
        checkActivity()
        history.removeEntry(info.routeKey)?.let { close(it) }
        push(PushInfo(info.routeKey, info.target, info.uri))
    }

    /** Closes the route of the key; false when no such route is on the stack. */
    fun pop(info: PopInfo): Boolean {
        FlutterLogger.debug("[Navigator] pop - $info")
        checkActivity()
        val entry = history.removeEntry(info.routeKey) ?: return false
        close(entry)
        return true
    }

    private fun close(entry: FragmentHistoryEntry) {
        when (entry.fragment) {
            is FlutterStackPlaceholder -> Unit
            // The closed activity drops the key, so its later end spares a new route of that key.
            is NativeStackPlaceholder -> nativeActivities.remove(entry.key)?.apply { intent.removeRouteKey(entry.key) }?.finish()
            else -> if (entry.fragment.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(entry.fragment).commitNowAllowingStateLoss()
            }
        }
    }

    /** Opens a native activity for the route; its entry goes when the activity is destroyed. */
    private fun startNative(routeKey: String, intent: Intent) {
        history.addEntry(routeKey, NativeStackPlaceholder.newInstance())
        NavigatorCallbackManager.addNativePushCallback(routeKey) {
            nativeActivities[routeKey] = it
        }
        NavigatorCallbackManager.addNativePopCallback(routeKey) {
            nativeActivities.remove(routeKey)
            history.removeEntry(routeKey)
        }
        try {
            (ActivityTracker.currentActivity ?: activity).startActivity(intent.putRouteKey(routeKey))
        } catch (e: ActivityNotFoundException) {
            // No screen answers the uri: the route never opened.
            history.removeEntry(routeKey)
            throw e
        }
    }

    private fun addFragment(routeKey: String, fragment: Fragment) {
        history.addEntry(routeKey, fragment)
        activity.supportFragmentManager.beginTransaction()
            .add(containerId, fragment, routeKey)
            .commitNowAllowingStateLoss()
    }

    private fun checkActivity() {
        if (activity.isFinishing || activity.isDestroyed) throw NullActivityException()
    }

    companion object {
        /**
         * The pigeon routePush/routeReplace: a key already on the stack is replaced, another is
         * pushed. The callback gets false for an unknown direction, a missing uri or no navigator.
         */
        fun pushOrReplace(direction: String, uri: String, routeKey: String, callback: (Boolean) -> Unit) {
            val navigator = App.navigator ?: return callback(false)
            val parsed = if (uri.isEmpty()) null else Uri.parse(uri)
            val target = when (direction) {
                "NF", "FF" -> NavigationTarget.FLUTTER
                "FN", "NN" -> NavigationChannel.targetOf(parsed ?: return callback(false))
                else -> return callback(false)
            }
            try {
                if (navigator.hasRoute(routeKey)) {
                    navigator.replace(ReplaceInfo(routeKey, target, parsed))
                } else {
                    navigator.push(PushInfo(routeKey, target, parsed))
                }
                callback(true)
            } catch (e: Exception) {
                FlutterLogger.error("[Navigator] pushOrReplace", e.toString())
                callback(false)
            }
        }

        fun pop(direction: String, routeKey: String, callback: (Boolean) -> Unit) {
            val navigator = App.navigator ?: return callback(false)
            if (direction !in listOf("NF", "FF", "FN", "NN")) return callback(false)
            try {
                callback(navigator.pop(PopInfo(routeKey)))
            } catch (e: Exception) {
                FlutterLogger.error("[Navigator] pop", e.toString())
                callback(false)
            }
        }
    }
}
