package com.navercorp.android.fennonia.editor.placesmap.executor

/**
 * Private to this file. It pairs with defaultLongitude, in decimal degrees.
 */
private const val defaultLatitude = 37.5666103

private const val defaultLongitude = 126.9783882

private const val exifDistinctDistance = 500
