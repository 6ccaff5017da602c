/*
 * Lists the media formats the loader tells apart: GIF, panoramic and everything else.
 */
package com.navercorp.fennonia.gallerypicker.loader.model

enum class Format {
    GIF, PANORAMIC, OTHER
}
