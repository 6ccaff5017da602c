package com.navercorp.android.fennonia.editor.placesmap.executor.api.staticmap

import android.util.Pair

import io.reactivex.Flowable

/**
 * Callers receive only the image URL, whichever provider is behind it.
 */
interface StaticMapApi {
    /**
     * 주어진 마커들로 정적 지도 이미지를 생성합니다.
     *
     * @param width 이미지 너비
     * @param height 이미지 높이
     * @param markers 마커 위치 목록
     * @return 정적 지도 이미지 URL
     */
    fun createStaticMapApi(width: Int, height: Int, markers: List<Pair<Double, Double>>): Flowable<String>
}
