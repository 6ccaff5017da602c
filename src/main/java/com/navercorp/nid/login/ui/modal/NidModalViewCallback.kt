package com.navercorp.nid.login.ui.modal

import androidx.annotation.Keep
import com.navercorp.nid.login.domain.vo.NidModalViewType

/**
 * 모달뷰를 실행시킨 엑티비티에서 모달뷰의 콜백을 받기위한 Interface
 */
@Keep
interface NidModalViewCallback {
    /**
     * 다른 모달뷰로 전환해야 합니다.
     * @param type 전환되어야하는 모달뷰 타입
     */
    fun onTransaction(type: NidModalViewType)

    /**
     * 동의 또는 로그인이 취소되었습니다.
     */
    fun onCancel()

    /**
     * 로그인 성공
     */
    fun onSuccess()

    /**
     * 엑세스 토큰이 만료되었습니다. 다시 로그인해야 합니다.
     * @param id 엑세스 토큰이 만료된 계정
     * @param message 에러 메시지
     */
    fun onExpiredToken(
        id: String?,
        message: String?,
        isAuthOnly: Boolean
    )
}
