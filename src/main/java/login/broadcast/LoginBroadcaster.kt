/*
 * Wraps a Context and forwards login and logout start and finish notifications to the
 * app.nid.login send functions. An optional callback, kept until it is replaced or cleared, runs
 * after each login-finish send but not after the other three sends. Every method is deprecated,
 * and each one names its replacement.
 */
package login.broadcast

import android.content.Context
import app.nid.login.sendLoginFinished
import app.nid.login.sendLoginStarted
import app.nid.login.sendLogoutFinished
import app.nid.login.sendLogoutStarted

@Deprecated("This class was deprecated.")
class LoginBroadcaster(val context: Context) {
    /** Told after each login-finished broadcast, while set. */
    private var callback: (() -> Unit)? = null

    /**
     * Passing null clears the callback. Only the last callback set is kept.
     */
    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    @Deprecated(
        message = "This method was deprecated.",
        replaceWith = ReplaceWith(
            expression = "context.sendLoginStartBroadcast(id)",
            imports = ["import com.navercorp.nid.login.ext.sendLoginStartBroadcast"]
        )
    )
    fun sendLoginStartBroadcast(id: String?) {
        context.sendLoginStarted(id)
    }

    @Deprecated(
        message = "This method was deprecated.",
        replaceWith = ReplaceWith(
            expression = "context.sendLoginFinishBroadcast()",
            imports = ["import com.navercorp.nid.login.ext.sendLoginFinishBroadcast"]
        )
    )
    fun sendLoginFinishBroadcast() {
        context.sendLoginFinished()
        // This runs synchronously on the caller's thread once sendLoginFinished returns.
        callback?.invoke()
    }

    @Deprecated(
        message = "This method was deprecated.",
        replaceWith = ReplaceWith(
            expression = "context.sendLogoutStartBroadcast(id)",
            imports = ["import com.navercorp.nid.login.ext.sendLogoutStartBroadcast"]
        )
    )
    fun sendLogoutStartBroadcast(id: String?) {
        context.sendLogoutStarted(id)
    }

    @Deprecated(
        message = "This method was deprecated.",
        replaceWith = ReplaceWith(
            expression = "context.sendLogoutFinishBroadcast()",
            imports = ["import com.navercorp.nid.login.ext.sendLogoutFinishBroadcast"]
        )
    )
    fun sendLogoutFinishBroadcast() {
        context.sendLogoutFinished()
    }
}
