/*
 * Declares a pluggable source that returns an OTP string for a context, or null.
 */
package com.navercorp.nid.legacy.util

import android.content.Context
import androidx.annotation.Keep

@Keep
interface OTPExtract {
    fun get(context: Context): String?
}
