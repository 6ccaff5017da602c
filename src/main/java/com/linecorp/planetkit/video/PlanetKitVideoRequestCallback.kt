package com.linecorp.planetkit.video

import androidx.annotation.Keep

/**
 * The callback interface that receives different events appearing while PlanetKit makes a video request.
 */
@Keep
fun interface PlanetKitVideoRequestCallback {
    /**
     * The callback method that is called when the PlanetKit determines the success or failure of a video request.
     *
     * @param param The [PlanetKitVideoResponseParam] object which contains the result of a video request.
     * @see PlanetKitVideoResponseParam
     */
    @Keep
    fun onResponse(param: PlanetKitVideoResponseParam)
}
