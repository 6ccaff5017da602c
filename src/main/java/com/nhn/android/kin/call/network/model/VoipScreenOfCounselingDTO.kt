package com.nhn.android.kin.call.network.model

import json.JsonName

/**
 * Both parts are non-null, so a payload lacking either key has no valid value.
 */
data class VoipScreenOfCounselingDTO(
	@JsonName("voipProfile") val voipProfile: CounselVoipProfileDTO,
	@JsonName("counseling") val counseling: CounselingForVoipScreenDTO
)
