package com.linecorp.planetkit.session.call

/**
 * Status of the call
 * [PlanetKitCallState.IDLE]        An initial state of the call
 * [PlanetKitCallState.TRYING]      Call request to the peer, waiting a response
 * [PlanetKitCallState.WAITANSWER]  Waiting an answer from the associate UserAccount for an incoming call request
 * [PlanetKitCallState.CONNECTED]   A session is established, media negotiation and transmission can be made
 * [PlanetKitCallState.TRY_ENDING]  Waiting for the peer to accept an endCall request
 * [PlanetKitCallState.END]         A final state of the call
 * @see PlanetKitCall
 */
enum class PlanetKitCallState {
    /**
     * Ordinals follow declaration order, IDLE through END, so reordering entries changes ordinal()
     * and compareTo results.
     */
    IDLE,
    TRYING,
    WAITANSWER,
    CONNECTED,
    TRY_ENDING,
    END
}
