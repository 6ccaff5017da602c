package com.naver.prismplayer.ui.option

import android.graphics.drawable.Drawable

/**
 * 옵션 메뉴와 매핑되는 아이템
 */
data class OptionItem(
        /**
         * 아이템명
         */
        val displayName: OptionDisplayName,

        /**
         * 체크 여부
         */
        val checked: Boolean = false,

        /**
         * 태그값
         */
        val tag: Any? = null,

        val enabled: Boolean = true,

        /**
         * 이미지 레이블
         */
        val imageLabel: Drawable? = null,

        val type:Int = 0
)
