/*
 * Observer for product-allow status polling that logs each state and reacts only to failures. An
 * HTTP 401 leaves the class and shows a logout alert, at most once while the shared flag stays
 * cleared. An UnknownHostException shows a toast, stops all polling and leaves the class. Other
 * failures and all successes change nothing.
 */
package com.nhn.android.kin.call.ui.group

import android.content.Context
import android.widget.Toast
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.presentation.group.AsyncState
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import java.net.UnknownHostException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException

internal class ObserveProductAllowStatusPollingLambda(
    private val logout: Ref.BooleanRef,
    private val fragment: GroupClassFragment,
    private val context: Context,
    private val model: GroupClassViewModel
) : (AsyncState<Boolean>) -> Unit {
    override fun invoke(it: AsyncState<Boolean>) {
        Logger.i("GroupClassFragment", "observeProductAllowStatusPolling() productStatusPollingState->" + it)
        if (it is AsyncState.Failure) {
            if (it.cause is HttpException && (it.cause as HttpException).code() == 401) {

                // The shared BooleanRef is cleared before acting, so repeated 401 results from
                // later polls do not show the alert or leave the class again.
                if (logout.element) {

                    logout.element = false

                    fragment.viewModel.leaveGroupClass()
                    (fragment.activity as GroupClassActivity).makeAlert(
                        "로그아웃되어 더이상 수업에 참여할 수 없습니다.",
                        null,
                        ProductAllowStatusCloseAction(fragment)
                    )
                }
            }  else if (it.cause is UnknownHostException) {
                Toast.makeText(
                    context,
                    "vpn이 끊겼습니다. 그룹 강의실을 종료 합니다.",
                    Toast.LENGTH_SHORT
                ).show()

                // Unlike the 401 path there is no once-only flag here; polling is stopped before
                // leaving the class.
                model.stopAllPolling()
                fragment.viewModel.leaveGroupClass()
            }
        }
    }

}
