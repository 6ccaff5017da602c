/*
 * Native object factory for conference peers: create expects a Long as its first argument and
 * returns the resulting handle, and destroy releases that handle.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

internal class ConferencePeerHandleAdapter : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg objects: Any?): Long {
        return PlanetKitConferencePeer.Companion.create(objects[0] as Long)
    }

    override fun destroy(instance: Long) {
        PlanetKitConferencePeer.Companion.destroy(instance)
    }
}
