/*
 * Enumerates named bitrate levels, each carrying a fixed integer value.
 */
package com.navercorp.cineditor.model.encode

enum class Bitrate(val value: Int) {
    ORIGIN(-1),
    LOW(2500000),
    NORMAL(4000000),
    HIGH(10000000)
}
