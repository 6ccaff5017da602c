package com.nhn.android.kin.call

import android.content.Context
import android.content.Intent
import android.net.Uri

interface KinCallCallbacks {
    /**
     * 강의실에서 퇴장 후 이동할 화면을 커스텀하여 정의한 인텐트 객체를 반환합니다.
     *
     * @param context [Context]
     * @param sid SDK 를 호출한 시점에 열려있던 화면 id
     * @param chatUri SDK 를 호출한 시점에 열려있던 채팅방의 chat uri, 아니면 null
     *
     */
    fun createBackStackIntent(context: Context, sid: Int, chatUri: Uri?): Intent?

    /**
     * 강의실에서 Pip Mode 로 변경할 경우 불리는 콜백 함수.
     * @param context [Context]
     * @param isInPictureInPictureMode pip mode 인지 아닌지 여부
     */
    fun onPictureInPictureModeChanged(
        context: Context,
        isInPictureInPictureMode: Boolean
    )

    /**
     * Called when the connection ends; the reason is nullable, so implementations must handle
     * null.
     */
    fun onDisconnected(reason: String?)
}
