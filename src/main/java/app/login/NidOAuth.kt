package app.login

/**
 * oauth token 객체
 * @param token 토큰
 * @param tokenSecret 토큰 시크릿
 */
data class NidOAuth(
    val token: String?,
    val tokenSecret: String?
) {
    /**
     * 토큰
     */
    fun getTokenAlias(): String? {
        // Token and secret are nullable independently; check each before use.
        return token
    }

    /**
     * 토큰 시크릿
     */
    fun getTokenSecretAlias(): String? {
        return tokenSecret
    }
}
