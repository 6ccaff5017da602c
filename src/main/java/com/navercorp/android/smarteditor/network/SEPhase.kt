package com.navercorp.android.smarteditor.network

/**
 * The server phase the editor platform talks to; the NLog sender is told its name.
 */
enum class SEPhase {
    REAL,
    STAGE,
    QA,
    DEV
}
