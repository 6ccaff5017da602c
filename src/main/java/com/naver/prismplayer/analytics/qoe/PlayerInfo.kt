package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Player information to be used in QoE data.
 *
 * @param autoPlay whether playback starts automatically
 * @param engineVersion version of the playback engine, if known
 * @param playerType defaults to `neon_and`
 * @param playerVersion defaults to [PrismPlayer.VERSION_NAME]
 * @param playerId defaults to the player id of [PrismPlayer.requireConfig()]
 */
data class PlayerInfo(
    @field:Expose
    @field:SerializedName("ap")
    var autoPlay: Boolean,
    @field:Expose
    @field:SerializedName("ev")
    var engineVersion: String?,
    @field:Expose
    @field:SerializedName("pt")
    var playerType: String = "neon_and",
    @field:Expose
    @field:SerializedName("pv")
    var playerVersion: String = PrismPlayer.VERSION_NAME,
    @field:Expose
    @field:SerializedName("pid")
    var playerId: String? = PrismPlayer.requireConfig().preferenceValue
) {
    /**
     * Prints each property under the name PlayerInfo; simple is handed to printObject unchanged.
     */
    fun print(simple: Boolean = false) {
        printObject("PlayerInfo", simple) {
            print("autoPlay: $autoPlay")
            // A null engineVersion is left out of the output, whereas a null playerId below is
            // still printed, as the text null.
            engineVersion?.also {
                print("engineVersion: $it")
            }
            print("playerType: $playerType")
            print("playerVersion: $playerVersion")
            print("playerId: $playerId")
        }
    }
}
