package com.navercorp.nid.utils

import android.content.Context
import android.os.Build
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.NaverLoginSdk

/**
 * Facts about the device and the host app that the login logs send.
 */
object AppUtil {
    @JvmStatic
    val release: String get() = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    val model: String get() = Build.MODEL ?: ""

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName

    /** The host app's version name, "" when unknown. */
    @JvmStatic
    fun getApplicationVersion(): String = runCatching {
        val context = NidAppContext.getCtx()
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""

    /** The host app's label as the launcher shows it. */
    @JvmStatic
    fun getApplicationName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** True when the SDK runs in the portal app itself (service code "naverapp"). */
    @JvmStatic
    fun isNaverApp(): Boolean = NaverLoginSdk.serviceCode == "naverapp"
}
