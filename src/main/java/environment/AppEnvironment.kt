package environment

import account.UninitializedAccountInfo

/**
 * Holds the host app's account for the editor; it stays UninitializedAccountInfo until init.
 */
object AppEnvironment {
    @JvmStatic
    var accountInfo: AccountInfo = UninitializedAccountInfo
        private set

    @JvmStatic
    fun init(info: AccountInfo) {
        accountInfo = info
    }

    @JvmStatic
    fun current(): AccountInfo = accountInfo
}
