package com.navercorp.nid.legacy.util

import android.content.Context

/**
 * Messages of the login screens in the languages they are shown in: Korean for a Korean locale,
 * simplified or traditional Chinese for zh_CN and zh_TW, English for any other.
 */
enum class NLoginGlobalString(
    private val english: String,
    private val korean: String,
    private val chineseSimplified: String,
    private val chineseTraditional: String,
) {
    NETWORK_STATE_NOT_AVAILABLE(
        "Network is unavailable. Please check your connection.",
        "네트워크에 접속할 수 없습니다. 연결 상태를 확인해 주세요.",
        "无法连接网络，请检查网络状态。",
        "無法連接網路，請檢查網路狀態。",
    ),
    CONFIRM("OK", "확인", "确认", "確認"),
    OTN_NEED_SESSION(
        "Please sign in first to get a one-time login number.",
        "일회용 로그인 번호를 받으려면 먼저 로그인해 주세요.",
        "请先登录后再获取一次性登录号码。",
        "請先登入後再取得一次性登入號碼。",
    );

    fun getValue(context: Context): String = when (DeviceUtil.getLocale(context)) {
        "ko_KR" -> korean
        "zh_CN" -> chineseSimplified
        "zh_TW" -> chineseTraditional
        else -> english
    }
}
