package com.nhn.android.kin.call.domain.model

import kotlinx.parcelize.Parcelize

/**
 * 通話終了の理由
 */
sealed class DisconnectReason {
    /**
     * 正常に通話終了
     */
    object Normal : DisconnectReason()

    /**
     * 無応答にて通話終了
     */
    object NoAnswer : DisconnectReason()

    /**
     * 発信者の取り消しにより通話終了
     */
    object Cancel : DisconnectReason()

    /**
     * 拒否により通話終了
     */
    @Parcelize
    data class Decline(
        override val connectionType: ConnectionType?,
        val peerName: String,
    ) : DisconnectReason(), AlertReason

    /**
     * 話中により通話終了
     */
    @Parcelize
    data class Busy(
        override val connectionType: ConnectionType?,
        val peerName: String,
    ) : DisconnectReason(), AlertReason

    /**
     * 別の端末で通話になっていることによる通話終了
     */
    @Parcelize
    data class MultiDevice(
        override val connectionType: ConnectionType?,
    ) : DisconnectReason(), AlertReason

    /**
     * 電話による通話終了
     */
    @Parcelize
    data class CellCall(
        override val connectionType: ConnectionType?,
    ) : DisconnectReason(), AlertReason

    /**
     * エラーによる通話終了
     */
    @Parcelize
    data class Error(
        override val connectionType: ConnectionType? = null,
        val code: Int? = null,
    ) : DisconnectReason(), AlertReason

    /**
     * 不明な切断理由の通話終了
     */
    object Unknown : DisconnectReason()
}
