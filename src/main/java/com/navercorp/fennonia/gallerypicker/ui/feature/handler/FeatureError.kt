/*
 * Sealed root of all feature errors, each carrying a readable message.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler

sealed interface FeatureError {
    val message: String
}
