/*
 * Holds a width and height pair, printed like 640x480.
 */
package com.navercorp.fennonia.core.utils

class Size (val width: Int, val height: Int) {
    override fun toString() = "${width}x${height}"
}
