package com.linecorp.planetkit.video

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitMediaRequestError

/**
 * The data class containing the result of video request
 *
 * @property isSuccessful Flag indicating if the request is successful (`true`) or not (`false`).
 * @property error The result code.
 * @property userdata The userdata of callback setter.
 */
@Keep
data class PlanetKitVideoResponseParam(
    val isSuccessful: Boolean = false,

    val error: PlanetKitMediaRequestError? = null,

    val userdata: Any? = null
)
