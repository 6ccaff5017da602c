/*
 * Gson-mapped response body pairing a VoIP profile with counseling details for one screen.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

data class VoipScreenOfCounselingDTO(
	@SerializedName("voipProfile") val voipProfile: CounselVoipProfileDTO,
	@SerializedName("counseling") val counseling: CounselingForVoipScreenDTO
)
