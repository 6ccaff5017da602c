/*
 * Observer callback that shows or hides the unread-chat badge on the class screen and caps its
 * text.
 */
package com.nhn.android.kin.call.ui.group

import android.view.View
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel

/** chatUnreadCountData 변화 시 미확인 메시지 개수 뱃지 표시/갱신. 개수가 null 또는 0이면 숨김. */
private class ChatUnreadCountObserver(
    private val model: GroupClassViewModel,
    private val fragment: GroupClassFragment,
) : (Int?) -> Unit {
    override fun invoke(chatUnreadCount: Int?) {
        Logger.i("GroupClassFragment", "observeChatCount chatUnreadCount->$chatUnreadCount")
        // The badge reads model.chatUnreadCountData rather than the argument, which is only
        // logged.
        if (model.chatUnreadCountData.value == null || model.chatUnreadCountData.value == 0) {
            fragment.binding.classContainer.chatUnreadCount.visibility = View.GONE
        } else {
            fragment.binding.classContainer.chatUnreadCount.visibility = View.VISIBLE
            // Counts above 99 show as "99+": 150 gives "99+", while 99 gives "99".
            if ((model.chatUnreadCountData.value ?: 0) > 99) {
                fragment.binding.classContainer.chatUnreadCount.text = "99+"
            } else {
                fragment.binding.classContainer.chatUnreadCount.text =
                    model.chatUnreadCountData.value.toString()
            }
        }
    }
}
