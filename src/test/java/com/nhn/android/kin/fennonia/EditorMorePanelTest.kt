package com.nhn.android.kin.fennonia

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest.Companion.composeRoot
import com.nhn.android.kin.fennonia.EditorProgram.Companion.settle
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.navercorp.android.fennonia.editor.R as EditorResources

/** The main toolbar's "more" panel (kin's link and place items) opens after a paragraph was focused. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorMorePanelTest {

    @Test
    fun morePanelOpensAfterAParagraphWasFocused() {
        val program = EditorProgram()
        program.await()
        settle()
        program.textField(0).requestFocus()
        settle()
        // The main toolbar's row (its lowest), whose last item is "more" (kin's items past the third are in its panel).
        val toolbar = program.editor.findViewById<View>(EditorResources.id.new_toolbar_view)!!
        val clickable = composeRoot(toolbar)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .filter { SemanticsActions.OnClick in it.config }
        val bottom = clickable.maxOf { it.boundsInRoot.bottom }
        clickable.filter { it.boundsInRoot.center.y > bottom - it.boundsInRoot.height }
            .maxBy { it.boundsInRoot.center.x }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        assertTrue(ToolbarViewModel.isMoreToolbarShown(program.fragment.toolbarViewModel.readOnlyUiState.value))
    }
}
