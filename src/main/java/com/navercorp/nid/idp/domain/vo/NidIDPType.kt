/*
 * Lists the supported social providers with display names, and maps a name string to a provider.
 */
package com.navercorp.nid.idp.domain.vo

import androidx.annotation.Keep

@Keep
enum class NidIDPType(val idpName: String) {
    NONE("None"),
    FACEBOOK("Facebook"),
    LINE("LINE"),
    GOOGLE("Google"),
    ;

    companion object {
        @Keep
        fun from(name: String?): NidIDPType {
            if (name == null) {
                return NONE
            }
            NidIDPType.values().forEach {
                // Compares against the constant name, not idpName: "LINE" gives LINE, but
                // "Facebook" gives NONE.
                if (name == it.name) {
                    return it
                }
            }
            return NONE
        }
    }
}
