package com.nhn.android.kin

import android.content.Intent
import com.nhn.android.kin.flutter.FlutterLogger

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
