/*
 * Two-state progress flag, set by syncProgressState around a Maybe subscription.
 */
package com.navercorp.apollo.uisupport

enum class ProgressState {
    IDLE,
    IN_PROGRESS
}
