package com.navercorp.nid.browser

import com.navercorp.nid.browser.base.network.NidWebBrowserApi
import com.navercorp.nid.browser.data.remote.NidWebBrowserDataSource
import com.navercorp.nid.login.LoginDefine
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import repository.NidWebBrowserRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Builds the in-app browser's login repository, on the login server of the setting kin.login.server. */
object NetworkHandler {
    fun getRepository(): NidWebBrowserRepository {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val api = Retrofit.Builder()
            // Unset, the reserved name login.example stands in: requests fail as with no server.
            .baseUrl((LoginDefine.loginServer() ?: "https://login.example").trimEnd('/') + "/")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(NidWebBrowserApi::class.java)
        return NidWebBrowserRepository(NidWebBrowserDataSource(api))
    }
}
