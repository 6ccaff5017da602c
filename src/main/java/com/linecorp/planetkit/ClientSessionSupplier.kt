package com.linecorp.planetkit

internal class ClientSessionSupplier(val client: AudioRouteControlImpl) :
    Function0<ClientSession?> {
    /**
     * The session is looked up on every call, so the result can change or be null.
     */
    override fun invoke(): ClientSession? {
        return client.sessionControl.currentSession()
    }
}
