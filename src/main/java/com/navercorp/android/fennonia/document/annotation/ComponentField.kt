package com.navercorp.android.fennonia.document.annotation

/**
 * Kept at runtime so fields can be found by reflection and read against the map data by this name.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ComponentField(
	// Map 형태 데이터에서, 실제 값에 접근하기 위한 명칭
	val name: String,
	// 필수값 여부
	val required: Boolean
)
