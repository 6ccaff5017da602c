/*
 * Describes the client app. Gson writes the fields marked @Expose under short keys, and print logs
 * the values that are set. Client id, user agent, app id and version come from the player config
 * by default.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayer
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

/**
 * The defaults read PrismPlayer.requireConfig() when each instance is built. Later environment changes
 * do not update instances that already exist.
 */
data class ClientInfo(
    @field:Expose
    @field:SerializedName("cid")
    var clientId: String = PrismPlayer.requireConfig().name,

    @field:Expose
    @field:SerializedName("ua")
    var userAgent: String? = PrismPlayer.requireConfig().userAgent,

    @field:Expose
    @field:SerializedName("ai")
    var appId: String? = PrismPlayer.requireConfig().packageName,

    @field:Expose
    @field:SerializedName("av")
    var appVersion: String? = PrismPlayer.requireConfig().versionName,

    @field:Expose
    @field:SerializedName("vi")
    var viewerInfo: String? = null,

    @field:Expose
    @field:SerializedName("ppv")
    var p2pVersion: String? = null
) {
    fun print(simple: Boolean = false) {
        printObject("ClientInfo", simple) {
            // clientId is the only field that can't be null, so print always logs it. The other
            // fields are logged only when they are not null.
            print("clientId: $clientId")
            userAgent?.let { print("userAgent: $it") }
            appId?.let { print("appId: $it") }
            appVersion?.let { print("appVersion: $it") }
            viewerInfo?.let { print("viewerInfo: $it") }
            p2pVersion?.let { print("p2pVersion: $it") }
        }
    }
}
