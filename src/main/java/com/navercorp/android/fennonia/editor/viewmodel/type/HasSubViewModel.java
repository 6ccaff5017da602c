package com.navercorp.android.fennonia.editor.viewmodel.type;

import androidx.annotation.NonNull;

public interface HasSubViewModel {

    // 구현부 메서드
    @NonNull
    SelectionSaveHandler getSubViewModel();

}
