/*
 * Turns compact year-month or year-month-day strings into dotted form, reusing one
 * SimpleDateFormat per call by switching its pattern after parsing.
 */
@file:JvmName("MaterialListKt")

package com.navercorp.android.fennonia.network.model.material

import java.text.ParseException
import java.text.SimpleDateFormat

// Reformats "yyyyMM" / "yyyyMMdd" dates (dots ignored) as "yyyy.MM." / "yyyy.MM.dd.";
// anything else, or an unparsable date, is returned unchanged.
fun convertDate(stringDate: String): String {
    // Stripping dots first means input already in dotted form is measured by its digits alone.
    val replacedStringDate = stringDate.replace(".", "")
    // The branch is chosen by length alone, so empty or seven-character input falls to else.
    return when (replacedStringDate.length) {
        6 -> {
            val inputDateFormat = SimpleDateFormat("yyyyMM")
            try {
                val outputDateFormat = "yyyy.MM."
                val parsedDate =
                    inputDateFormat.parse(replacedStringDate) ?: throw ParseException("null", 0)
                // The pattern switches only after parsing, because parsing must use the input
                // pattern.
                inputDateFormat.applyPattern(outputDateFormat)
                inputDateFormat.format(parsedDate)
            } catch (e: ParseException) {
                // The fallback returns the caller's original string, dots included.
                stringDate
            }
        }

        // This follows the same steps as the six-character branch, with the day added.
        8 -> {
            val inputDateFormat = SimpleDateFormat("yyyyMMdd")
            try {
                val outputDateFormat = "yyyy.MM.dd."
                val parsedDate =
                    inputDateFormat.parse(replacedStringDate) ?: throw ParseException("null", 0)
                inputDateFormat.applyPattern(outputDateFormat)
                inputDateFormat.format(parsedDate)
            } catch (e: ParseException) {
                stringDate
            }
        }

        else -> stringDate
    }
}
