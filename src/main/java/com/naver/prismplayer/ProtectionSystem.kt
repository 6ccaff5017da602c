/*
 * Maps each protection scheme name to a system ID string, which converts to a UUID, and resolves
 * either back to the enum. Scheme lookup returns null for null, empty or unmatched input.
 */
package com.naver.prismplayer

import java.util.UUID

enum class ProtectionSystem(val scheme: String, val systemId: String) {

    WIDEVINE("widevine", "edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"),
    PLAYREADY("playready", "9a04f079-9840-4286-ab92-e65be0885f95"),
    CLEAR_KEY("clearkey", "e2719d58-a985-b3c9-781a-b030af78d30e"),
    SECURE_VOD("securevod", "00000000-0000-0000-0000-000000000000"),
    NCG("ncg", "00000000-0000-0000-0000-000000000001"),
    SECURE_LIVE_GDA("akamai-gda", "00000000-0000-0000-0000-000000000003"),
    SECURE_LIVE_SMP("akamai-smp", "00000000-0000-0000-0000-000000000004"),
    AES_128("aes128", "3ea8778f-7742-4bf9-b18b-e834b2acbd47"),
    COMMON("common", "1077efec-c0b2-4d02-ace3-3c1e52e2fb4b");

    fun toUUID(): UUID {
        return UUID.fromString(systemId)
    }

    companion object {
        fun fromScheme(scheme: String?): ProtectionSystem? {
            if (scheme.isNullOrEmpty()) {
                return null
            }
            // Matching ignores case, so "WIDEVINE" and "Widevine" both resolve to WIDEVINE.
            return values().find { it.scheme.equals(scheme, ignoreCase = true) }
        }

        /**
         * Compares the UUID's lowercase canonical string with systemId exactly, so this relies on
         * the stored IDs being lowercase. An unmatched UUID yields null.
         */
        fun fromUuid(uuid: UUID): ProtectionSystem? =
            values().find { uuid.toString() == it.systemId }
    }
}
