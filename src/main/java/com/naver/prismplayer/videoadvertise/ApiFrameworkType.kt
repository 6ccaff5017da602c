/*
 * Maps an ad API framework name to a type, with UNKNOWN for unlisted names.
 */
package com.naver.prismplayer.videoadvertise

enum class ApiFrameworkType {
    TEXT,
    REMIND,
    UNKNOWN;

    companion object {

        private val typeByName = mapOf(
                "AMS.SMRText" to TEXT,
                "AMS.SMRRemind" to REMIND
        )

        fun fromName(name: String?): ApiFrameworkType {
            // A null name matches no key and gives UNKNOWN.
            return typeByName[name] ?: UNKNOWN
        }
    }
}
