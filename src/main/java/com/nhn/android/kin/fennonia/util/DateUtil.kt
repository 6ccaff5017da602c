package com.nhn.android.kin.fennonia.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {
    fun parseGMTDateFormat(dateStr: String?): Date {
        var dateStr = dateStr
        // Null or empty input yields the current time instead of failing.
        if (dateStr.isNullOrEmpty()) {
            return Date()
        }

        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        // A trailing "Z" or "+hh:mm" offset is rewritten as a GMT zone the format can parse.
        dateStr = if (dateStr!!.endsWith("Z")) {
            dateStr.substring(0, dateStr.length - 1) + "GMT-00:00"
        } else {
            // The last six characters are taken as the offset, so "+09:00" becomes "GMT+09:00".
            val inset = 6
            dateStr.substring(0, dateStr.length - inset) + "GMT" + dateStr.substring(dateStr.length - inset)
        }
        return sdf.parse(dateStr)
    }
}
