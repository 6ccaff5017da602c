/*
 * Writes java.util.logging records to up to ten rotating files of 10 MB each, named by the given
 * pattern. Each record becomes one line: a month-day time stamp, then the message.
 */
package com.navercorp.android.fennonia.commons.logging

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.LogRecord

internal class SEFileHandler @Throws(IOException::class)
constructor(logFilePattern: String) : FileHandler(logFilePattern, 1024 * 1024 * 10, 10) {
    init {
        formatter = object : Formatter() {
            val dateFormat = SimpleDateFormat("MM-dd HH:mm:ss", Locale.KOREA)
            val date = Date()
            override fun format(record: LogRecord?): String {
                // One Date is shared by every call, so it is reset here; the stamp is the time of
                // formatting, not the record's own time.
                date.time = System.currentTimeMillis()
                // message만 출력
                return "${dateFormat.format(date)} | ${record?.message}\n"
            }
        }
    }
}
