package com.navercorp.android.fennonia.commons.util

interface ImageContainer {

    val imageCount: Int
    val imageFileSizes: List<Long>
        get() = listOf(0L)
}
