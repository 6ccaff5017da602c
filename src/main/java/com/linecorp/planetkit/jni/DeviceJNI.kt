/*
 * Passes the current network type to native code as an Int, with no instance handle.
 */
package com.linecorp.planetkit.jni

internal object DeviceJNI {
    external fun nUpdateNetworkType(networkId: Int)
}
