package app.login

/**
 * 네이버 로그인 결과 객체
 * @param loginInfo NidLoginInfo
 * @param userInfo UserInfo
 * @param oauth OAuth 정보
 * @param rsaKey RSA정보
 */
data class NidLoginResult(
    val loginInfo: NidLoginInfo?,
    val userInfo: UserInfo?,
    val oauth: NidOAuth?,
    val rsaKey: NidRSAKey?
) {
    /**
     * @return 로그인 정보
     */
    fun getLoginInfoAlias(): NidLoginInfo? {
        // Every part is nullable; a result may have login info without user, OAuth or RSA data.
        return loginInfo
    }

    /**
     * @return OAuth 정보
     */
    fun getOauthAlias(): NidOAuth? {
        return oauth
    }

    /**
     * @return RSA key
     */
    fun getRsaKeyAlias(): NidRSAKey? {
        return rsaKey
    }

    /**
     * @return 사용자 정보
     */
    fun getUserInfoAlias(): UserInfo? {
        return userInfo
    }
}
