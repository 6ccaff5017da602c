package com.navercorp.android.fennonia.network.apis.staticmap

interface StaticMapApi {
    /**
     * The static map image's URL for the given size and markers.
     */
    suspend fun fetchStaticMap(width: Int, height: Int, coordinates: List<Pair<Double, Double>>): String
}
