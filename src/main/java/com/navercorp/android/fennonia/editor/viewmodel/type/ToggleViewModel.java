/*
 * Toggle contract whose default setChecked writes into the observable from getCheckedObservable,
 * so data-bound views follow it. isChecked is left to each implementation.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type;

import androidx.databinding.ObservableField;

import androidx.annotation.NonNull;

public interface ToggleViewModel {

    // 구현부 메서드
    default void setChecked(boolean isChecked) {
        ToggleViewModelHelper.updateChecked(this, isChecked);
    }
    @NonNull
    ObservableField<Boolean> getCheckedObservable();
    boolean isChecked();

    final class ToggleViewModelHelper {

        public static void updateChecked(
                @NonNull ToggleViewModel viewModel,
                boolean checked) {
            ObservableField<Boolean> fieldObservable = viewModel.getCheckedObservable();
            // The boolean is autoboxed to Boolean when stored in the field.
            fieldObservable.set(checked);
        }

    }
}
