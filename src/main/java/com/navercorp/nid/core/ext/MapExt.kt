/*
 * Joins the map into key=value pairs separated by &, in the map's iteration order. Only the values
 * are passed through Uri.encode, and the keys are appended as they are.
 */
package com.navercorp.nid.core.ext

import android.net.Uri
import androidx.annotation.Keep
import java.io.UnsupportedEncodingException

@Keep
fun Map<String, String>.toQuery(): String {
    var firstAppended = false
    val query = StringBuilder()

    for (key in keys) {
        val value = this[key]

        // The flag keeps the separator off the first pair, so {a=1, b=x y} gives a=1&b=x%20y.
        if (firstAppended) {
            query.append("&")
        } else {
            firstAppended = true
        }

        query.append("$key=")
        try {
            query.append(Uri.encode(value))
        } catch (e: UnsupportedEncodingException) {
            query.append(value)
        }

    }

    return query.toString()
}
