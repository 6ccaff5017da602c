/*
 * Contract for view models that rebuild their layout from an Android Context, given focus and
 * representative-image state.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextViewModel {

    // 구현부 메서드
    void updateLayout(@NonNull Context context, boolean isFocused, boolean containsRepresentImage);

}
