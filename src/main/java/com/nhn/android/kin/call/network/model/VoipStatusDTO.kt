package com.nhn.android.kin.call.network.model

import json.JsonName

data class VoipStatusDTO(
	@JsonName("counselingId") val counselingId: Long,
	@JsonName("audioEnabled") val audioEnabled: Boolean,
	@JsonName("counselingState") val counselingState: CounselingStateDTO,
	@JsonName("videoEnabled") val videoEnabled: Boolean,
	@JsonName("voipEnabled") val voipEnabled: Boolean,
	@JsonName("toUserGroupCallConnected") val toUserGroupCallConnected: Boolean
)
