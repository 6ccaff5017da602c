package com.navercorp.nid.utils

import org.json.JSONObject

/** A JSON object read from a page's message, whose absent or null fields read as null. */
class NidJSONObject(json: String) : JSONObject(json) {
    fun getStringOrNull(name: String): String? = if (has(name) && !isNull(name)) getString(name) else null
}
