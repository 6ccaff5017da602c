package com.navercorp.android.fennonia.editor.viewmodel.type;

import annotations.ExperimentalApi;

import Nullability.Nullable2;

public interface StyleViewModel {

    // 구현부 메서드
    void setIconRes(int iconRes);
    @ExperimentalApi
    int getIconRes();
    /**
     * May return null, so callers must handle a missing icon name.
     */
    @Nullable2
    String getIconName();

}
