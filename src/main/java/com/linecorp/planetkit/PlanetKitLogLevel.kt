package com.linecorp.planetkit

enum class PlanetKitLogLevel(internal val earthLogLevel: Int, internal val andLogcatLevel: Int) {
    /**
     * VERBOSE, DEBUG and INFO share native level 4; only their logcat levels differ.
     */
    VERBOSE     (4, 2), // For debug in runtime
    DEBUG       (4, 3), // For debug in runtime
    INFO        (4, 4), // Necessary information
    WARN        (3, 5), // Warning
    ERROR       (2, 6), // Error
    CRITICAL    (1, 7), // Critical error
    NONE        (0, 0)  // Disabled logging
}
