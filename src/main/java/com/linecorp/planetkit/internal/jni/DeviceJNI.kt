package com.linecorp.planetkit.internal.jni

/**
 * Native binding for device network state updates.
 */
object DeviceJNI {

    /**
     * This object is public, unlike the internal bindings beside it.
     */
    external fun nUpdateNetworkType(networkId: Int)
}
