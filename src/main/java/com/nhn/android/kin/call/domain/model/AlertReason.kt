/*
 * Sealed Parcelable alert causes, each carrying an optional connection type.
 */
package com.nhn.android.kin.call.domain.model

import android.os.Parcelable

sealed interface AlertReason : Parcelable {
    val connectionType: ConnectionType?
}
