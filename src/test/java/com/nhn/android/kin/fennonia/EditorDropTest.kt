package com.nhn.android.kin.fennonia

import android.content.ClipData
import android.graphics.Typeface
import android.view.DragEvent
import app.document.component.TextComponent
import com.navercorp.fennonia.core.span.converters.toSpannable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/**
 * A text dragged from another app (multi-window) through the document view's drag listener that the editor screen
 * sets up: dropped over the fixed footer, it comes in as a new text below the last text, and the footer stays last.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorDropTest {
    @Test
    fun aTextDroppedOverTheFooterIsAddedAboveIt() {
        val program = EditorProgram()
        val view = program.fragment.documentView
        val clip = ClipData.newPlainText("words", "dropped words")
        val before = program.fragment.documentAdapter.repository.components.toList()
        // Over the lower edge of the last view, the footer (past the view's edge the drag would scroll on).
        val y = view.getChildAt(view.childCount - 1).bottom - 2f
        listOf(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP)
            .forEach { action -> view.dispatchDragEvent(dragEvent(action, 10f, y, clip)) }

        val dropped = program.awaitValue {
            program.fragment.documentAdapter.repository.components.filterIsInstance<TextComponent>()
                .singleOrNull { it.text() == "dropped words" }
        }
        val (text, footer) = before
        assertEquals(listOf(text, dropped, footer), program.fragment.documentAdapter.repository.components.toList())
    }

    private fun TextComponent.text(): String = value.toSpannable(null, false, false, { 15 }, { Typeface.DEFAULT }).toString()

    /** A drag event as the system hands one to a view (its factory is hidden: the fields are set on an empty one). */
    private fun dragEvent(action: Int, x: Float, y: Float, clip: ClipData): DragEvent =
        ReflectionHelpers.callStaticMethod<DragEvent>(DragEvent::class.java, "obtain").also {
            ReflectionHelpers.setField(it, "mAction", action)
            ReflectionHelpers.setField(it, "mX", x)
            ReflectionHelpers.setField(it, "mY", y)
            ReflectionHelpers.setField(it, "mClipDescription", clip.description)
            if (action == DragEvent.ACTION_DROP) ReflectionHelpers.setField(it, "mClipData", clip)
        }
}
