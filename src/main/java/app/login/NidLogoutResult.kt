/*
 * Holds nullable login and user info; each alias getter returns its field unchanged, possibly
 * null.
 */
package app.login

data class NidLogoutResult(
    val loginInfo: NidLoginInfo?,
    val userInfo: UserInfo?
) {
    /**
     * 로그인 정보
     */
    fun getLoginInfoAlias(): NidLoginInfo? {
        return loginInfo
    }

    /**
     * 사용자 정보
     */
    fun getUserInfoAlias(): UserInfo? {
        return userInfo
    }
}
