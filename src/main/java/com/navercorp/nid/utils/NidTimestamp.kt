package com.navercorp.nid.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The device's time as the login module keeps it: key and request times in seconds, and the text
 * stamped on records.
 */
object NidTimestamp {
    /** Now, in seconds since the epoch. */
    @JvmStatic
    fun current(): Long = System.currentTimeMillis() / 1000

    /** Now, as "yyyy-MM-dd HH:mm:ss.SSS" in the device's time zone. */
    @JvmStatic
    fun string(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
}
