package com.navercorp.android.fennonia.editor.stylizer.theme.style;

import androidx.annotation.NonNull;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * 에디터가 제공하는 기본 스타일을 정의할 수 있습니다.
 */
public interface ThemeStyle {
    /**
     * 에디터의 스타일을 구분하기 위한 이름을 정의합니다.
     * @return 스타일 이름
     */
    @NonNull
    String getName();

    /**
     * 스타일에 대한 설명을 정의합니다.
     * @return 스타일 설명
     */
    @NonNull
    String getDescription();

    /**
     * 스타일 타이틀 텍스트 resourceID를 반환합니다.
     */
    @StringRes
    int getTitleRes();


    /**
     * 스타일 이미지 resourceID를 반환합니다.
     */
    @DrawableRes
    int getIconRes();



}
