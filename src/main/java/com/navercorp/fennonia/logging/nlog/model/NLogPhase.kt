package com.navercorp.fennonia.logging.nlog.model

/**
 * The server phase events are sent for (the editor network's phase names). Each event carries the
 * phase's location; the collector's address is the setting `kin.nlog.collector` (a base URL),
 * unset meaning that nothing is delivered.
 */
enum class NLogPhase(val location: String) {
    REAL("real"),
    STAGE("stage"),
    QA("qa"),
    DEV("dev");

    val url: String?
        get() = System.getProperty(COLLECTOR_SETTING)

    companion object {
        const val COLLECTOR_SETTING = "kin.nlog.collector"

        /**
         * The phase of that name (any case); an unknown name is REAL.
         */
        fun fromName(name: String): NLogPhase =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: REAL
    }
}
