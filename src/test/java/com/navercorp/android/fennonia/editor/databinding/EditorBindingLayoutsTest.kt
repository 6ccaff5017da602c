/*
 * Inflates editor layouts and wraps each root in its generated binding class. Setting a variable
 * and calling executePendingBindings runs the binding expressions at once, so the views can be
 * read straight away. Three checks follow. The map info's placeName must reach the mapAddress
 * text. Each of twelve quotation layouts must pass its view model's pinnedSpanTypes to the source
 * field's permittedSpans. The oblique title's subtitle focus listener must set only the subtitle
 * flag.
 */
package com.navercorp.android.fennonia.editor.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import app.document.component.DocumentTitleComponent
import app.document.component.QuotationComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.BR
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The editor's bindings over the layouts written for them: a data binding shows its variable.
 */
@RunWith(RobolectricTestRunner::class)
class EditorBindingLayoutsTest {

    /**
     * The inflater is read from the application context on each use.
     */
    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun placeNameIsShownInTheMapAddress() {
        // The root is inflated without a parent and handed to the binding constructor with a null
        // binding component.
        val root = inflater.inflate(R.layout.ae_image_map_info, null, false)
        val binding = AeImageMapInfoBindingImpl(null, root)
        binding.placeName = "Seoul Station"
        // Without this call the binding would run later, and the assertion would still see the old
        // text.
        binding.executePendingBindings()

        assertEquals("Seoul Station", binding.mapAddress.text.toString())
    }

    /** Native graphics: the edit texts read their typeface when they get the editor key. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun quotationSourceTakesTheSourceSpansOfTheViewModel() {
        // One view model is shared by all twelve bindings, so each source field must show the same
        // pinnedSpanTypes.
        val viewModel = SEEditorQuotationViewModel(EditorKey("se_default_config_key", "quotation"), QuotationComponent())
        // The local helper inflates a layout, wraps it with the given constructor, binds the
        // viewModel variable and flushes the bindings.
        fun <B : ViewDataBinding> bound(layout: Int, make: (View) -> B): B =
            make(inflater.inflate(layout, null, false)).also {
                it.setVariable(BR.viewModel, viewModel)
                it.executePendingBindings()
            }
        // The list covers the six default quotation layouts and the six ct variants.
        val sources = listOf(
            bound(R.layout.se_component_quotation_default) { SeComponentQuotationDefaultBindingImpl(null, it) }.sourceText,
            bound(R.layout.se_component_quotation_line) { SeComponentQuotationLineBindingImpl(null, it) }.sourceText,
            bound(R.layout.se_component_quotation_bubble) { SeComponentQuotationBubbleBindingImpl(null, it) }.sourceText,
            bound(R.layout.se_component_quotation_corner) { SeComponentQuotationCornerBindingImpl(null, it) }.sourceText,
            bound(R.layout.se_component_quotation_postit) { SeComponentQuotationPostitBindingImpl(null, it) }.sourceText,
            bound(R.layout.se_component_quotation_underline) { SeComponentQuotationUnderlineBindingImpl(null, it) }.sourceText,
            bound(R.layout.se_ct_component_quotation_default_circle) { SeCtComponentQuotationDefaultCircleBindingImpl(null, it) }.sourceText,
            bound(R.layout.se_ct_component_quotation_default_default) { SeCtComponentQuotationDefaultDefaultBindingImpl(null, it) }.sourceText,
            bound(R.layout.se_ct_component_quotation_default_oblique) { SeCtComponentQuotationDefaultObliqueBindingImpl(null, it) }.sourceText,
            bound(R.layout.se_ct_component_quotation_line_circle) { SeCtComponentQuotationLineCircleBindingImpl(null, it) }.sourceText,
            bound(R.layout.se_ct_component_quotation_line_default) { SeCtComponentQuotationLineDefaultBindingImpl(null, it) }.sourceText,
            bound(R.layout.se_ct_component_quotation_line_oblique) { SeCtComponentQuotationLineObliqueBindingImpl(null, it) }.sourceText,
        )

        // The message "layout i" gives the list index of the layout that failed.
        sources.forEachIndexed { i, source -> assertEquals("layout $i", viewModel.pinnedSpanTypes, source.permittedSpans) }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun obliqueTitleSubtitleFocusSetsTheSubtitleFlag() {
        val viewModel = SEEditorDocumentTitleViewModel(EditorKey("se_default_config_key", "title"), DocumentTitleComponent())
        // The binding is built straight from the inflated oblique title layout.
        val binding = SeCtComponentDocumentTitleObliqueBindingImpl(null, inflater.inflate(R.layout.se_ct_component_document_title_oblique, null, false))
        binding.setVariable(BR.viewModel, viewModel)
        binding.executePendingBindings()

        // The listener that the binding installed is called directly, so no real focus change is
        // needed.
        binding.documentSubtitle.onFocusChangeListener.onFocusChange(binding.documentSubtitle, true)

        // The title flag stays false while the subtitle flag becomes true.
        assertEquals(listOf(false, true), listOf(viewModel.titleFocused.value, viewModel.subtitleFocused.value))
    }
}
