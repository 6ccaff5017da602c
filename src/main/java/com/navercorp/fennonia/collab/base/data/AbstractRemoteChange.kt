/*
 * Pairs a list of remote change items with a callback.
 */
package com.navercorp.fennonia.collab.base.data

abstract class AbstractRemoteChange<T : RemoteChangeData>(
    val items: List<T>,
    val callback: () -> Unit,
)
