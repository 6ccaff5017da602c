/*
 * Enumerates network transport kinds, from NONE to cellular, LTE, Wi-Fi and Ethernet.
 */
package com.naver.prismplayer.utils

enum class NetworkTransport {
    NONE, CELLULAR, LTE, WIFI, ETHERNET;
}
