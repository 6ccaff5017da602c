package com.navercorp.android.fennonia.editor.viewmodel.type;

import Nullability.NonNull2;

public interface HasSubViewModel {

    // 구현부 메서드
    @NonNull2
    SelectionSaveHandler getSubViewModel();

}
