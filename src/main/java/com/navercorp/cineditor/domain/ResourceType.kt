/*
 * Lists resource kinds; each constant carries its own string type name.
 */
package com.navercorp.cineditor.domain

enum class ResourceType(val typeName: String) {
    COLOR_FILTER("filter"),
    MUSIC("music"),
    MUSIC_WAVEFORM("music_waveform")
}
