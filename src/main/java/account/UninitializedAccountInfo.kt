package account

import environment.AccountInfo

/**
 * The account until the host app hands one to AppEnvironment: nobody is signed in.
 */
object UninitializedAccountInfo : AccountInfo {
    override fun getUserId(): String = ""

    override fun getLoginCookie(): String = ""
}
