package com.naver.prismplayer.ui.option;

import androidx.annotation.NonNull;

/**
 * 다이얼로그 타입
 */
public final class OptionType {
    /**
     * Plain int constants; nothing checks that a passed value is one of them.
     */
    @NonNull
    public static final OptionType instance = new OptionType();

    //빈 옵션
    public static final int NONE = 0;
    //단일 선택
    public static final int SINGLE = 1;
    //다중 선택
    public static final int MULTIPLE = 2;
}
