/*
 * Search event wrapping a TabLayout tab; equality defers to that Tab.
 */
package com.navercorp.android.fennonia.editor.imagetag.search

import com.google.android.material.tabs.TabLayout

data class TabSelectEvent(
    val data: TabLayout.Tab
) : SearchEvent<TabLayout.Tab>()
