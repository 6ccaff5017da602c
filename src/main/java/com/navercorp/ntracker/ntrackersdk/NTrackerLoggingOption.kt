package com.navercorp.ntracker.ntrackersdk

/**
 * Each constant turns one kind of data collection or tracking on (COLLECT_*) or off (DISABLE_*).
 */
enum class NTrackerLoggingOption {
    /**
     * Option for collecting in-app billing information
     */
    COLLECT_IAB,

    /**
     * Enables collecting the device advertising id
     */
    COLLECT_ADID,

    /**
     * Disables collecting the advertising id.
     */
    DISABLE_ADID,

    /**
     * Enables collecting the device android id
     */
    COLLECT_ANDROIDID,

    /**
     * Enables collecting the query parameters of network url.
     */
    COLLECT_NETWORK_URL_QUERY_STRING,

    /**
     * Disables the tracking of a lifecycle of a host app
     */
    DISABLE_APP_LIFECYCLE,
    /**
     * Enables logging the start and end of each activity and fragment screen
     */
    COLLECT_SCREEN_LIFECYCLE;
}
