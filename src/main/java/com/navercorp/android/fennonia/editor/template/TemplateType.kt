package com.navercorp.android.fennonia.editor.template

import androidx.annotation.IntDef

/**
 * 템플릿 타입
 */
@IntDef(value = [TMP_RECOMMENDED, TMP_PARTIAL, TMP_MY])
internal annotation class TemplateType
