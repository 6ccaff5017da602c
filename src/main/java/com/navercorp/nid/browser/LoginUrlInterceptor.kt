package com.navercorp.nid.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.webview.UrlInterceptor

/** Plays a sound-captcha page's audio in the app that opens audio; the page stays. */
class LoginUrlInterceptor(
    private val activity: Activity,
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(url), "audio/*")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
        return true
    }
}
