/*
 * Feeds a ViewPager2 three fixed pages, each a template list fragment built from its page index.
 */
package com.navercorp.android.fennonia.editor.template.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class TemplatePagerAdapter(
    fragmentActivity: FragmentActivity,
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        // Position runs from 0 to 2 and is passed through unchanged.
        return SETemplateListFragment.newInstance(position)
    }
}
