/*
 * Lets the native call dispatcher build and free peer-control native handles by forwarding both
 * calls to InternalPeerControl.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl

internal class PeerControlNativeBridge : NativeCallDispatcher.NativeObjectFactory {

    override fun destroy(nObj: Long) {
        InternalPeerControl.nDestroy(nObj)
    }

    override fun create(vararg objs: Any?): Long {
        // Needs at least two args, a Long first and a non-null second, or the casts throw.
        return InternalPeerControl.NativePeerControlFactory.create(objs[0] as Long, objs[1] as Any);
    }
}
