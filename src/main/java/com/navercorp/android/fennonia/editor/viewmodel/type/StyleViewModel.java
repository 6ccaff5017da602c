package com.navercorp.android.fennonia.editor.viewmodel.type;

import androidx.annotation.AnyRes;

import androidx.annotation.Nullable;

public interface StyleViewModel {

    // 구현부 메서드
    void setIconRes(int iconRes);
    @AnyRes
    int getIconRes();
    /**
     * May return null, so callers must handle a missing icon name.
     */
    @Nullable
    String getIconName();

}
