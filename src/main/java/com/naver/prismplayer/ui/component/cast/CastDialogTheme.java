/*
 * Pairs a cast dialog layout resource with the layout used for each option item in it. LightTheme
 * and DarkTheme fix those two resources for the light and dark variants, and each exposes a shared
 * INSTANCE. Any other pair can be made through the public constructor. The public fields and the
 * getters return the same stored values.
 */
package com.naver.prismplayer.ui.component.cast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.naver.prismplayer.ui.R;

public class CastDialogTheme {
    public final int dialogLayout;
    public final int itemLayout;

    public CastDialogTheme(@LayoutRes int dialogLayout, @LayoutRes int itemLayout) {
        this.dialogLayout = dialogLayout;
        this.itemLayout = itemLayout;
    }

    public final int getItemLayout() {
        return itemLayout;
    }

    public final int getDialogLayout() {
        return dialogLayout;
    }

    public static final class LightTheme extends CastDialogTheme {
        @NonNull
        public static final LightTheme INSTANCE = new LightTheme();

        public LightTheme() {
            super(R.layout.prismplayer_cast_dialog_light,
                    R.layout.prismplayer_option_selection_item_light);
        }
    }

    public static final class DarkTheme extends CastDialogTheme {
        @NonNull
        public static final DarkTheme INSTANCE = new DarkTheme();

        public DarkTheme() {
            super(R.layout.prismplayer_cast_dialog_dark,
                    R.layout.prismplayer_option_selection_item_dark);
        }
    }
}
