/*
 * Lets the host hear when login and logout start and finish, along with the account IDs and
 * cookies involved.
 */
package com.navercorp.nid.login.broadcast

import androidx.annotation.Keep

@Keep
interface NidStateCallback {
    fun onLoginStart(lastId: String?, lastCookie: String?)
    fun onLoginFinish(newId: String?)
    fun onLoginFinish(isChanged: Boolean, beforeId: String?, afterId: String?)
    fun onLogoutStart(id: String?, cookie: String?)
    fun onLogoutFinish()
}
