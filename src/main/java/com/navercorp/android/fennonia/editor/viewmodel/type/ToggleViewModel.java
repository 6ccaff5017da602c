package com.navercorp.android.fennonia.editor.viewmodel.type;

import androidx.databinding.ObservableField;

import Nullability.NonNull2;

public interface ToggleViewModel {

    // 구현부 메서드
    void setChecked(boolean isChecked);
    @NonNull2
    ObservableField<Boolean> getCheckedObservable();
    boolean isChecked();

    final class ToggleViewModelHelper {

        /**
         * Writes the observable directly and does not go through setChecked, so any logic there is
         * skipped.
         */
        public static void updateChecked(
                @NonNull2 ToggleViewModel viewModel,
                boolean checked) {
            ObservableField<Boolean> fieldObservable = viewModel.getCheckedObservable();
            fieldObservable.set(checked);
        }

    }
}
