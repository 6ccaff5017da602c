package com.nhn.android.kin.call

/**
 * The server environment KinCall talks to. Each phase's servers sit under one root that a setting
 * names: the system property `kin.call.server.<phase>` (lowercase name), else `kin.call.server`,
 * else a server on this machine. The PlanetKit key comes the same way from `kin.call.slaKey[.<phase>]`.
 */
enum class Phase {
    QA,
    STAGE,
    REAL;

    private val key: String get() = name.lowercase()

    private val serverRoot: String
        get() = (System.getProperty("kin.call.server.$key") ?: System.getProperty("kin.call.server")
            ?: "http://localhost/").trimEnd('/') + "/"

    /** The PlanetKit signalling server. */
    val planetKitServerUrl: String get() = serverRoot + "planetkit"

    val planetKitSlaKey: String
        get() = System.getProperty("kin.call.slaKey.$key") ?: System.getProperty("kin.call.slaKey") ?: ""

    val counselingServiceBaseUrl: String get() = serverRoot + "counseling/"

    val counselorServiceBaseUrl: String get() = serverRoot + "counselor/"

    val profileServiceBaseUrl: String get() = serverRoot + "profile/"

    val counselingRoomServiceBaseUrl: String get() = serverRoot + "counseling-room/"

    val nClicksUrl: String get() = serverRoot + "nclicks/"
}
