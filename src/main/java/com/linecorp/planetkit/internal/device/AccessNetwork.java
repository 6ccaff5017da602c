/*
 * Lists network access kinds, each paired with a fixed integer id.
 */
package com.linecorp.planetkit.internal.device;

import androidx.annotation.Keep;

public enum AccessNetwork {
    DISCONNECT(0),
    ETHERNET(6),
    WIFI(5),
    DATA2G(1),
    DATA3G(2),
    DATA4G(3),
    DATA5G(4);

    /**
     * Ids do not follow declaration order; for example, ETHERNET is 6 and WIFI is 5.
     */
    @Keep public final int id;

    AccessNetwork(int id) {
        this.id = id;
    }
}
