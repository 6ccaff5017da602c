package com.navercorp.android.fennonia.editor.material.model

import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.editor.material.Material

/**
 * 현재 UI에 어떤 내용이 표시되는 것인지에 대한 정의를 한다.
 */
@Immutable
internal data class MaterialBrowserViewState(
    val currentMaterial: Material, // 화면에 표시가 되고 있는 소재에 대한 타입
    val query: String? = null, // 검색어. (null인 경우에는 아직 검색된 적이 없는 상태)
    val filterState: FilterState? = null, // 필터 상태.
    val showCopyrightBanner: Boolean = true,
    val showLoadingDialog: Boolean = false,
)
