/*
 * Observer that switches the class screen into and out of screen-share display. A non-null user
 * sets up the fullscreen video, share labels and full-screen button once per user id, which is
 * tracked in fragment.screenShareUserId, and moves the layout to EXTENDED. A null value clears the
 * stored id and restores the labels and badges according to the current view mode.
 */
package com.nhn.android.kin.call.ui.group

import android.view.View
import com.nhn.android.kin.call.common.setThrottledOnClickListener
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel
import com.nhn.android.kin.call.presentation.group.ViewMode

/** 화면 공유 유저 변화 시 공유 풀스크린 영상 표시 및 레이아웃 갱신, null 이면 공유 종료 처리. */
private class ScreenShareUserObserver(
    private val fragment: GroupClassFragment,
    private val model: GroupClassViewModel,
) : (GroupClassUserInfo?) -> Unit {
    override fun invoke(hasScreenShareUser: GroupClassUserInfo?) {
        Logger.i("GroupClassFragment", "hasScreenShareUser observe!")
        // ui 관련 세팅
        if (hasScreenShareUser != null) {
            // Repeated emissions for the same sharer skip this setup, so decoding and listeners
            // are not reset.
            if (fragment.screenShareUserId != hasScreenShareUser.id) {
                fragment.screenShareUserId = hasScreenShareUser.id
                fragment.binding.classContainer.shareFullScreenBtn.setThrottledOnClickListener {
                    // model.sid!! is read at click time and throws if sid is null then.
                    fragment.showShareFullScreen(model.sid!!, hasScreenShareUser)
                }
                // 공유를 하고 있는 유저의 영상 세팅
                fragment.binding.fullscreenCamera.videoDecoding(hasScreenShareUser, "fullscreen")
                fragment.binding.fullscreenCamera.setUserInfo(hasScreenShareUser, fragment.isLoginUserExpert)

                // 공유를 하고 있는 유저의 이름 등 세팅
                fragment.binding.classContainer.usernameLabel.visibility = View.GONE
                fragment.binding.classContainer.userMicIcon.visibility = View.GONE
                fragment.binding.classContainer.shareUsernameLabel.text = hasScreenShareUser.name
                fragment.binding.classContainer.userExpertBadge.visibility = View.GONE
                // The me badge shows only for a local user who is not a counselor: isMe=true with
                // isCounselor=false gives VISIBLE.
                fragment.binding.classContainer.userMeBadge.visibility =
                    if (hasScreenShareUser.isCounselor || hasScreenShareUser.isMe.not()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                fragment.binding.classContainer.entryUsernameContainer.visibility = View.GONE
                // 레이아웃을 EXTENDED 모드로 전환
                fragment.viewModel.currentLayoutViewMode.value = ViewMode.EXTENDED
            }
        } else {
            // Resetting the stored id lets the setup above run again when sharing starts next.
            fragment.screenShareUserId = ""
            // Because the share branch set the mode to EXTENDED, these views reappear unless the
            // mode has changed since.
            fragment.binding.classContainer.entryUsernameContainer.visibility =
                if (model.currentLayoutViewMode.value == ViewMode.EXTENDED) View.VISIBLE else View.GONE
            fragment.binding.classContainer.userMeBadge.visibility = View.GONE
            fragment.binding.classContainer.userExpertBadge.visibility =
                if (model.currentLayoutViewMode.value == ViewMode.EXTENDED) View.VISIBLE else View.GONE
            fragment.binding.classContainer.entryShareUsernameContainer.visibility = View.GONE
        }
    }
}
