package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayer
import lc.JsonName
import lc.SerializedField

/**
 * The defaults read PrismPlayer.environment when each instance is built. Later environment changes
 * do not update instances that already exist.
 */
data class ClientInfo(
    @field:SerializedField
    @field:JsonName("cid")
    var clientId: String = PrismPlayer.environment.clientId,

    @field:SerializedField
    @field:JsonName("ua")
    var userAgent: String? = PrismPlayer.environment.userAgent,

    @field:SerializedField
    @field:JsonName("ai")
    var appId: String? = PrismPlayer.environment.appId,

    @field:SerializedField
    @field:JsonName("av")
    var appVersion: String? = PrismPlayer.environment.appVersion,

    @field:SerializedField
    @field:JsonName("vi")
    var viewerInfo: String? = null,

    @field:SerializedField
    @field:JsonName("ppv")
    var p2pVersion: String? = null
) {
    fun print(simple: Boolean = false) {
        printObject("ClientInfo", simple) {
            // clientId is non-null, so it is always printed. The other fields are printed only
            // when set.
            print("clientId: $clientId")
            userAgent?.let { print("userAgent: $it") }
            appId?.let { print("appId: $it") }
            appVersion?.let { print("appVersion: $it") }
            viewerInfo?.let { print("viewerInfo: $it") }
            p2pVersion?.let { print("p2pVersion: $it") }
        }
    }
}
