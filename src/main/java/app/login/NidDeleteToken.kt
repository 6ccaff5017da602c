/*
 * Pairs nullable login and user info, each returned unchanged by a matching alias getter.
 */
package app.login

data class NidDeleteToken(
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
