/*
 * Observer that turns a received CommandData into a toast, choosing the message by its type; any
 * other type shows nothing.
 */
package com.nhn.android.kin.call.ui.group

import android.content.Context
import com.nhn.android.kin.call.domain.model.CommandData
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.presentation.group.CommandType
import com.nhn.android.kin.call.ui.toast.CustomToast

/** 엑스퍼트 명령 수신 시 마이크/비디오/화면 공유 타입별 토스트 표시. */
private class ExpertCommandObserver(private val context: Context) : (CommandData) -> Unit {
    override fun invoke(receiveControlShortData: CommandData) {
        Logger.i("GroupClassFragment", "observeExpertCommand() receiveControlShortData->$receiveControlShortData")
        when (receiveControlShortData.type) {
            // Mic and video commands share one message, filled with the command's typeName.
            CommandType.MIC_STATE, CommandType.VIDEO_STATE -> {
                CustomToast.createToast(
                    context,
                    "엑스퍼트가 ${receiveControlShortData.typeName} 사용을 요청하였습니다.",
                ).show()
            }
            // For screen share, the command's data field supplies the name placed before the
            // shared-screen message.
            CommandType.SHARE_STATE -> {
                CustomToast.createToast(
                    context,
                    "${receiveControlShortData.data}님이 화면을 공유했습니다.",
                ).show()
            }
            else -> Unit
        }
    }
}
