package com.navercorp.android.smarteditor.network.configuration

import com.navercorp.android.fennonia.network.configuration.SEPhotoInfraConfigs

/**
 * Supplies app identity values and the editor access token. photoInfraAuthMethod is COOKIE unless
 * an implementation overrides it.
 */
interface EditorApiConfigs {
    val appCode: String
    val appVersionName: String
    val serviceId: String
    val userAgentServiceId: String

    // 필요에 따라서 default 구현체 정의
    val photoInfraAuthMethod: SEPhotoInfraConfigs.AuthMethod
        get() = SEPhotoInfraConfigs.AuthMethod.Cookie

    /**
     * @param forceToRefresh force refresh token
     * @return return [FennoNiaToken]
     */
    @Throws(Exception::class)
    fun fetchEditorAccessToken(forceToRefresh: Boolean): FennoNiaToken
}
