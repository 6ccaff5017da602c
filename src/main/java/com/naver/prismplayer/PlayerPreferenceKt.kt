/*
 * Stores the gpop property as a nullable preference string under the key "gpop".
 */
package com.naver.prismplayer

internal var PlayerPreference.gpop: String?
    get() = getString("gpop")
    set(value) = putString("gpop", value)
