/*
 * Observer that reacts to a successful class-finish result. It shows a toast, updates the
 * fragment, tells all users the class ended, and reloads product info two seconds later. States
 * other than Success are ignored.
 */
package com.nhn.android.kin.call.ui.group

import android.content.Context
import android.os.Handler
import android.view.View
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.presentation.group.AsyncState
import com.nhn.android.kin.call.presentation.group.CommandType
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.ui.toast.CustomToast

/** 수업 종료 결과가 Success일 때 완료 토스트, classFinish(), CLASS_FINISH 명령 전송 및 2초 후 loadProductInfo. */
private class ClassFinishStateObserver(
    private val context: Context,
    private val fragment: GroupClassFragment,
    private val model: GroupClassViewModel,
) : (AsyncState<Boolean>) -> Unit {
    override fun invoke(productFinishState: AsyncState<Boolean>) {
        Logger.i("GroupClassFragment", "observeClassFinishState() productFinishState->$productFinishState")
        if (productFinishState is AsyncState.Success) {
            CustomToast.createToast(context, "수업이 완료되었습니다.").show()

            fragment.classFinish()
            fragment.binding.classContainer.startOrFinishClassToastLayout.visibility = View.GONE
            // model.sid must be set here; if it is null, the !! throws NullPointerException.
            model.sendAllUsersCommand(model.sid!!, CommandType.CLASS_FINISH, false)
            // requireContext() throws if the fragment is detached; the reload runs on the main
            // looper after 2000 ms.
            val handler = Handler(fragment.requireContext().mainLooper)
            handler.postDelayed({
                model.loadProductInfo(fragment.roomId)
            }, 2000)
        }
    }
}
