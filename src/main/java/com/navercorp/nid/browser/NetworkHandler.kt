package com.navercorp.nid.browser

import com.navercorp.nid.browser.base.network.NidWebBrowserApi
import com.navercorp.nid.browser.data.remote.NidWebBrowserDataSource
import com.navercorp.nid.login.NidLoginModule
import repository.NidWebBrowserRepository

/** Builds the in-app browser's login repository, on the login server of the setting kin.login.server. */
object NetworkHandler {
    fun getRepository(): NidWebBrowserRepository =
        NidWebBrowserRepository(NidWebBrowserDataSource(NidLoginModule.loginServerApi(NidWebBrowserApi::class.java)))
}
