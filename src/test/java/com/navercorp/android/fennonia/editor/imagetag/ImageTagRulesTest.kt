/*
 * Two sets of image-tag rules. ModifyTagViewModel.publish shows one toast for each failed check
 * and publishes ModifyData only when the title and description are both present and free of
 * forbidden characters. The title is cut to titleMaxLength. SEMaterialTagViewModel.of picks a view
 * model type by categoryId and splits the description into heading and value pairs.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.navercorp.android.fennonia.editor.imagetag.modify.ModifyData
import com.navercorp.android.fennonia.editor.imagetag.modify.ModifyEvent
import com.navercorp.android.fennonia.editor.imagetag.modify.ModifyTagViewModel
import com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagGeneralViewModel
import com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagNewsViewModel
import com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagViewModel
import document.subcomponent.MediaTagLinkSubComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The image tag's rules: what the tag editor lets through when the user confirms a tag, and how a
 * material tag is read back from the document.
 */
@RunWith(RobolectricTestRunner::class)
class ImageTagRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Reads the latest toast's message view. The result is null when no toast was shown or the
     * view has no such text view.
     */
    private fun latestToastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun aTagNeedsBothTextsWithoutForbiddenCharactersAndIsCutToItsLimits() {
        val model = ModifyTagViewModel()

        // Both texts are empty, so the toast asks for both.
        model.publish(context)
        assertEquals("Enter a title and a description.", latestToastText())

        model.title.value = "Seoul tower"
        // With the title set, only the description is still missing.
        model.publish(context)
        assertEquals("Enter a description.", latestToastText())

        // The angle brackets make the description fail the character check.
        model.description.value = "Is it <open>?"
        model.publish(context)
        assertEquals("Special characters can't be used.", latestToastText())
        // None of the three failed publishes put an event out.
        assertNull(model.events.value)

        model.description.value = "Open all year round"
        // A limit of 5 cuts "Seoul tower" to its first five characters, "Seoul". The description
        // stays whole.
        model.titleMaxLength.value = 5
        model.publish(context)
        val published = model.events.value as ModifyEvent
        assertEquals(ModifyData("Seoul", "Open all year round"), published.data)
    }

    @Test
    fun aMaterialTagIsReadByCategoryAndItsDescriptionSplitIntoHeadingsAndValues() {
        // The three parts are separated by " · ". Only the first two heading and value pairs are
        // asserted.
        val book = MediaTagLinkSubComponent(
            title = "A book",
            description = "Author: Kim · Publisher: Han · Time: 10:30",
            categoryId = "material-book",
        )

        val model = SEMaterialTagViewModel.of(book)

        assertTrue(model is SEMaterialTagGeneralViewModel)
        // "Author: Kim" splits at its colon into the heading "Author" and the value "Kim".
        assertEquals("Author", model!!.firstHeading)
        assertEquals("Kim", model.firstValue)
        assertEquals("Publisher", model.secondHeading)
        assertEquals("Han", model.secondValue)
        // "material-news" gives the news model, and an unknown category such as "web" gives null.
        assertTrue(SEMaterialTagViewModel.of(book.copy(categoryId = "material-news")) is SEMaterialTagNewsViewModel)
        assertNull(SEMaterialTagViewModel.of(book.copy(categoryId = "web")))
    }
}
