package com.navercorp.fennonia.core.viewholder

import android.graphics.Typeface
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.ObservableField
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.extfunc.getAvailableWidth
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.StyleLayoutProvider
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SEVideoViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A video's content mode lays out its holder: a mode that reaches the document's edges (extend) drops the side
 * space around the item and moves it into the caption; other modes keep it around the item and the video fits
 * between it.
 */
@RunWith(RobolectricTestRunner::class)
class VideoViewHolderTest {

    private class Rules(key: EditorKey) : SEDocumentRules(key) {
        override val baseThemeHolder: StyleLayoutProvider get() = throw UnsupportedOperationException()
        override fun getTypeface(name: String): Typeface? = null
        override fun createComponentLayoutResAndHolder(
            ctype: String, layout: String, theme: String, meta: ComponentMeta?,
            viewHolderCreator: (View) -> BaseViewHolder<out SEBaseViewModel<*>>,
        ) = SEBaseViewModel.LayoutResAndHolder(theme, layout, 1, viewHolderCreator)
    }

    private class Video(key: EditorKey, component: VideoComponent) : SEVideoViewModel(key, component) {
        override val documentRules = Rules(key)
        override val content = ObservableField<Spannable>()
        override fun getViewHolderCreator(layout: String, meta: ComponentMeta?): (View) -> BaseViewHolder<out SEBaseViewModel<*>> =
            { BaseViewHolder(it) }
    }

    private class Holder(root: FrameLayout) : VideoViewHolder<Video>(root) {
        override val playerContainer: View? = null
        override val thumbnailView = ImageView(root.context).also { root.addView(it, FrameLayout.LayoutParams(0, 0)) }
        override val captionWrapper = View(root.context).also { root.addView(it) }
    }

    private val context = RuntimeEnvironment.getApplication()
    private val sideSpace = context.resources.getDimensionPixelSize(R.dimen.se_component_side_space)

    private fun bind(contentMode: String): Holder {
        val root = FrameLayout(context).apply { layoutParams = ViewGroup.MarginLayoutParams(-1, -2) }
        return Holder(root).apply { onBind(Video(EditorKey("test", "1"), VideoComponent(contentMode = contentMode))) }
    }

    @Test
    fun extendedVideoReachesTheEdgesAndTheCaptionKeepsTheSideSpace() {
        val holder = bind("extend")
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(listOf(0, 0), listOf(params.leftMargin, params.rightMargin))
        assertEquals(listOf(sideSpace, sideSpace), listOf(holder.captionWrapper.paddingLeft, holder.captionWrapper.paddingRight))
        assertEquals(context.getAvailableWidth(), holder.thumbnailView.layoutParams.width)
    }

    @Test
    fun normalVideoKeepsTheSideSpaceAroundTheItem() {
        val holder = bind("normal")
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(listOf(sideSpace, sideSpace), listOf(params.leftMargin, params.rightMargin))
        assertEquals(0, holder.captionWrapper.paddingLeft)
        assertEquals(context.getAvailableWidth() - 2 * sideSpace, holder.thumbnailView.layoutParams.width)
    }
}
