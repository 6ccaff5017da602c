package com.navercorp.nid.login

import android.content.Context
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import confidentid.CheckConfidentIdCallback

/**
 * The confident-id check after a login: each id asked about is marked with whether the server
 * named it confidential. No answer (an error) changes nothing.
 */
open class OnErrorNoop(private val context: Context) : CheckConfidentIdCallback() {
    private var asked: List<String> = emptyList()

    override fun onRequestStart(idList: List<String>) {
        asked = idList
    }

    override fun onResult(result: CheckConfidentIdDto?) {
        val confidential = result?.idList ?: return
        NidAccountManager.setHasConfidentId(context, HashMap(asked.associateWith { if (it in confidential) "y" else "n" }))
    }
}
