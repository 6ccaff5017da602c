package com.navercorp.nid.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The time that the login logs stamp on each record.
 */
object NidTimestamp {
    /** Now, as "yyyy-MM-dd HH:mm:ss.SSS" in the device's time zone. */
    @JvmStatic
    fun current(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
}
