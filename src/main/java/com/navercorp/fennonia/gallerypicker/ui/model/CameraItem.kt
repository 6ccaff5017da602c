package com.navercorp.fennonia.gallerypicker.ui.model

/**
 * 카메라 아이템을 나타냅니다.
 *
 * @property data 카메라 아이템 데이터
 */
data class CameraItem(val data: Any? = null): GalleryPickerItem()
