/*
 * Announces the start and finish of login and logout as local broadcasts with fixed actions,
 * setting the app's own package on each intent. Every function runs inside runCatching and
 * discards the result, so any exception from the account, cookie or broadcast calls is swallowed
 * and never reaches the caller. Started events carry ids and the NNB cookie; finished events carry
 * no extras.
 */
package app.nid.login

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NidLoginManager
import com.naver.login.core.cookie.NidCookieManager

fun Context.sendLoginStarted(loginId: String?) {
    runCatching {
        val intent = Intent("com.nhn.android.nid.login.started").apply {
            with (NidLoginManager) {
                // Extras are added only when a session already exists, otherwise the action is
                // sent alone. The current ids come from NidLoginManager, while try_id is derived
                // from the passed loginId.
                if (isLoggedIn()) {
                    putExtra("id", getEffectiveId())
                    putExtra("fid", NaverAccount.getRidOfNaverEmail(getNaverFullId()))
                    putExtra("try_id", NaverAccount.getEffectiveIdFromFullId(NaverAccount.getRidOfNaverEmail(loginId)))
                    putExtra("cookie", NidCookieManager.getInstance().getNidCookie(LoginDefine.MANAGING_NNB))
                }
            }
            setPackage(packageName)
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
}

fun Context.sendLoginFinished() {
    runCatching {
        val intent = Intent("com.nhn.android.nid.login.finished").apply {
            setPackage(packageName)
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
}

fun Context.sendLogoutStarted(loginId: String?) {
    runCatching {
        val intent = Intent("com.nhn.android.nid.logout.started").apply {
            // Unlike login, logout extras are always set and are all derived from the passed
            // loginId rather than from NidLoginManager.
            putExtra("id", NaverAccount.getEffectiveIdFromFullId(loginId))
            putExtra("fid", NaverAccount.getRidOfNaverEmail(loginId))
            putExtra("cookie", NidCookieManager.getInstance().getNidCookie(LoginDefine.MANAGING_NNB))

            setPackage(packageName)
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
}

fun Context.sendLogoutFinished() {
    runCatching {
        val intent = Intent("com.nhn.android.nid.logout.finished").apply {
            setPackage(packageName)
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
}
