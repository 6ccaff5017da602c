package account

import environment.AccountInfo

/**
 * The account until the host app hands one to AppEnvironment: nobody is signed in.
 */
object UninitializedAccountInfo : AccountInfo {
    override val userId: String = ""

    override val naverFullId: String = ""

    override val loginCookie: String = ""
}
