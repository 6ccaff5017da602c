/*
 * Holds a shared zero float constant for default values.
 */
package com.naver.prismplayer

class Defaults {

    companion object {

        const val ZERO: Float = 0f
    }
}
