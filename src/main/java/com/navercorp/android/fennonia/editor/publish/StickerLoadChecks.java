/*
 * Checks editor view models for a sticker whose component reports a failed load, looking only at
 * StickerViewModel entries.
 */
package com.navercorp.android.fennonia.editor.publish;

import androidx.annotation.Nullable;

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;
import com.navercorp.fennonia.core.viewmodel.StickerViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers to inspect sticker load failures.
 */
public final class StickerLoadChecks {

    /**
     * Returns true if any StickerViewModel in the provided list has stickerLoadFailed == true.
     */
    public static final boolean hasStickerLoadFailure(@Nullable List<? extends SEBaseViewModel<?>> viewModels) {
        // A null list counts as no failure rather than an error.
        if (viewModels == null) return false;
        // Stickers are gathered first, so other view model types are never asked about load state.
        List<StickerViewModel> stickerViewModels = new ArrayList<>();
        for (SEBaseViewModel<?> vm : viewModels) {
            if (vm instanceof StickerViewModel) {
                stickerViewModels.add((StickerViewModel) vm);
            }
        }

        if (stickerViewModels.isEmpty()) return false;

        for (StickerViewModel sticker : stickerViewModels) {
            // Stops at the first failed sticker; e.g. for a text model followed by two stickers
            // where only the second failed, both stickers are checked and true is returned on the
            // second.
            if (sticker.getComponent().get_stickerLoadFailed()) {
                return true;
            }
        }
        return false;
    }
}
