/*
 * Gson-mapped VoIP status for one counseling: its state plus audio, video, VoIP and group-call
 * connection flags, each read from the JSON key of the same name.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

data class VoipStatusDTO(
	@SerializedName("counselingId") val counselingId: Long,
	@SerializedName("audioEnabled") val audioEnabled: Boolean,
	@SerializedName("counselingState") val counselingState: CounselingStateDTO,
	@SerializedName("videoEnabled") val videoEnabled: Boolean,
	@SerializedName("voipEnabled") val voipEnabled: Boolean,
	@SerializedName("toUserGroupCallConnected") val toUserGroupCallConnected: Boolean
)
