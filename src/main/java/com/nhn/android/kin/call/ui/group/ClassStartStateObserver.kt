/*
 * Observer for the class-start result. On Success it announces the start to this user and to all
 * users, relabels the timer text and reloads product info. On Failure it shows an alert that the
 * start time has passed. Both branches hide the start/finish toast layout, and other states do
 * nothing.
 */
package com.nhn.android.kin.call.ui.group

import android.content.Context
import android.view.View
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.presentation.group.AsyncState
import com.nhn.android.kin.call.presentation.group.CommandType
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.ui.dialog.KinDialog
import com.nhn.android.kin.call.ui.toast.CustomToast

/** 수업 시작 결과가 Success일 때 시작 토스트 및 CLASS_START 명령 전송, Failure일 때 시간 경과 알림 다이얼로그. */
private class ClassStartStateObserver(
    private val context: Context,
    private val fragment: GroupClassFragment,
    private val model: GroupClassViewModel,
) : (AsyncState<Boolean>) -> Unit {
    override fun invoke(productStartState: AsyncState<Boolean>) {
        Logger.i("GroupClassFragment", "observeClassStartState() productStartState->$productStartState")
        if (productStartState is AsyncState.Success) {
            CustomToast.createToast(context, "수업이 시작되었습니다.").show()
            fragment.binding.classContainer.startOrFinishClassToastLayout.visibility = View.GONE
            // Throws NullPointerException if model.sid is null.
            model.sendAllUsersCommand(model.sid!!, CommandType.CLASS_START, true)
            fragment.binding.noChronometer.text = "수업 시작"
            model.loadProductInfo(fragment.roomId)
        } else if (productStartState is AsyncState.Failure) {
            // The isAdded check keeps requireActivity() from throwing when the fragment is
            // detached.
            if (fragment.isAdded) {
                KinDialog.createAlert(fragment.requireActivity(), "수업 시작을 할 수 있는 시간이 지났습니다.")
            }
            fragment.binding.classContainer.startOrFinishClassToastLayout.visibility = View.GONE
        }
    }
}
