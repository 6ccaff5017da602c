package com.navercorp.android.fennonia.editor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.navercorp.fennonia.core.viewholder.SEBaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The document list skips item animations for component holders (they are finished at once) and
 * leaves other holders to the default animations.
 */
@RunWith(RobolectricTestRunner::class)
class SEDocumentItemAnimatorTest {

    private fun view() = View(RuntimeEnvironment.getApplication())

    @Test
    fun componentHolderIsAddedWithoutAnimation() {
        val animator = SEDocumentItemAnimator()
        animator.animateAdd(SEBaseViewHolder<SEBaseViewModel<*>>(view()))
        assertFalse(animator.isRunning)
    }

    @Test
    fun otherHolderKeepsTheDefaultAnimation() {
        val animator = SEDocumentItemAnimator()
        animator.animateAdd(object : RecyclerView.ViewHolder(view()) {})
        assertTrue(animator.isRunning)
    }
}
