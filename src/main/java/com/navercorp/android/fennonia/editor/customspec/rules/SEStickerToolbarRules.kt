/*
 * Supplies the sticker toolbar's configuration as open properties a host can override: an on/off
 * switch, a theme, an optional web loader factory, a preview layout and the sticker library's
 * option objects. stickerOptions is built from the two list option getters, so overriding either
 * one changes what it produces.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

import com.navercorp.android.fennonia.commons.configs.SEWebLoaderFragmentCreator
import com.navercorp.android.fennonia.editor.R

import sticker.naver.com.nsticker.configuration.StickerListOptions
import sticker.naver.com.nsticker.configuration.StickerOptions
import sticker.naver.com.nsticker.configuration.StickerPackListOptions

open class SEStickerToolbarRules {
    open val enabled: Boolean = true

    @StyleRes
    open val stickerTheme: Int = R.style.StickerTheme

    open val webLoaderFactory: SEWebLoaderFragmentCreator? = null

    @LayoutRes
    open val previewLayout: Int = R.layout.se_sticker_preview_layout_internal

    /**
     * Being a getter, each read builds a new StickerOptions with double-click selection on and the
     * closed-only-button preview setting off.
     */
    open val stickerOptions: StickerOptions
        get() =
            StickerOptions.Builder()
                .enableDoubleClickSelected(true)
                .enableStickerPreviewClosedOnlyButton(false)
                .setStickerListOptions(stickerListOptions)
                .setStickerPackListOptions(stickerPackListOptions)
                .build()

    open val stickerListOptions: StickerListOptions
        get() =
            StickerListOptions.Builder()
                .setBackgroundRes(R.drawable.se_sticker_main_background)
                .build()

    open val stickerPackListOptions: StickerPackListOptions
        get() =
            StickerPackListOptions.Builder()
                .setBackgroundRes(R.drawable.se_sticker_pack_background)
                .build()
}
