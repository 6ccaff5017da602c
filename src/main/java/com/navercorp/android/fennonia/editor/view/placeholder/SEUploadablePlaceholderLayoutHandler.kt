package com.navercorp.android.fennonia.editor.view.placeholder

import com.navercorp.android.fennonia.commons.ui.ScreenUtils.dpToPx

/**
 * [SEUploadablePlaceholderView]의 레이아웃 배치를 동적으로 조정하기 위한 전략 인터페이스입니다.
 *
 * 구현체는 뷰의 크기(width, height)나 현재 상태 집합(SEUploadablePlaceholderState)에 따라
 * 아이콘과 텍스트의 위치, 정렬, 마진을 조정합니다.
 *
 * 레이아웃은 [SEUploadablePlaceholderLayoutHandler.Companion.DEFAULT]를 통해 기본 전략을 제공합니다.
 */
fun interface SEUploadablePlaceholderLayoutHandler {
    /**
     * 현재 플레이스홀더의 상태에 따라 내부 요소(아이콘, 텍스트)의 배치를 업데이트합니다.
     *
     * @param self 플레이스홀더 인스턴스
     * @param width 현재 뷰의 너비(px)
     * @param height 현재 뷰의 높이(px)
     * @param states 플레이스홀더가 가진 상태 집합
     */
    fun applyLayout(
        self: SEUploadablePlaceholderView,
        width: Int,
        height: Int,
        states: Set<SEUploadablePlaceholderState>,
    )

    companion object {
        /**
         * 기본 레이아웃 전략입니다.
         *
         * - width 또는 height 값에 따라 [SEDefaultUploadablePlaceholderLayoutHandlers]의 구현체를 자동으로 선택합니다.
         * - 아이콘만 표시, 세로 배치, 가로 배치 세 가지 모드를 지원합니다.
         */
        val DEFAULT by lazy {
            SEUploadablePlaceholderLayoutHandler { self, width, height, states ->
                applyDefaultLayout(self, width, height, states)
            }
        }

        /**
         * 기본 레이아웃 분기 로직을 수행합니다.
         *
         * width < 160dp → ICON_ONLY
         * height > 80dp → VERTICAL_ORDER
         * 그 외 → HORIZONTAL_ORDER
         */
        private fun applyDefaultLayout(
            self: SEUploadablePlaceholderView,
            width: Int,
            height: Int,
            states: Set<SEUploadablePlaceholderState>,
        ) {
            // The checks run in order and width comes first, so a view 150dp wide and 200dp tall
            // gets ICON_ONLY. A width of exactly 160dp falls through, and a height of exactly 80dp
            // gives HORIZONTAL_ORDER.
            when {
                // The thresholds are converted to px because width and height arrive in px.
                width < 160.dpToPx() -> SEDefaultUploadablePlaceholderLayoutHandlers.ICON_ONLY
                height > 80.dpToPx() -> SEDefaultUploadablePlaceholderLayoutHandlers.VERTICAL_ORDER
                else -> SEDefaultUploadablePlaceholderLayoutHandlers.HORIZONTAL_ORDER
            }.applyLayout(self, width, height, states)
        }
    }
}
