/*
 * Answers the video editor's configuration queries for this app: a fixed consumer id, a blacklist
 * device-support policy, and URL signing passed to MACManager with the KEY type. The three logging
 * callbacks have empty bodies, so click, screen and error events reported by the editor go
 * nowhere.
 */
package com.nhn.android.kin.fennonia.configure

import com.naver.api.security.client.MACManager
import com.naver.api.util.Type
import com.navercorp.cineditor.common.config.CineditorConfigDelegate
import com.navercorp.cineditor.common.config.DeviceSupportCheckPolicy
import com.navercorp.cineditor.common.config.NeloLogger

class KinCineditorConfigDelegate : CineditorConfigDelegate {
    override fun getConsumerId(): String {
        return "kinMobileApps"
    }

    override fun getDeviceSupportCheckPolicy(): DeviceSupportCheckPolicy {
        return DeviceSupportCheckPolicy.BLACK_LIST
    }

    override fun movieEditNClick(code: String) {

    }

    override fun movieEditNds(screen: String, category: String, action: String) {

    }

    override fun movieEditNelo(logLevel: NeloLogger.NeloLevel, tag: String?, message: String, throwable: Throwable?) {

    }

    override fun getHmacEncryptedUrl(url: String): String {
        return MACManager.getEncryptUrl(url, Type.KEY, "")
    }

    override fun getServiceId(): String {
        return ""
    }
}
