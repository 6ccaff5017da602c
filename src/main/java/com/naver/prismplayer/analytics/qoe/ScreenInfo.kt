package com.naver.prismplayer.analytics.qoe

import lc.a_2
import lc.c_2

data class ScreenInfo(
        @c_2("cup")
        @a_2
        var currentPage: String
) {
    /**
     * Prints only currentPage; simple is passed to printObject as given.
     */
    fun print(simple: Boolean = false) {
        printObject("ScreenInfo", simple) {
            print("currentPage: $currentPage")
        }
    }
}
