@file:JvmName("PctModelKt")

package com.naver.prismplayer.analytics.pcpt.model

import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 *
 * Adds the data in the callbackDataMap to model by flattening.
 *
 * @param gson the gson too instance for moving PctModel object to json object.
 * @return A string which is json representation of PctModel.
 */
fun PctModel.flatCallbackData(gson: Gson): String {

    // util function
    fun JsonObject.mergeCallbackData(callbackDataMap: Map<String, String>?) {
        // The nested callbackData object is dropped, and its entries become top-level properties
        // instead.
        remove("callbackData")
        callbackDataMap?.let {
            for ((k, v) in callbackDataMap) {
                // Integer-looking values become JSON numbers, so "42" becomes 42, while "4.2"
                // stays a string.
                val intValue = v.toIntOrNull()
                if (intValue != null) {
                    addProperty(k, intValue)
                } else {
                    addProperty(k, v)
                }
            }
        }
    }

    val modelObject = gson.toJsonTree(this).asJsonObject
    // Other model types are serialized without any flattening.
    when (this) {
        is PlayCount -> {
            modelObject.mergeCallbackData(this.callbackData)
        }
        is PlayTime -> {
            // Every infos entry receives the first entry's callback data. An empty infos throws
            // here.
            val callbackDataMap = this.infos[0].callbackData
            for (info in modelObject.getAsJsonArray("infos")) {
                info.asJsonObject.mergeCallbackData(callbackDataMap)
            }
        }
    }
    return modelObject.toString()
}
