/*
 * Normalizes a date string: dots are removed, then a six-digit yyyyMM or eight-digit yyyyMMdd
 * value is reformatted as yyyy.MM. or yyyy.MM.dd.; other lengths or unparsable text come back
 * unchanged.
 */
package com.navercorp.android.fennonia.network.model.material

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat

/** 날짜 문자열 변환 로직 유틸 */
@SuppressLint("SimpleDateFormat")
fun convertDate(dateText: String): String {
    var result = dateText
    val dateString = dateText.replace(".", "")

    when (dateString.length) {
        6 -> {
            val formatFrom = SimpleDateFormat("yyyyMM")
            try {
                result = formatFrom.parse(dateString)?.run {
                    // The same formatter is switched to the output pattern only after parsing, so
                    // the parse still uses the input pattern.
                    formatFrom.applyPattern("yyyy.MM.")
                    formatFrom.format(this)
                } ?: throw ParseException("null", 0)
            } catch (e: ParseException) {
                // 변환할 수 없으면 원래 문자열을 그대로 반환
            }
        }
        8 -> {
            val formatFrom = SimpleDateFormat("yyyyMMdd")
            try {
                result = formatFrom.parse(dateString)?.run {
                    formatFrom.applyPattern("yyyy.MM.dd.")
                    formatFrom.format(this)
                } ?: throw ParseException("null", 0)
            } catch (e: ParseException) {
                // 변환할 수 없으면 원래 문자열을 그대로 반환
            }
        }
    }

    return result
}
