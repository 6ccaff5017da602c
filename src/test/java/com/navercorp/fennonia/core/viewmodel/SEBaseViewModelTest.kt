/*
 * Exercises SEBaseViewModel's shared behaviour through Footer, a DefaultComponentViewModel over a
 * FooterComponent. Footer is paired with Rules, an SEDocumentRules subclass that records each
 * layout lookup. The tests cover the focused-layer LiveData, alignment mapped to Gravity, the
 * order in which component type, layout and theme reach the rules, and the top margin chosen from
 * the component above.
 */
package com.navercorp.fennonia.core.viewmodel

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import app.document.component.FooterComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.StyleLayoutProvider
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SEBaseViewModelTest {

    /** Records what the view model asks the document rules for. */
    private class Rules(key: EditorKey) : SEDocumentRules(key) {
        val asked = mutableListOf<List<String>>()

        /**
         * Throws when read, so any path under test that touches the base theme fails at once.
         */
        override val baseThemeHolder: StyleLayoutProvider
            get() = throw UnsupportedOperationException()

        override fun getTypeface(name: String): Typeface? = null

        override fun createComponentLayoutResAndHolder(
            ctype: String,
            layout: String,
            theme: String,
            meta: ComponentMeta?,
            viewHolderCreator: (View) -> BaseViewHolder<out SEBaseViewModel<*>>,
        ): SEBaseViewModel.LayoutResAndHolder {
            // Arguments are recorded in the order the rules receive them: component type, layout,
            // theme.
            asked += listOf(ctype, layout, theme)
            // Theme goes in the first slot and layout in the second, so getThemeName below returns
            // the theme that was asked for.
            return SEBaseViewModel.LayoutResAndHolder(theme, layout, 1, viewHolderCreator)
        }
    }

    private class Footer(key: EditorKey, component: FooterComponent, override val documentRules: SEDocumentRules) :
        DefaultComponentViewModel(key, component) {
        override fun getViewHolderCreator(layout: String, meta: ComponentMeta?): (View) -> BaseViewHolder<out SEBaseViewModel<*>> =
            { BaseViewHolder(it) }
    }

    private val key = EditorKey("test", "1")
    private val rules = Rules(key)

    @Test
    fun focusedLayerShowsWhileFocusedOrLoading() {
        val model = Footer(key, FooterComponent(), rules)
        // Observing forever keeps the LiveData active for the whole test without a lifecycle
        // owner. shown collects every emitted value.
        val shown = mutableListOf<Boolean>()
        model.showFocusedLayer.observeForever { shown += it }
        assertFalse(model.showFocusedLayer.value!!)

        model.setFocused(true)
        assertTrue(model.showFocusedLayer.value!!)
        model.setFocused(false)
        assertFalse(model.showFocusedLayer.value!!)
        // Loading alone, with focus already false, is enough to show the layer.
        model.setLoading(true)
        assertTrue(model.showFocusedLayer.value!!)
    }

    @Test
    fun alignmentIsTheGravityAndJustifyIsStoredAsLeft() {
        val model = Footer(key, FooterComponent(align = "center"), rules)
        assertEquals(Gravity.CENTER, model.getAlignment().value)

        // The value "justify" is not kept: the component stores "left", and the gravity follows
        // it.
        model.setAlignment("justify", false)
        assertEquals("left", model.component.align)
        assertEquals(Gravity.LEFT, model.getAlignment().value)
    }

    @Test
    fun layoutAndThemeReachTheRulesInTheirPlaces() {
        val model = Footer(key, FooterComponent(), rules)
        // The document adapter asks with the component's layout first, then the document theme.
        val found = model.getLayoutResAndHolder("default", "dark")
        // The footer's component type reaches the rules as "view". Layout comes second and the
        // document theme third, even though the call passes layout before theme.
        assertEquals(listOf(listOf("view", "default", "dark")), rules.asked)
        assertEquals("dark", found!!.getThemeName())
    }

    @Test
    fun marginFollowsTheComponentAbove() {
        val model = Footer(key, FooterComponent(), rules)
        // The first component of the document keeps 20 dp above it; after a footer-like model, none.
        assertEquals(LayoutSpec(20), model.getMarginRules(null, null))
        assertEquals(LayoutSpec(0), model.getMarginRules(Footer(key, FooterComponent(), rules), null))
    }
}
