package app.login

import com.navercorp.nid.login.api.model.LoginResult.LoginResultType

/**
 * 로그인 결과 값을 담고 있는 객체
 *
 * @property issueDateType 정보의 타입
 * @property code 로그인 정보의 코드
 * @property text 로그인 정보의 메시지
 * @property title 로그인 정보의 제목
 * @property inAppView 인앱뷰 사용여부
 * @property redirectUrl 인앱뷰로 로드할 url
 * @property serverTimestamp 서버 시간
 * @property deviceTimestamp 단말 시간
 */
data class NidLoginInfo(
    val issueDateType: String,
    val code: LoginResultType = LoginResultType.UNKNOWN_FAIL,
    val text: String?,
    val title: String?,
    val inAppView: String?,
    val redirectUrl: String?,
    val serverTimestamp: String,
    val deviceTimestamp: String
) {

    /**
     * When no code is passed, it is UNKNOWN_FAIL, so these checks follow that type's flags.
     */
    fun isSuccessful(): Boolean = code.isLoginSuccess

    /**
     * Internal errors are excluded here, so an internal-error result reports hasInternalError and
     * never isLoginFailure.
     */
    fun isLoginFailure(): Boolean = !code.isLoginSuccess && !code.isInternalErrorOccured

    fun hasInternalError(): Boolean = code.isInternalErrorOccured

    fun getCodeAlias(): LoginResultType {
        return code
    }

    fun getDeviceTimestampAlias(): String {
        return deviceTimestamp
    }

    fun getInAppViewAlias(): String? {
        return inAppView
    }

    fun getIssueDateTypeAlias(): String {
        return issueDateType
    }

    fun getRedirectUrlAlias(): String? {
        return redirectUrl
    }

    fun getServerTimestampAlias(): String {
        return serverTimestamp
    }

    fun getTextAlias(): String? {
        return text
    }

    fun getTitleAlias(): String? {
        return title
    }
}
