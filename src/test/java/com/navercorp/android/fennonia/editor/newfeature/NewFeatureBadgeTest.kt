/*
 * Exercises the badge extensions of SEToolbarItemBadgePresentable with a test Item whose container
 * is a ConstraintLayout holding one ImageView icon. The new-feature preferences are cleared before
 * each test, so a confirmation stored earlier does not hide the badge. The test shows the badge
 * twice and expects a single added child constrained to the icon. After confirming, it expects the
 * badge view to be gone, and it expects a new item with the same key to report no badge while a
 * different key still does.
 */
package com.navercorp.android.fennonia.editor.newfeature

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.newfeature.toolbarBadge.SEToolbarItemBadgePresentable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The toolbar's "new" badge: shown until the user confirms the item, remembered in the new-feature
 * preferences, and placed on the icon's top end corner.
 */
@RunWith(RobolectricTestRunner::class)
class NewFeatureBadgeTest {

    /**
     * The application context backs both the views and the new-feature preferences.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each test item gets featureKey "fonts", so only itemKey tells two items apart.
     */
    private class Item(
        override val itemKey: String,
        override val featureKey: String,
        override var itemContainer: ViewGroup?,
        override var iconicView: View?,
    ) : SEToolbarItemBadgePresentable

    /**
     * Gives each item a fresh container holding only its icon, so after one badge is added the
     * container has exactly two children.
     */
    private fun item(itemKey: String): Item {
        val container = ConstraintLayout(context)
        val icon = ImageView(context)
        container.addView(icon)
        return Item(itemKey, "fonts", container, icon)
    }

    @Before
    fun clearPrefs() {
        // commit writes synchronously, so the cleared state is in place before the test reads it.
        context.newFeaturePref.edit().clear().commit()
    }

    @Test
    fun theBadgeSitsOnTheIconUntilTheItemIsConfirmed() {
        val font = item("font")

        assertTrue(font.shouldShowBadge(itemRulesCanExpose = true, context = context))
        // Passing itemRulesCanExpose as false hides the badge even when nothing has been
        // confirmed.
        assertFalse(font.shouldShowBadge(itemRulesCanExpose = false, context = context))

        font.showNewFeatureBadge()
        // A second show call must not add a second badge: childCount stays at 2, the icon plus one
        // badge.
        font.showNewFeatureBadge()
        val container = font.itemContainer!!
        val badge: View = checkNotNull(container.findViewById(R.id.se_toolbar_item_new_badge))
        assertEquals(2, container.childCount)
        val params = badge.layoutParams as ConstraintLayout.LayoutParams
        // Top-to-top and start-to-end on the icon place the badge at the icon's top end corner.
        assertEquals(font.iconicView!!.id, params.topToTop)
        assertEquals(font.iconicView!!.id, params.startToEnd)

        font.confirmNewFeatureBadge()

        assertNull(container.findViewById<View>(R.id.se_toolbar_item_new_badge))
        // A new Item built after the confirm, with the same key, reads the stored confirmation, so
        // it is tied to the item key rather than to the view.
        assertFalse(item("font").shouldShowBadge(itemRulesCanExpose = true, context = context))
        // "font size" shares featureKey "fonts" with "font" yet still shows its badge, so a
        // confirmation covers one item key only.
        assertTrue(item("font size").shouldShowBadge(itemRulesCanExpose = true, context = context))
    }
}
