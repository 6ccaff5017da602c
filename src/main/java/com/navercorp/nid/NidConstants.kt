/*
 * Holds, as compile-time constants, the package names of the main search app, a few other apps and
 * the sample app.
 */
package com.navercorp.nid

import androidx.annotation.Keep

@Keep
class NidConstants internal constructor() {
    @Keep
    companion object {
        const val naverAppPackageName = "com.nhn.android.search"
        const val facebookPackageName = "com.facebook.katana"
        const val chromePackageName = "com.android.chrome"
        const val webViewPackageName = "com.google.android.webview"
        const val PACKAGE_NAME_NID_SAMPLE = "com.navercorp.nid.sample"

        /**
         * This is not const because it is a List. It groups the main app package with its two
         * variant packages, so one membership test covers all three.
         */
        val naverappPackageNameList = listOf(
            naverAppPackageName,
            "com.nhn.android.search.universe",
            "com.nhn.android.search.demo",
        )
    }
}
