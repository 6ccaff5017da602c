package com.nhn.android.kin.fennonia

import app.sticker2.ToolbarItemHolder
import com.navercorp.android.fennonia.editor.customspec.rules.StickerRules
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.StickerToolbarItem
import com.nhn.android.kin.fennonia.EditorProgram.Companion.settle
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import sticker.naver.com.nsticker.ui.StickerFragment

/** A host that sets sticker rules: its sticker item opens the sticker panel (the sticker list with its preview). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorStickerPanelTest {

    @Test
    fun stickerPanelOpensForAHostWithStickerRules() {
        val program = EditorProgram(hostRules = { setStickerRules(StickerRules().apply { enabled = true }) })
        program.await()
        settle()
        program.fragment.eventBus.post(ToolbarItemHolder(StickerToolbarItem()))
        settle()
        val stickers = program.fragment.childFragmentManager.fragments.filterIsInstance<StickerFragment>().single()
        assertNotNull(stickers.view)
        assertTrue(program.fragment.toolbarViewModel.readOnlyUiState.value.bottomToolbarKind is ToolbarViewModel.UiState.BottomToolbarKind.Sticker)
    }
}
