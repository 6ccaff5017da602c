/*
 * Immutable value naming one provider's type, display name and rounded-button icon resource.
 */
package com.navercorp.nid.idp.domain.vo

import androidx.annotation.Keep

@Keep
data class NidIDP(
    val type: NidIDPType,
    val name: String,
    val iconResourceIdForRoundedButton: Int
)
