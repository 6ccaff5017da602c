/*
 * Named output sizes; setEncodingSize applies value to the clip's shorter side, skipping ORIGIN.
 */
package com.navercorp.cineditor.model.encode

enum class Resolution(val value: Int) {
    ORIGIN(0),
    RESOLUTION_1080(1080),
    RESOLUTION_720(720),
    RESOLUTION_480(480);
}
