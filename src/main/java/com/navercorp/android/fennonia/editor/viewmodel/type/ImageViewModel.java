package com.navercorp.android.fennonia.editor.viewmodel.type;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.SERepresentImageHandler;

public interface ImageViewModel extends BaseViewModel {

    // 구현부 메서드
    @NonNull
    EditorKey getEditorKey();
    @Override
    boolean isFocused2();

    final class ImageViewModelHelper {

        /**
         * False when no handler is registered for this editor key, or when representative images
         * are disabled.
         */
        public static boolean hasRepresentImage(@NonNull ImageViewModel viewModel) {
            SERepresentImageHandler.Companion companion = SERepresentImageHandler.Companion;
            SERepresentImageHandler handler = companion.get(viewModel.getEditorKey());
            return handler != null && handler.isRepresentativeImageEnabled();
        }

    }
}
