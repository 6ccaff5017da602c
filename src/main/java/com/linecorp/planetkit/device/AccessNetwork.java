/*
 * Gives each network access kind an integer id and finds a kind by its id.
 */
package com.linecorp.planetkit.device;

import androidx.annotation.Keep;

public enum AccessNetwork {

    UNDEF(0),
    DISCONNECT(0),
    ETHERNET(6),
    WIFI(5),
    DATA2G(1),
    DATA3G(2),
    DATA4G(3),
    DATA5G(4);


    @Keep
    public final int id;

    AccessNetwork(int id) {
        this.id = id;
    }

    /**
     * Scans in declaration order, so id 0 yields UNDEF, never DISCONNECT, and an id that matches
     * no kind yields null.
     */
    public static AccessNetwork fromId(int id) {
        for (AccessNetwork type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
