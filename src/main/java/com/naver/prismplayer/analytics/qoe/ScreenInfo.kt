/*
 * Holds the current page, which Gson maps to the JSON key "cup", and logs it through printObject.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScreenInfo(
        @SerializedName("cup")
        @Expose
        var currentPage: String
) {
    fun print(simple: Boolean = false) {
        printObject("ScreenInfo", simple) {
            print("currentPage: $currentPage")
        }
    }
}
