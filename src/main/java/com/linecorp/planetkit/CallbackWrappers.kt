/*
 * Wraps optional user request callbacks so that each response first runs a preInvoke hook on the
 * calling thread and is then delivered to the user callback through PlanetKit.mainHandler. The
 * three wrap functions share one shape. The returned lambda calls a private inline post function,
 * which runs preInvoke at once and then posts a notify function. That notify function calls the
 * user callback only when it is non-null. The video-resolution variant does not post anything
 * itself; it builds a VideoResolutionCallbackDispatcher from the same two pieces.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.video.PlanetKitVideoRequestCallback
import com.linecorp.planetkit.video.PlanetKitVideoResponseParam

/**
 * Returns a non-null callback even when nCallback is null, so preInvoke still runs for every
 * response and only the user notification is skipped.
 */
internal fun wrapRequestCallback(
    nCallback: PlanetKitRequestCallback?,
    logPrefix: String,
    preInvoke: (PlanetKitResponseParam) -> Unit
): PlanetKitRequestCallback {
    return PlanetKitRequestCallback { response ->
        postResponse(preInvoke, nCallback, response)
    }
}

/**
 * Follows the same pattern for data-session events: preInvoke sees the DataSessionResponseParam
 * first, and the user's Callback gets the same object later through onEvent on the main handler.
 */
internal fun wrapResponseCallback(
    nCallback: Callback?,
    logPrefix: String,
    preInvoke: (DataSessionResponseParam) -> Unit
): Callback {
    return Callback { responseParam ->
        postResponseCallback(preInvoke, nCallback, responseParam)
    }
}

internal fun wrapVideoRequestCallback(
    nCallback: PlanetKitVideoRequestCallback?,
    logPrefix: String,
    preInvoke: (PlanetKitVideoResponseParam) -> Unit
): PlanetKitVideoRequestCallback {
    return PlanetKitVideoRequestCallback { response ->
        postVideoResponse(preInvoke, nCallback, response)
    }
}

/**
 * Posts nothing to the main handler here; preInvoke and the optional callback are both handed to
 * VideoResolutionCallbackDispatcher as they are.
 */
internal fun createVideoResolutionCallback(
    builder: PlanetKitPeerVideoResolutionCallback?,
    preInvoke: (PlanetKitPeerVideoResolutionResponseParam) -> Unit
): VideoResolutionCallbackDispatcher {
    return VideoResolutionCallbackDispatcher(preInvoke, builder)
}

private fun notifyResponse(
    nCallback: PlanetKitRequestCallback?,
    response: PlanetKitResponseParam
) {
    nCallback?.onResponse(response)
}

private fun notifyResponseCallback(
    nCallback: Callback?,
    responseParam: DataSessionResponseParam
) {
    nCallback?.onEvent(responseParam)
}

private fun notifyVideoResponse(
    nCallback: PlanetKitVideoRequestCallback?,
    response: PlanetKitVideoResponseParam
) {
    nCallback?.onResponse(response)
}

/**
 * Because preInvoke runs before the post, its effects are in place before the user callback runs,
 * and if it throws, nothing is posted. The lambda captures the same response reference that
 * preInvoke saw.
 */
private inline fun postResponse(
    preInvoke: (PlanetKitResponseParam) -> Unit,
    nCallback: PlanetKitRequestCallback?,
    response: PlanetKitResponseParam
) {
    preInvoke(response)
    PlanetKit.mainHandler.post {
        notifyResponse(nCallback, response)
    }
}

private inline fun postResponseCallback(
    preInvoke: (DataSessionResponseParam) -> Unit,
    nCallback: Callback?,
    responseParam: DataSessionResponseParam
) {
    preInvoke(responseParam)
    PlanetKit.mainHandler.post {
        notifyResponseCallback(nCallback, responseParam)
    }
}

private inline fun postVideoResponse(
    preInvoke: (PlanetKitVideoResponseParam) -> Unit,
    nCallback: PlanetKitVideoRequestCallback?,
    response: PlanetKitVideoResponseParam
) {
    preInvoke(response)
    PlanetKit.mainHandler.post {
        notifyVideoResponse(nCallback, response)
    }
}
