package com.navercorp.android.fennonia.editor.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

/**
 * 인용구 종류
 *
 * @param drawableRes 아이콘 리소스아이디
 * @param descriptionRes 안내글 리소스아이디
 * @param layout 레이아웃
 * @param normalContentDescriptionRes 선택되지 않았을 때 contentDescription 문자열
 * @param selectedContentDescriptionRes 선택되었을 때 contentDescription 문자열
 * @param nclickCode nclick 코드
 */
@Immutable
data class SEQuotationType(
    @DrawableRes val drawableRes: Int?,
    @StringRes val descriptionRes: Int,
    val layout: String,
    @StringRes val normalContentDescriptionRes: Int,
    @StringRes val selectedContentDescriptionRes: Int,
    val nclickCode: String? = null,
)
