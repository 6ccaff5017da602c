/*
 * After the parent class handles a confident-id check result, this callback asks the owning
 * NidLoginInfoActivity to refresh its view.
 */
package com.navercorp.nid.login.info

import com.navercorp.nid.login.OnErrorNoop
import com.navercorp.nid.login.network.model.CheckConfidentIdDto

class LoginInfoResultCallback(private val activity: NidLoginInfoActivity) :
    OnErrorNoop(activity) {

    override fun onResult(result: CheckConfidentIdDto?) {
        super.onResult(result)
        activity.updateView()
    }
}
