/*
 * Sticker configuration built on quote spec rules. It exposes a theme, an optional pack source, a
 * preview layout and an enabled flag. It also builds the sticker library's option objects.
 * createStickerOptions combines the list options and the pack list options, and each call builds
 * fresh instances from the context's resources.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.customspec.rules.QuoteSpecRules;

import com.navercorp.android.fennonia.commons.configs.SEWebLoaderFragmentCreator;

import sticker.naver.com.nsticker.configuration.StickerListOptions;
import sticker.naver.com.nsticker.configuration.StickerOptions;
import sticker.naver.com.nsticker.configuration.StickerPackListOptions;

@StabilityInferred(parameters = 0)
public class StickerRules extends QuoteSpecRules {
    public static final int $stable = 8;

    /**
     * The theme and preview layout are final, so subclasses change them by overriding their
     * getters.
     */
    @StyleRes
    public final int themeRes = R.style.StickerTheme;

    @Nullable
    public SEWebLoaderFragmentCreator stickerPackSource = null;

    @LayoutRes
    public final int previewLayoutRes = R.layout.se_sticker_preview_layout_internal;

    /**
     * Defaults to false until it is set.
     */
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }


    public int getThemeRes() {
        return themeRes;
    }

    @Nullable
    public SEWebLoaderFragmentCreator getStickerPackSource() {
        return stickerPackSource;
    }

    public int getPreviewLayoutRes() {
        return previewLayoutRes;
    }

    @NonNull
    public StickerListOptions createStickerListOptions(@NonNull Context context) {
        // The height is read as an integer dp value from resources, so it can differ by resource
        // qualifier.
        return new StickerListOptions.Builder()
                .setHeightDp(context.getResources().getInteger(R.integer.se_sticker_toolbar_sticker_list_height_dp))
                .setBackgroundRes(R.drawable.se_sticker_main_background)
                .build();
    }

    @NonNull
    public StickerPackListOptions createStickerPackListOptions(@NonNull Context context) {
        // This builds the pack list the same way as the sticker list, using its own height
        // resource and background.
        return new StickerPackListOptions.Builder()
                .setHeightDp(context.getResources().getInteger(R.integer.se_sticker_toolbar_pack_list_height_dp))
                .setBackgroundRes(R.drawable.se_sticker_pack_background)
                .build();
    }

    @NonNull
    public StickerOptions createStickerOptions(@NonNull Context context) {
        // Double-click selection is turned on, and the preview can be closed by means other than
        // its close button. Both sub-options are rebuilt from the same context on each call.
        return new StickerOptions.Builder()
                .enableDoubleClickSelected(true)
                .enableStickerPreviewClosedOnlyButton(false)
                .setStickerListOptions(createStickerListOptions(context))
                .setStickerPackListOptions(createStickerPackListOptions(context))
                .build();
    }
}
