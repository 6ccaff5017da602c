/*
 * Carries an enabled flag for the representative image; two events are equal when their flags
 * match.
 */
package com.navercorp.android.fennonia.editor.event.document

data class SESetRepresentativeImageEnabledEvent(val enabled: Boolean)
