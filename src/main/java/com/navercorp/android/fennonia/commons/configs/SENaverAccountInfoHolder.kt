/*
 * Stores the account info and a service-type string process-wide; init also initializes
 * AppEnvironment when the info is an AccountInfo.
 */
package com.navercorp.android.fennonia.commons.configs

import environment.AccountInfo
import environment.AppEnvironment

object SENaverAccountInfoHolder {
    var accountInfo: SENaverAccountInfo? = null
        private set

    /**
     * Keeps this default until init supplies another value, and can also be set directly.
     */
    var nDriveServiceType: String = "BlogApp"

    fun init(info: SENaverAccountInfo, nDriveServiceType: String) {
        accountInfo = info
        if (info is AccountInfo) AppEnvironment.init(info)
        this.nDriveServiceType = nDriveServiceType
    }
}
