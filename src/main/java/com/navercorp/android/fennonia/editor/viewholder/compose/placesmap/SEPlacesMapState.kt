package com.navercorp.android.fennonia.editor.viewholder.compose.placesmap

import androidx.compose.runtime.Immutable
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs

/**
 * PlacesMap 컴포저블의 상태.
 * 이 데이터 클래스는 장소 이미지 레이아웃을 다시 그리기 위한 상태를 나타냅니다.
 * [copy] 함수는 주어진 파라미터에 따라 특정 프로퍼티를 변경합니다.
 *
 * @property layoutKey 레이아웃 키 값. SEEditorPlacesMapViewModel.layout 값으로 초기화한다.
 * @property layoutsMeta UI레이아웃에 대한 메타정보 목록을 나타냅니다.
 * @property thumbnailSrc 썸네일 URL
 * @property places 장소 list
 *
 */
@Immutable
data class SEPlacesMapState(
    val layoutKey: String = "",
    val layoutsMeta: Map<String, LayoutBaseMetaAttrs> = emptyMap(),
    val thumbnailSrc: String = "",
    val places: List<Place> = emptyList(),
) {
    /**
     * Built from the view model's places, with a null name or address replaced by an empty string.
     */
    @Immutable
    data class Place(
        val name: String,
        val address: String,
    )
}
