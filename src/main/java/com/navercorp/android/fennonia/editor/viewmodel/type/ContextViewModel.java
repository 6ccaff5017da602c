package com.navercorp.android.fennonia.editor.viewmodel.type;

import android.content.Context;

import Nullability.NonNull2;

public interface ContextViewModel {

    // 구현부 메서드
    void updateLayout(@NonNull2 Context context, boolean isFocused, boolean containsRepresentImage);

}
