package com.nhn.android.kin.navigation

import android.app.Activity
import android.webkit.WebView
import com.nhn.android.kin.StatusBarMode

/**
 * WebView 설정을 캡슐화하는 전략 인터페이스.
 * 도메인(NPay, expert talk 등)에 따라 WebView 설정을 분리한다.
 */
interface WebViewConfiguration {
    /** The status bar mode of the screen that shows the page. */
    val statusBarMode: StatusBarMode get() = StatusBarMode.KIN

    fun configure(activity: Activity, webView: WebView)
}
