/*
 * Holds one injected OTPExtract and delegates to it, with both calls synchronized on the object.
 * getOTP returns null until inject has run, and a later inject replaces the earlier one.
 */
package com.navercorp.nid.legacy.util

import android.content.Context
import androidx.annotation.Keep
import kotlin.jvm.JvmStatic

@Keep
object OTPUtil {
    private var instance: OTPExtract? = null

    @JvmStatic
    @Synchronized
    fun getOTP(context: Context): String? = instance?.get(context)

    @JvmStatic
    @Synchronized
    fun inject(extract: OTPExtract) {
        instance = extract
    }
}
