package com.navercorp.android.smarteditorextends.imageeditor.model

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType

/**
 * LUT 필터의 강도(intensity)를 보관하고 관리하는 모델 클래스입니다.
 *
 * 이 클래스는 각 LUT 종류에 대해 **일반(normal) 강도**와
 * **즐겨찾기(favorite) 강도**를 별도로 저장합니다.
 *
 * 내부적으로 [LutFilterIntensityPair]를 사용해 일반값과 즐겨찾기값을 분리 관리하며,
 * 값이 없는 경우에는 기본값(100)을 반환하도록 처리합니다.
 */
class LutIntensityStore {

    /**
     * 동일한 LUT 타입에 대해
     * 일반 강도와 즐겨찾기 강도를 함께 보관하기 위한 데이터 클래스입니다.
     *
     * @property normalIntensity 일반 모드에서의 LUT 강도 (nullable)
     * @property favoriteIntensity 즐겨찾기 모드에서의 LUT 강도 (nullable)
     */
    data class LutFilterIntensityPair(
        var normalIntensity: Int? = null,
        var favoriteIntensity: Int? = null
    )

    /**
     * LUT 타입별 강도를 저장하는 컨테이너입니다.
     *
     * key: [LutType]
     * value: [LutFilterIntensityPair]
     */
    private val lutIntensities = hashMapOf<LutType, LutFilterIntensityPair>()

    /**
     * 지정한 LUT 타입의 강도를 설정합니다.
     *
     * 내부적으로 [LutFilterIntensityPair]를 조회 후 갱신합니다.
     *
     * @param lutType 강도를 설정할 LUT 타입
     * @param intensity 설정할 강도 값
     * @param isFavoriteSelector 즐겨찾기 여부
     *        - true: favoriteIntensity 설정
     *        - false: normalIntensity 설정 (기본값)
     */
    @JvmOverloads
    fun setIntensity(
        lutType: LutType,
        intensity: Int,
        isFavoriteSelector: Boolean = false
    ) {
        /**
         * A pair is created only on first use, so the field that is not set stays null.
         */
        val pair = lutIntensities[lutType] ?: LutFilterIntensityPair()

        if (isFavoriteSelector) {
            pair.favoriteIntensity = intensity
        } else {
            pair.normalIntensity = intensity
        }

        /**
         * This stores a newly created pair, while an existing pair has already been updated in
         * place.
         */
        lutIntensities[lutType] = pair
    }

    /**
     * 지정한 LUT 타입의 강도를 반환합니다.
     *
     * 내부적으로 [LutFilterIntensityPair]를 조회하며
     * 값이 없을 경우 기본값(100)을 반환합니다.
     *
     * @param lutType 조회할 LUT 타입
     * @param isFavoriteSelector 즐겨찾기 여부
     *        - true: favoriteIntensity 조회
     *        - false: normalIntensity 조회 (기본값)
     * @return 저장된 강도 값 또는 기본값 100
     */
    @JvmOverloads
    fun getIntensity(
        lutType: LutType,
        isFavoriteSelector: Boolean = false
    ): Int {
        // Intensity is stored without a range check, and any missing value reads as 100, e.g.
        // after setIntensity(t, 40), getIntensity(t, true) returns 100.
        val pair = lutIntensities[lutType] ?: return 100

        return if (isFavoriteSelector) {
            pair.favoriteIntensity ?: 100
        } else {
            pair.normalIntensity ?: 100
        }
    }
}
